// Stand-in for linphone's failure reasons.
package org.linphone.core;

public enum Reason { None, BadCredentials, Unauthorized, IOError }
