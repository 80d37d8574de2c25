/*
 * Static helpers for the app. They keep a list of open activities that can all be finished
 * together, wake the screen and disable the keyguard, and send a one-tap door unlock request to a
 * remote lock endpoint, showing a toast with the outcome.
 */
package build.social.com.social.helper;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.widget.Toast;

import build.social.com.social.cons.ConsBaseURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Door {
    public static boolean isfree;
    /**
     * Shared across the whole app. An activity stays referenced here until close clears the list,
     * even if it has already finished on its own.
     */
    public static List<Activity>pages=new ArrayList<Activity>();




    /**
     * 记录打开的页面
     */
    public static void add1(Activity activity) {
        // Repeated adds of the same activity are ignored, so each one appears only once.
        if (!pages.contains(activity)) {
            pages.add(activity);
        }
    }
    /**
     * 关闭记录的所有页面
     */
    public static void close() {
        // Finishes every recorded page and then empties the list.
        for (Activity page : pages) {
            page.finish();
        }
        pages.clear();
    }

    /**
     * 判断环信登录状态（目前只打印日志）
     * @param account
     * @param psw
     */
    public static  void islogin(final String account, final String psw, final Callback callback){
        System.out.println("判断环信");
    }

    /**
     * 点亮屏幕并解除锁屏
     * @param context
     */
    public static void wakeUpAndUnlock(Context context) {

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardLock kl = km.newKeyguardLock("unLock");
        // Disables the keyguard for as long as this lock is in effect, and nothing here turns it
        // back on.
        kl.disableKeyguard();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
        // released right away, after which the screen follows its normal timeout.
        WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        wl.acquire();
        wl.release();

    }

    /**
     * 一键开门
     */
    public static void setLockStatus(final Context context,String mid){
        Map<String ,String> map1 = new HashMap<String, String>();
        map1.put("name", mid);
        // userID falls back to an empty string when no RID is stored.
        map1.put("userID", SPHelper. getBaseMsg(context, "RID", ""));
        map1.put("type", "1");
        // Sent as a GET, with mid in the name parameter and type fixed to 1.
        new BaseAsyncTask(ConsBaseURL.getUrl(context) + "Lock/receiver.aspx",map1, BaseAsyncTask.HttpType.Get, "",context){

            @Override
            public void handler(String value) throws RuntimeException {
                System.out.println("一键开门:"+value);
                // Both "1" and "0" count as success. Any other reply, including an empty one,
                // shows the failure toast.
                if(value.equals("1")||value.equals("0")){
                    Toast.makeText(context,"开门成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context,"开门失败",Toast.LENGTH_SHORT).show();
                }

            }
        }.execute("");

    }


    public interface Callback {
       public void handler(String code);
    }

}
