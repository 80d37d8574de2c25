// Stand-in for linphone's utilities.
package org.linphone;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

import java.util.Arrays;
import java.util.List;

public class LinphoneUtils {
    public static List<LinphoneCall> getLinphoneCalls(LinphoneCore lc) {
        // The list is fixed-size in this stub, so adding or removing calls throws, unlike
        // linphone, which returns a modifiable copy.
        return Arrays.asList(lc.getCalls());
    }
}
