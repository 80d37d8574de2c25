// Stand-in for a linphone codec.
package org.linphone.core;

public class PayloadType {
    private final String mime;
    boolean enabled = true;

    PayloadType(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
