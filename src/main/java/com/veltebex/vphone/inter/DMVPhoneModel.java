/*
 * Static public facade of the SDK. Each method forwards to the DMVPhoneManager singleton and keeps
 * no state here, so validation and call order are whatever the manager enforces. Several names
 * differ from the manager method they reach; for example, refuseCall calls hangUp and getBlackList
 * calls getSavedDevices. Check the manager method before changing behaviour. Deprecated overloads
 * remain beside their replacements.
 */
package com.veltebex.vphone.inter;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;

import com.veltebex.vphone.entity.VideoDeviceEntity;
import com.veltebex.vphone.common.DMLog;
import com.thinmoo.toppush.core.TopPushIntentService;

import java.util.List;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class DMVPhoneModel {
    /**
     * All three init overloads return the constant 0, so the return value carries no error
     * information.
     */
    public static int initDMVPhoneSDK(final Context context) {
        DMVPhoneManager.getInstance().init(context);
        return 0;
    }

    public static int initDMVPhoneSDK(Context context, String appName) {
        DMVPhoneManager.getInstance().initWithAppName(context, appName);
        return 0;
    }

    /**
     * Passes hasSurface and autoAccept unchanged to initWithFlags; the shorter overloads call
     * initWithAppName and init instead.
     */
    public static int initDMVPhoneSDK(Context context, String appName, boolean hasSurface, boolean autoAccept) {
        DMVPhoneManager.getInstance().initWithFlags(context, appName, hasSurface, autoAccept);
        return 0;
    }

    public static void initState() {
        DMVPhoneManager.getInstance().initVideoParams();
    }

    public static String getVersion() {
        return "1.9.1";
    }

    public static void setLogSwitch(final boolean enable) {
        DMLog.setLogSwitch(enable);
    }

    /**
     * Callbacks registered here are separate from the one passed to loginVPhoneServer, which goes
     * directly to the manager's login method.
     */
    public static void addLoginCallBack(DMModelCallBack.DMCallback callback) {
        DMVPhoneManager.getInstance().addCallback(callback);
    }

    public static void removeLoginCallBack(DMModelCallBack.DMCallback callback) {
        DMVPhoneManager.getInstance().removeCallback(callback);
    }

    /**
     * freq is passed unchanged to setKeepAlivePeriod, with no range check here.
     */
    public static void setExpire(int freq) {
        DMVPhoneManager.getInstance().setKeepAlivePeriod(freq);
    }

    @Deprecated
    public static void setActivityToLaunchOnIncomingReceived(Class<? extends Activity> activityToBeLaunch) {
        DMVPhoneManager.getInstance().setLaunchActivity(activityToBeLaunch);
    }

    public static void addCallStateListener(DMModelCallBack.DMCallStateListener listener) {
        DMVPhoneManager.getInstance().addCallStateListener(listener);
    }

    public static void removeCallStateListener(DMModelCallBack.DMCallStateListener listener) {
        DMVPhoneManager.getInstance().removeCallStateListener(listener);
    }

    /**
     * Takes the DMPhoneMsgListener adapter class rather than the DMMsgListener interface, so
     * listeners must extend that class.
     */
    public static void addMsgListener(DMPhoneMsgListener listener) {
        DMVPhoneManager.getInstance().addMsgListener(listener);
    }

    public static void removeMsgListener(DMPhoneMsgListener listener) {
        DMVPhoneManager.getInstance().removeMsgListener(listener);
    }

    /**
     * Despite the add prefix, this calls setPushIntentService.
     */
    public static void addPushIntentService(Class<? extends TopPushIntentService> intentService) {
        DMVPhoneManager.getInstance().setPushIntentService(intentService);
    }

    public static void startDMService(Context context) {
        DMVPhoneManager.getInstance().startLinphoneService(context);
    }

    public static void addHandleListener(DMModelCallBack.DMHandleListener listener) {
        DMVPhoneManager.getInstance().addHandleListener(listener);
    }

    @Deprecated
    public static int loginVPhoneServer(String loginAccount, String sdkToken, Context context, DMModelCallBack.DMCallback loginCallBack) {
        return DMVPhoneManager.getInstance().loginWithAccount(loginAccount, sdkToken, context, loginCallBack);
    }

    public static int loginVPhoneServer(String loginAccount, String sdkToken, int accoutType, Context context, DMModelCallBack.DMCallback loginCallBack) {
        return DMVPhoneManager.getInstance().loginWithVoip(loginAccount, sdkToken, accoutType, context, loginCallBack);
    }

    @Deprecated
    public static int callAccount(String deviceAccount, String displayName) {
        // Calls the manager's callDevice, not its callAccount.
        return DMVPhoneManager.getInstance().callDevice(deviceAccount, displayName);
    }

    @Deprecated
    public static int callAccount(String callAccount, int type) {
        return DMVPhoneManager.getInstance().callAccount(callAccount, type);
    }

    @Deprecated
    public static int callAccount(String callAccount, int type, Context context) {
        // Forwards a null displayName to the four-argument overload, which calls
        // callAccountWithName.
        return callAccount(callAccount, type, context, null);
    }

    public static int callAccount(String callAccount, int type, Context context, String displayName) {
        return DMVPhoneManager.getInstance().callAccountWithName(callAccount, type, context, displayName);
    }

    public static int openDoor() {
        return DMVPhoneManager.getInstance().openDoor();
    }

    public static int refuseCall() {
        return DMVPhoneManager.getInstance().hangUp();
    }

    public static void answerCall() {
        DMVPhoneManager.getInstance().acceptIncomingCall();
    }

    public static String takeSnapshot(Context context) {
        return DMVPhoneManager.getInstance().takeSnapshot(context);
    }

    public static void sendTextMessage(Context context, String destinationAddress, String content, int identifyFlag) {
        // content is passed before destinationAddress in the call to sendMessage. Both are
        // Strings, so the compiler would not catch the two being swapped.
        DMVPhoneManager.getInstance().sendMessage(context, content, destinationAddress, identifyFlag);
    }

    public static void zoomVideo(float zoomFactor, float cx, float cy) {
        DMVPhoneManager.getInstance().zoomVideo(zoomFactor, cx, cy);
    }

    public static int fixZOrder(SurfaceView renderView, SurfaceView previewView) {
        // Passes both views to setVideoSurfaces and returns its result.
        return DMVPhoneManager.getInstance().setVideoSurfaces(renderView, previewView);
    }

    public static void setPreviewWindow(SurfaceView mCaptureView) {
        DMVPhoneManager.getInstance().setPreviewSurface(mCaptureView);
    }

    public static void setVideoWindow(AndroidVideoWindowImpl windowImpl) {
        DMVPhoneManager.getInstance().setVideoWindow(windowImpl);
    }

    public static void onVideoResume() {
        DMVPhoneManager.getInstance().onResume();
    }

    public static void onVideoPause() {
        DMVPhoneManager.getInstance().onPause();
    }

    public static void onVideoDestroy() {
        // onVideoDestroy maps to releaseVideo, and exit below maps to logout.
        DMVPhoneManager.getInstance().releaseVideo();
    }

    public static void exit() {
        DMVPhoneManager.getInstance().logout();
    }

    public static int setVideoSize(String videoSize, Context context) {
        // Each video setter forwards its value and the Context, and returns the manager's result.
        return DMVPhoneManager.getInstance().setVideoSize(videoSize, context);
    }

    public static int setCodecMime(String videoCodec, Context context) {
        return DMVPhoneManager.getInstance().setVideoCodec(videoCodec, context);
    }

    public static int setCameraId(int cameraId, Context context) {
        return DMVPhoneManager.getInstance().setCameraId(cameraId, context);
    }

    public static int setVideoRotation(int videoRotation, Context context) {
        return DMVPhoneManager.getInstance().setVideoRotation(videoRotation, context);
    }

    public static VideoDeviceEntity getCurConnDevice() {
        return DMVPhoneManager.getInstance().getCurrentDevice();
    }

    public static void enableSpeaker(boolean enable) {
        DMVPhoneManager.getInstance().setSpeakerEnabled(enable);
    }

    public static boolean isSpeakerEnable() {
        return DMVPhoneManager.getInstance().isSpeakerEnabled();
    }

    public static boolean hasCurrentCall() {
        // Answers through the manager's hasOutgoingCall.
        return DMVPhoneManager.getInstance().hasOutgoingCall();
    }

    public static void addAccountToBlackList(Context context, String accountName, int deviceType) {
        // The blacklist methods map to addContact, removeContact and getSavedDevices, and
        // getDisplayName maps to getContactName.
        DMVPhoneManager.getInstance().addContact(context, accountName, deviceType);
    }

    public static String getDisplayName(Context context) {
        return DMVPhoneManager.getInstance().getContactName(context);
    }

    public static void removeAccountFromBlackList(Context context, String accountName) {
        DMVPhoneManager.getInstance().removeContact(context, accountName);
    }

    public static List<String> getBlackList(Context context) {
        return DMVPhoneManager.getInstance().getSavedDevices(context);
    }

    public static int enableCallPreview(boolean enable, Context context) {
        // Forwards to setCallReminder and returns its result.
        return DMVPhoneManager.getInstance().setCallReminder(enable, context);
    }
}
