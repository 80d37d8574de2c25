/*
 * Tests door-panel parts one at a time, each set up as its caller would set it up: the Bluetooth
 * service with a main-looper handler and a listening thread, the face result adapter in a
 * RecyclerView, the face rectangle helpers, the confirm dialog view, and MyService. host is a bare
 * Activity built for each test instance; it supplies the context and the content view.
 */
package build.social.com.social;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.face.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.arcfacerecognition.faceserver.CompareResult;
import build.social.com.social.arcfacerecognition.util.TrackUtil;
import build.social.com.social.arcfacerecognition.widget.ShowFaceInfoAdapter;
import build.social.com.social.blueteeth.service.BltService;
import build.social.com.social.helper.DialogHelper;
import build.social.com.social.service.MyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The door panel's service, face list, dialog and services, called as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class PanelPartsTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bluetoothServiceListensWhenTheAdapterIsOnAndHandsTheSocketToTheApplication() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be on before runIsStartBlueTeeth, which then posts 8 with no object.
        shadowOf(adapter).setEnabled(true);
        final List<Object> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
                got.add(msg.obj);
            }
        };
        final BltService service = BltService.getInstance();
        service.runIsStartBlueTeeth(handler);
        // run is given its own thread and joined once the shadow server socket reports a
        // connection, waiting at most five seconds.
        Thread listener = new Thread(() -> service.run(handler));
        listener.start();
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(service.getBluetoothServerSocket()).deviceConnected(phone);
        listener.join(5000);
        // Messages posted from the thread are only delivered to the handler once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Expected messages: 8 with no object, then 3 carrying the connected device.
        assertEquals(Arrays.asList(8, null, 3, phone), got);
        assertSame(service.getSocket(), SocialApplication.bluetoothSocket);
    }

    @Test
    public void faceResultsAreListed() {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ShowFaceInfoAdapter(Arrays.asList(new CompareResult(), new CompareResult()), host));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Two results give two item views, each with a head image. A null list counts as zero
        // items.
        assertEquals(2, list.getChildCount());
        assertNotNull(list.getChildAt(1).findViewById(R.id.iv_item_head_img));
        assertEquals(0, new ShowFaceInfoAdapter(null, host).getItemCount());
    }

    @Test
    public void faceRectanglesAreComparedAndTheWidestIsKept() {
        Rect left = new Rect(0, 0, 100, 100);
        // The rects share a 50x100 area, which is half of each one's 100x100 area. That passes a
        // 0.5 threshold and fails 0.6.
        assertTrue(TrackUtil.isSameFace(0.5f, left, new Rect(50, 0, 150, 100)));
        assertFalse(TrackUtil.isSameFace(0.6f, left, new Rect(50, 0, 150, 100)));
        // Rects that do not overlap are never the same face.
        assertFalse(TrackUtil.isSameFace(0.5f, left, new Rect(200, 200, 300, 300)));
        FaceInfo widest = new FaceInfo(new Rect(0, 0, 120, 90));
        List<FaceInfo> faces = new ArrayList<>(Arrays.asList(new FaceInfo(left), widest, new FaceInfo(new Rect(0, 0, 60, 60))));
        // Only the 120x90 face remains, being the widest of 120, 100 and 60 and also the largest
        // in area; the list is changed in place.
        TrackUtil.keepMaxFace(faces);
        assertEquals(Arrays.asList(widest), faces);
    }

    @Test
    public void theConfirmDialogAsksAndAnswersItsCaller() {
        final List<String> said = new ArrayList<>();
        DialogHelper.IDialog_event event = new DialogHelper.IDialog_event() {
            public void confirm() {
                said.add("confirm");
            }

            public void cancel() {
                said.add("cancel");
            }
        };
        // With "M" as the last argument the confirm button is blue; with "F" it is red, as the
        // background checks show.
        View view = DialogHelper.getConfrirmDialog(event, "确定", "取消", "确定删除吗？", host, "M");
        Dialog dialog = new Dialog(host);
        dialog.setContentView(view);
        dialog.show();
        assertEquals("确定删除吗？", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.btn_add_friend_blue, shadowOf(view.findViewById(R.id.bt_testagain).getBackground()).getCreatedFromResId());
        view.findViewById(R.id.bt_testagain).performClick();
        view.findViewById(R.id.bt_exitplan).performClick();
        // bt_testagain reports confirm and bt_exitplan reports cancel, each to the event passed
        // in.
        assertEquals(Arrays.asList("confirm", "cancel"), said);
        View red = DialogHelper.getConfrirmDialog(event, "确定", "取消", "", host, "F");
        assertEquals(R.drawable.btn_add_friend_red, shadowOf(red.findViewById(R.id.bt_testagain).getBackground()).getCreatedFromResId());
    }

    @Test
    public void myServiceStartsWithItsToast() {
        host.startService(new Intent(host, MyService.class));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startService only records the intent, so the service is built from that intent and
        // started to get its toast.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        assertEquals("启动服务成功", ShadowToast.getTextOfLatestToast());
    }
}
