// Stand-in for linphone call parameters.
package org.linphone.core;

public class LinphoneCallParams {
}
