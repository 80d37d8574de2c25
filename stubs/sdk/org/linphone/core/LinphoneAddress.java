// Stand-in for a linphone SIP address (sip:user@host:port).
package org.linphone.core;

public class LinphoneAddress {
    public enum TransportType { LinphoneTransportUdp, LinphoneTransportTcp }

    private final String uri;

    public LinphoneAddress(String uri) {
        this.uri = uri;
    }

    public String getUserName() {
        int at = uri.indexOf('@');
        // A display name or a sips: prefix stays in the result here, unlike with linphone's
        // address parser.
        return uri.substring(uri.startsWith("sip:") ? 4 : 0, at < 0 ? uri.length() : at);
    }

    public String asString() {
        return uri;
    }
}
