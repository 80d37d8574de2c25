/*
 * Keeps the details of the device in the current call in static fields and reports call events to
 * the server by numeric status code. updateCurrentCall stores a device entity and reports 203. It
 * may then download the entity's capture image after a delay, and finally hands the entity to
 * CallPreviewHandler through TaskDispatcher, with a two-second guard against repeats.
 * uploadCallAction falls back to the manager's device serial and the remote caller's user name
 * when the stored values are empty.
 */
package com.veltebex.vphone.inter;

import android.graphics.Bitmap;

import com.veltebex.vphone.entity.VideoDeviceEntity;
import com.veltebex.vphone.entity.network.RemoteEntity;
import com.veltebex.vphone.task.TaskDispatcher;
import com.veltebex.vphone.task.action.Action;
import com.veltebex.vphone.common.DMHttpClient;
import com.veltebex.vphone.common.DMLog;
import com.veltebex.vphone.util.ImageLoader;
import com.thinmoo.httplib.IHttpListener;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;

public class CurrentCallData {
    private static String TAG = "DMCurCallData";
    private static String roomId;
    private static String captureImagePath;
    private static String devSn;
    private static String devName;
    private static String lastOpenKey = "";
    private static Long lastOpenTime = 0L;

    public static void reportCallAction203() {
        uploadCallAction(203);
    }

    public static void reportCallAction207() {
        uploadCallAction(207);
    }

    public static void reportCallAction204() {
        uploadCallAction(204);
    }

    public static void reportCallAction206() {
        uploadCallAction(206);
    }

    /**
     * Package-private hooks: an accepted incoming call reports 204, and a rejected one reports
     * 206.
     */
    static void onIncomingCallAccepted() {
        reportCallAction204();
    }

    static void onIncomingCallRejected() {
        reportCallAction206();
    }

    public static void updateCurrentCall(final VideoDeviceEntity entity) {
        devSn = entity.dev_sn;
        roomId = entity.room_id;
        devName = entity.dev_name;
        captureImagePath = entity.capture_image;

        reportCallAction203();

        // With no image link there is nothing to wait for, so the entity is dispatched at once
        // without a bitmap.
        if(captureImagePath == null || captureImagePath.length() <= 0){
            DMLog.d(TAG,"Getting a preview picture download link failure");
            openDoorDebounced(entity);
            return;
        }
        final String imagePath = captureImagePath;
        // Non-daemon Timer that fires once after 1200 ms and cancels itself so its thread ends.
        // The entity is dispatched whether the download fails or succeeds, and the bitmap is
        // attached only on success.
        final Timer timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ImageLoader.download(imagePath, new ImageLoader.Callback() {
                    @Override
                    public void onFailed(String photoPath) {
                        openDoorDebounced(entity);
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        entity.bitmap = bitmap;
                        openDoorDebounced(entity);
                    }
                });
            }
        }, 1200);
    }

    private static String getCallerAccount() {
        String account = "";
        // Returns "" when the core is unavailable or there is no current call. The remote contact
        // read below is overwritten by the remote address's user name.
        final LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null && lc.getCurrentCall() != null) {
            LinphoneAddress remoteAddress = lc.getCurrentCall().getRemoteAddress();
            account = lc.getCurrentCall().getRemoteContact();
            account = remoteAddress.getUserName();
        }
        return account;
    }

    private static void uploadCallAction(int stutasCode) {
        // Nothing clears the stored fields, so later events reuse the last device's values until
        // the next updateCurrentCall.
        String sn = devSn;
        if (devSn == null || devSn.length() == 0) {
            sn = DMVPhoneManager.getInstance().getDeviceSn();
        }
        String tempRoomId = roomId;
        if (roomId == null || roomId.length() == 0) {
            tempRoomId = getCallerAccount();
        }
        // The outcome is only logged: ret 0 counts as success, and any other value logs the
        // server's msg.
        DMHttpClient.uploadCallEvent(DMVPhoneManager.getInstance().getLoginAccount(), sn, tempRoomId, stutasCode, new IHttpListener() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((RemoteEntity) o);
            }

            @Override
            public void onFail(int code, String errMsg) {
                DMLog.d(TAG, "upload call cation fail : " + errMsg);
            }

            private void handleResponse(RemoteEntity entity) {
                if (entity.ret == 0) {
                    DMLog.d(TAG, "upload call action success");
                } else {
                    DMLog.d(TAG, "upload call action fail :" + entity.msg);
                }
            }
        });
    }

    private static void openDoorDebounced(final VideoDeviceEntity entity) {
        // Example: an accepted request at t=10000 ms stores its key. The same entity.toString() at
        // t=11500 is dropped (1500 < 2000), but at t=12100 it passes. A dropped request leaves
        // lastOpenTime unchanged, so the window runs from the last accepted request.
        boolean tempTimeLessThanTwoSeconds  = System.currentTimeMillis() - lastOpenTime < 2000;
        if(lastOpenKey.equals(entity.toString()) && tempTimeLessThanTwoSeconds){
            DMLog.log(TAG,"Receive the same open request message!");
            return;
        }
        lastOpenTime = System.currentTimeMillis();
        lastOpenKey = entity.toString();
        TaskDispatcher.dispatch(new Action() {
            @Override
            public void call() {
                CallPreviewHandler.handlePreview(entity);
            }
        });
    }
}
