// Stand-in for a linphone account (proxy config): what the account builder sets, and its registration.
package org.linphone.core;

public class LinphoneProxyConfig {
    public String username, userId, password, domain, displayName, expires;
    public LinphoneAddress.TransportType transport;
    LinphoneCore core;
    boolean register = true, registered;
    Reason error = Reason.None;

    public Reason getError() {
        return error;
    }

    public LinphoneProxyConfig edit() {
        return this;
    }

    public void enableRegister(boolean on) {
        register = on;
    }

    public void done() {
        if (core != null) core.register(this);
    }
}
