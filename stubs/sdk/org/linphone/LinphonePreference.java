// Stand-in for the vphone SDK's linphone account settings: the accounts are the core's proxy configs.
package org.linphone;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

public class LinphonePreference {
    private static final LinphonePreference instance = new LinphonePreference();

    public static LinphonePreference instance() {
        return instance;
    }

    public LinphoneCore getLc() {
        return LinphoneManager.getLcIfManagerNotDestroyedOrNull();
    }

    public int getAccountCount() {
        return getLc() == null ? 0 : getLc().getProxyConfigList().length;
    }

    public void deleteAccount(int n) {
        getLc().removeProxyConfig(getLc().getProxyConfigList()[n]);
    }

    public static class AccountBuilder {
        private final LinphoneCore lc;
        private final LinphoneProxyConfig cfg = new LinphoneProxyConfig();

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String v) {
            cfg.username = v;
            return this;
        }

        public AccountBuilder setUserId(String v) {
            cfg.userId = v;
            return this;
        }

        public AccountBuilder setPassword(String v) {
            cfg.password = v;
            return this;
        }

        public AccountBuilder setDomain(String v) {
            cfg.domain = v;
            return this;
        }

        public AccountBuilder setExpires(String v) {
            cfg.expires = v;
            return this;
        }

        public AccountBuilder setDisplayName(String v) {
            cfg.displayName = v;
            return this;
        }

        public AccountBuilder setTransport(LinphoneAddress.TransportType v) {
            cfg.transport = v;
            return this;
        }

        public void saveNewAccount() throws LinphoneCoreException {
            if (lc == null || cfg.username == null || cfg.domain == null) throw new LinphoneCoreException("no core, user or domain");
            lc.addProxyConfig(cfg);
        }
    }
}
