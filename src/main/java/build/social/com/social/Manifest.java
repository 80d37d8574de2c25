/*
 * Holds the package's own permission name strings as constants, grouped in a nested permission
 * class in the same way as the platform's Manifest.permission.
 */
package build.social.com.social;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "build.social.com.social.permission.C2D_MESSAGE";
        public static final String MESSAGE = "build.social.com.social.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "build.social.com.social.permission.MIPUSH_RECEIVE";
        public static final String TOPPUSH_RECEIVE = "build.social.com.social.permission.TOPPUSH_RECEIVE";
        /**
         * Joins a fixed prefix with the package name, which gives a permission name tied to this
         * app.
         */
        public static final String social = "getui.permission.GetuiService." + "build.social.com.social";
    }
}
