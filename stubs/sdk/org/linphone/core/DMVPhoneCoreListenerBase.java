// Stand-in for the vphone SDK's linphone core listener base: the two events the SDK overrides, empty by default.
package org.linphone.core;

public class DMVPhoneCoreListenerBase {
    public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {
    }

    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
    }
}
