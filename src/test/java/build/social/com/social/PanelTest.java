/*
 * Exercises the door-panel fragments under Robolectric by handing each one to PanelHost through
 * its static next field and then launching PanelHost, so next must be set before each launch. Each
 * test drives the fragment with the app helper's tap and type calls, then checks what landed in
 * Settings.System, the "base" shared preferences, the voice-call audio stream or the fragment's
 * own views. Values written to settings and preferences stay for the rest of a test, so a later
 * host call in the same test reads what an earlier one saved.
 */
package build.social.com.social;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import build.social.com.social.fragments.Setting3;
import build.social.com.social.fragments.Setting4;
import build.social.com.social.fragments.Setting5;
import build.social.com.social.fragments.SettingOne;
import build.social.com.social.fragments.SettingSystem;
import build.social.com.social.fragments.SettingTwo;
import build.social.com.social.fragments.VedioFragment;
import build.social.com.social.fragments.WordFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The door panel's fragments, each hosted in a plain activity. */
public class PanelTest extends AppTestBase {

    /**
     * Both come from the Robolectric application, so writes made here and inside the hosted
     * fragments go to the same simulated settings store.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = ctx.getContentResolver();

    /**
     * The fragment travels through a static field rather than the intent, so the field is written
     * first; each call starts a new PanelHost showing the given fragment.
     */
    private void host(Fragment fragment) {
        PanelHost.next = fragment;
        app.launch(new Intent(ctx, PanelHost.class));
    }

    /**
     * Reads from whichever activity app currently holds; the cast fails if the id is not a
     * TextView.
     */
    private String text(int id) {
        return ((TextView) app.activity().findViewById(id)).getText().toString();
    }

    /**
     * Falls back to -1 when no brightness is stored, so a missing value fails the comparisons
     * below instead of passing.
     */
    private int brightness() {
        return Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Test
    public void brightnessGoesUpAndDownInStepsOfTenWithinItsBounds() {
        // Starting in automatic mode lets the next assertion show that opening SettingOne switches
        // the mode to manual.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 240);
        host(new SettingOne());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // One step of ten takes 240 to 250; the window's screenBrightness is the same value scaled
        // to 0..1, 250 / 255 ≈ 0.980.
        app.tap("btn_bigger");
        assertEquals(250, brightness());
        assertEquals(250 / 255f, app.activity().getWindow().getAttributes().screenBrightness, 0.001);
        // A further press at 250 is refused with a toast and leaves the value unchanged, so 250,
        // not 255, is the ceiling.
        app.tap("btn_bigger");
        assertEquals("已经是最亮了", app.newToast());
        assertEquals(250, brightness());
        app.tap("btn_smaller");
        assertEquals(240, brightness());

        // Checks the lower end: 15 minus ten gives 5, and another press at 5 is refused, so 5 is
        // the floor.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 15);
        // Hosting again makes the fragment start from the newly stored 15.
        host(new SettingOne());
        app.tap("btn_smaller");
        assertEquals(5, brightness());
        app.tap("btn_smaller");
        assertEquals("已经是最暗了", app.newToast());
        assertEquals(5, brightness());
        app.tap("btn_bigger");
        assertEquals(15, brightness());
    }

    @Test
    public void callVolumeGoesUpAndDown() {
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Two taps from 5 reach 7 and one tap down gives 6, so each press moves the voice-call
        // stream by exactly one step.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0);
        host(new SettingTwo());
        app.tap("btn_bigger").tap("btn_bigger");
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        app.tap("btn_smaller");
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void theDelayIsShownAndStoredAsANumber() {
        host(new Setting3());
        // With nothing stored yet, the field shows 2000 as the default delay.
        assertEquals("2000", text(R.id.delay_time));
        // The typed text is stored as an int under "delay"; hosting again shows the fragment reads
        // the saved value back.
        app.type("delay_time", "3500").tap("btn_save");
        assertEquals("成功", app.newToast());
        assertEquals(3500, ctx.getSharedPreferences("base", 0).getInt("delay", 0));
        host(new Setting3());
        assertEquals("3500", text(R.id.delay_time));
    }

    @Test
    public void theStaticAddressIsShownAndSavedToTheSystemSettings() {
        // Seeds the values Setting4 reads, so the test can check that the gateway, which is not
        // edited, is kept.
        Settings.System.putString(settings, "wifi_static_gateway", "192.168.1.1");
        Settings.System.putString(settings, "wifi_static_ip", "192.168.1.20");
        Settings.System.putString(settings, "wifi_static_dns1", "192.168.1.1");
        host(new Setting4());
        assertEquals("192.168.1.20", text(R.id.edit_ip));
        app.type("edit_ip", "192.168.1.30").type("edit_dns", "8.8.8.8").tap("btn_save");
        assertEquals("成功", app.newToast());
        assertEquals("192.168.1.30", Settings.System.getString(settings, "wifi_static_ip"));
        assertEquals("8.8.8.8", Settings.System.getString(settings, "wifi_static_dns1"));
        // Saving also writes a fixed netmask and sets wifi_use_static_ip to "1", though neither
        // was typed.
        assertEquals("192.168.1.1", Settings.System.getString(settings, "wifi_static_gateway"));
        assertEquals("255.255.255.0", Settings.System.getString(settings, "wifi_static_netmask"));
        assertEquals("1", Settings.System.getString(settings, "wifi_use_static_ip"));
    }

    @Test
    public void thePasswordsAreShownAndSaved() {
        // Only the open password is seeded; the setting password is typed fresh and stored under
        // "spwd".
        ctx.getSharedPreferences("base", 0).edit().putString("opwd", "1111").apply();
        host(new Setting5());
        assertEquals("1111", text(R.id.open_pwd));
        app.type("open_pwd", "2468").type("setting_pwd", "9753").tap("btn_save");
        assertEquals("成功", app.newToast());
        assertEquals("2468", ctx.getSharedPreferences("base", 0).getString("opwd", ""));
        assertEquals("9753", ctx.getSharedPreferences("base", 0).getString("spwd", ""));
    }

    @Test
    public void theSystemPageShowsTheAppsName() {
        host(new SettingSystem());
        assertTrue(app.texts().contains("创居"));
    }

    @Test
    public void emptyFieldsAreRefused() {
        host(new Setting3());
        // An empty field and a number too large for an int (99999999999 exceeds 2147483647) get
        // the same prompt, so an unparsable value counts as missing.
        app.type("delay_time", "").tap("btn_save");
        assertEquals("请输入时间", app.newToast());
        app.type("delay_time", "99999999999").tap("btn_save");
        assertEquals("请输入时间", app.newToast());
        host(new Setting4());
        // The IP check still fires when another field is filled.
        app.type("edit_guan", "10.0.0.1").type("edit_ip", "").tap("btn_save");
        assertEquals("请输入IP", app.newToast());
        host(new Setting5());
        // A blank setting password refuses the whole save, so the open password typed with it is
        // not stored either, as the empty "opwd" shows.
        app.type("open_pwd", "2468").tap("btn_save");
        assertEquals("请输入设置密码", app.newToast());
        assertEquals("", ctx.getSharedPreferences("base", 0).getString("opwd", ""));
    }

    @Test
    public void theWordIsShownWhereItsModePutsIt() {
        WordFragment word = new WordFragment();
        // Mode "1" puts the word in the middle view and leaves the upper and lower views empty;
        // mode "2" puts it in the bottom view.
        word.setWord("欢迎回家", "1");
        host(word);
        assertEquals("欢迎回家", text(R.id.txt_word_mid));
        assertEquals("", text(R.id.txt_word_up) + text(R.id.txt_word_bottom));
        word = new WordFragment();
        word.setWord("请刷卡", "2");
        host(word);
        assertEquals("请刷卡", text(R.id.txt_word_bottom));
    }

    @Test
    public void theVideoPlaysWhenItsFileIsThere() throws Exception {
        host(new VedioFragment());
        // Without the file on external storage the fragment sets no video path.
        assertNull(shadowOf((VideoView) app.activity().findViewById(R.id.video1)).getVideoPath());
        // An empty file at the expected path is enough, because the shadow only records the path
        // and playback state.
        File file = new File(Environment.getExternalStorageDirectory(), "stepic/16102415404163.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Hosting again is needed because the fragment looks for the file when it starts.
        host(new VedioFragment());
        ShadowVideoView video = shadowOf((VideoView) app.activity().findViewById(R.id.video1));
        assertEquals(file.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
