// Stand-in for linphone's preferences: the video and debug settings the vphone SDK sets.
package org.linphone;

public class LinphonePreferences {
    private static final LinphonePreferences instance = new LinphonePreferences();
    /**
     * These values are only kept in memory, and nothing reads them; linphone's setters pass them
     * on to the core.
     */
    private boolean acceptVideo, initiateVideo, video, debug, provisioningLoginView = true;

    public static LinphonePreferences instance() {
        return instance;
    }

    public void setAutomaticallyAcceptVideoRequests(boolean on) {
        acceptVideo = on;
    }

    public void setInitiateVideoCall(boolean on) {
        initiateVideo = on;
    }

    public void enableVideo(boolean on) {
        video = on;
    }

    public void setDebugEnabled(boolean on) {
        debug = on;
    }

    public void disableProvisioningLoginView() {
        provisioningLoginView = false;
    }
}
