package build.social.com.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a person would: starts the stand-in server, launches the LAUNCHER activity,
 * follows the activities it starts, types, taps, goes back and waits, and reports the screen.
 */
public class AppDriver {

    public final StandInServer server;
    /** The intents the app sent to the system (outside the app), in order. */
    public final List<Intent> systemIntents = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The app's running services, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int toastsSeen;
    private int shots;
    private int intentsReported;
    /** The target of the latest tap on a disabled view, until the next report prints it. */
    private String disabledTap;
    /** The URL and the text of the page each WebView was last asked to load. */
    private final Map<WebView, String[]> pages = new WeakHashMap<>();

    public AppDriver() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Frames come as the clock moves, so an endless animation (the home tab's) doesn't keep the looper busy.
        ShadowChoreographer.setPaused(true);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
    }

    /**
     * Plays the media provider's part: a file the platform scans (scan_file, as it turns a camera request's file
     * Uri into a content Uri) gets a content Uri, which opens that file.
     */
    public static class MediaFiles extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size() - 1));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public AppDriver launch() {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    public AppDriver launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int at = stack.size() - 1;
            while (at >= 0 && stack.get(at).get().getClass() != type) {
                at--;
            }
            if (at >= 0 && RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                    .launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // singleTask: the screens above the running one close, and it takes the intent
                for (int i = at + 1; i < stack.size(); i++) {
                    stack.get(i).get().finish();
                }
                stack.get(at).newIntent(intent);
                return this;
            }
            if (!stack.isEmpty() && !activity().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle(0.3);
        return this;
    }

    /** Closes the screens still open, top first, so that no timer of theirs runs on into the next test. */
    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.remove(i).close();
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        server.stop();
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets time pass (the clock and real time alike), then follows started and finished activities. */
    public AppDriver settle(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (int i = 0; i < steps; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
        return this;
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(next.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                launch(next);
            } else {
                systemIntents.add(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                if (i > 0) {
                    answer(stack.get(i - 1).get(), controller.getIntent(), shadowOf(controller.get()).getResultCode(),
                            shadowOf(controller.get()).getResultIntent());
                }
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume().postResume();
                }
            }
        }
    }

    /** Creates the app's service when it isn't running yet, as the system would, and hands it the intent. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        services.get(name).withIntent(intent).startCommand(0, 1);
    }

    /** Hands a result to the activity that started the intent for one; does nothing when it didn't ask for one. */
    private static void answer(Activity caller, Intent request, int resultCode, Intent data) {
        try {
            shadowOf(caller).receiveResult(request, resultCode, data);
        } catch (RuntimeException notForResult) {
            // started with startActivity
        }
    }

    /**
     * Starts an activity of the app (class name under build.social.com.social) as its entry would; string extras
     * the entry passes follow a ?, as in mvcui.FloorListActivity?fromKey=user.
     */
    public AppDriver start(String className) {
        String[] parts = className.split("[?&]");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "build.social.com.social." + parts[0]);
        for (int i = 1; i < parts.length; i++) {
            intent.putExtra(parts[i].split("=", 2)[0], parts[i].split("=", 2)[1]);
        }
        return launch(intent);
    }

    /**
     * Answers the app's latest request to the system for a picture with that image file: the gallery's with its
     * Uri, the camera's by writing it to the requested output.
     */
    public AppDriver pick(String path) throws IOException {
        Intent request = systemIntents.get(systemIntents.size() - 1);
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
                    .openOutputStream((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Files.copy(Paths.get(path), out);
            }
        } else {
            data = new Intent().setData(Uri.fromFile(new File(path).getAbsoluteFile()));
        }
        answer(activity(), request, Activity.RESULT_OK, data);
        return settle(0.5);
    }

    /** A tap on a row of a ListView goes to the list's item listener. */
    private static boolean itemClick(View row) {
        if (!(row.getParent() instanceof AdapterView)) {
            return false;
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int at = list.getPositionForView(row);
        return list.performItemClick(row, at, list.getItemIdAtPosition(at));
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /** The view with that id or showing that text; TARGET@TEXT finds it in the list row that shows TEXT. */
    private View find(String target) {
        String[] in = target.split("@", 2);
        View root = in.length > 1 ? row(in[1]) : root();
        target = in[0];
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(target, "id", "android");
        }
        View found = id != 0 ? root.findViewById(id) : null;
        if (found == null) {
            found = findByText(root, target);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + target + " on " + activity().getClass().getSimpleName());
        }
        return found;
    }

    /** The list row showing that text, or with a number, the screen's list's row at that place (from 1). */
    private View row(String text) {
        if (text.matches("\\d+")) {
            return ((ViewGroup) list(root())).getChildAt(Integer.parseInt(text) - 1);
        }
        View row = findByText(root(), text);
        while (row != null && !(row.getParent() instanceof AdapterView) && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            throw new IllegalArgumentException("no list row showing " + text + " on " + activity().getClass().getSimpleName());
        }
        return row;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppDriver type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return settle(0.1);
    }

    /**
     * Taps the view (a radio button or check box takes it as a check), or like a touch, the nearest parent that takes
     * the click (a list row). A disabled view takes the tap and does nothing, as on a phone.
     */
    public AppDriver tap(String target) {
        View view = find(target);
        while (view.isEnabled() && !view.performClick() && !itemClick(view) && !(view instanceof CompoundButton)) {
            if (!(view.getParent() instanceof View)) {
                throw new IllegalStateException(target + " did not take the tap");
            }
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            disabledTap = target;
        }
        return settle(0.5);
    }

    /** Picks the item showing that text in the Spinner with that id, as a tap on it in the Spinner's list would. */
    public AppDriver choose(String id, String text) {
        Spinner spinner = (Spinner) find(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                return settle(0.5);
            }
        }
        throw new IllegalArgumentException("no item " + text + " in " + id);
    }

    /** The screen's list: the first ListView, GridView or RecyclerView shown on it. */
    private static View list(View view) {
        if (view.isShown() && (view instanceof AbsListView || view instanceof RecyclerView)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the screen's list back to its first row, as a fling would. */
    public AppDriver top() {
        View list = list(root());
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(0);
        } else {
            ((AdapterView<?>) list).setSelection(0);
        }
        return settle(0.5);
    }

    /** Drags the screen's list (its pull layout) down from its top, or up at its end when up is true. */
    public AppDriver pull(boolean up) {
        View list = (View) list(root()).getParent();
        float from = list.getHeight() / 2f;
        float to = from + (up ? -1 : 1) * list.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        return settle(1);
    }

    /** The number of rows in the screen's list (swipe_target). */
    public int rows() {
        return ((RecyclerView) find("swipe_target")).getAdapter().getItemCount();
    }

    /** Draws a gesture on the 3x3 grid with that id through its cells ("1,2,3"; 1-9 row by row), as a finger would. */
    public AppDriver draw(String id, String cells) {
        View grid = find(id);
        String[] cell = cells.split(",");
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cell.length; i++) {
            int c = Integer.parseInt(cell[Math.min(i, cell.length - 1)]) - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cell.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, grid.getWidth() * (c % 3 * 2 + 1) / 6f, grid.getHeight() * (c / 3 * 2 + 1) / 6f, 0));
        }
        return settle(1);
    }

    /** Shakes the phone, standing at the community (a GPS fix there), as its accelerometer reports a shake. */
    public AppDriver shake() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{-12, 0, 9.8f}).build());
        return settle(0.5);
    }

    /** The phone loses its network. */
    public AppDriver offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return settle(0.1);
    }

    /**
     * Delivers a push as the push service would: {"title","text","custom"} (custom as text, or an object sent as its
     * JSON text) to the app's message handler, or with "click":true to its notification-click handler.
     */
    public AppDriver push(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        JsonElement custom = o.get("custom");
        UMessage msg = new UMessage(o.has("title") ? o.get("title").getAsString() : "", o.has("text") ? o.get("text").getAsString() : "",
                custom == null ? "" : custom.isJsonPrimitive() ? custom.getAsString() : custom.toString());
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        if (o.has("click") && o.get("click").getAsBoolean()) {
            agent.getNotificationClickHandler().dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
        } else {
            agent.getMessageHandler().dealWithCustomMessage(RuntimeEnvironment.getApplication(), msg);
        }
        return settle(0.5);
    }

    /** Presses and holds the view, or the list row it is in. */
    public AppDriver hold(String target) {
        View view = find(target);
        while (!(view.getParent() instanceof AdapterView) && !view.isLongClickable()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        } else {
            view.performLongClick();
        }
        return settle(0.5);
    }

    public AppDriver back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle(0.3);
    }

    public String texts() {
        List<String> texts = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    public String dialogTexts() {
        List<String> texts = new ArrayList<>();
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), texts);
        }
        return String.join(" | ", texts);
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (pages.get(view) == null || !pages.get(view)[0].equals(url)) {
                pages.put((WebView) view, new String[]{url, fetch(url)});
            }
            texts.add("[page " + url + "] " + pages.get(view)[1]);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of a page, fetched as the phone's WebView would: over the network, or from the app's assets. */
    private static String fetch(String url) {
        String assets = "file:///android_asset/";
        try (InputStream in = url.startsWith(assets) ? RuntimeEnvironment.getApplication().getAssets().open(url.substring(assets.length()))
                : new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?is)<head.*?</head>", "");
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim();
        } catch (IOException e) {
            return "(not loaded: " + e + ")";
        }
    }

    /** The latest toast when one was shown since the last call, else null. */
    public String newToast() {
        if (ShadowToast.shownToastCount() == toastsSeen) {
            return null;
        }
        toastsSeen = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Prints the screen after a step and saves a picture of it under target/screens. */
    public void report(String step) {
        System.out.println("== " + step);
        System.out.println("  activity: " + (activity() == null ? "(none)" : activity().getClass().getName()));
        if (activity() == null) {
            return;
        }
        System.out.println("  screen: " + texts());
        for (; intentsReported < systemIntents.size(); intentsReported++) {
            System.out.println("  asks the system for: " + systemIntents.get(intentsReported).getAction());
        }
        if (disabledTap != null) {
            System.out.println("  " + disabledTap + " is disabled: the tap did nothing");
            disabledTap = null;
        }
        String toast = newToast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
        }
        if (dialog() != null) {
            System.out.println("  dialog: " + dialogTexts());
        }
        File file = new File("target/screens", String.format("%02d.png", ++shots));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(root()).compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("  picture: " + file.getPath());
        } catch (Exception e) {
            System.out.println("  picture failed: " + e);
        }
    }

    private static Bitmap picture(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Runs one step of the form type:ID=TEXT, tap:ID-or-text, hold:ID-or-text (either of them @TEXT of a list row), choose:ID=TEXT,
     * shake, offline, back, wait:SECONDS, pull:down or pull:up, top, start:CLASS, pick:FILE or push:JSON;
     * the TEXT @sms:PHONE stands for the last code the server sent to PHONE.
     */
    public void step(String step) throws IOException {
        String[] parts = step.trim().split(":", 2);
        switch (parts[0]) {
            case "type":
                String[] field = parts[1].split("=", 2);
                String text = field.length > 1 ? field[1] : "";
                type(field[0], text.startsWith("@sms:") ? server.smsCode(text.substring(5)) : text);
                break;
            case "tap":
                tap(parts[1]);
                break;
            case "pull":
                pull("up".equals(parts[1]));
                break;
            case "top":
                top();
                break;
            case "choose":
                choose(parts[1].split("=", 2)[0], parts[1].split("=", 2)[1]);
                break;
            case "draw":
                draw(parts[1].split("=", 2)[0], parts[1].split("=", 2)[1]);
                break;
            case "hold":
                hold(parts[1]);
                break;
            case "shake":
                shake();
                break;
            case "offline":
                offline();
                break;
            case "back":
                back();
                break;
            case "start":
                start(parts[1]);
                break;
            case "push":
                push(parts[1]);
                break;
            case "pick":
                pick(parts[1]);
                break;
            case "wait":
                settle(Double.parseDouble(parts[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }
}
