package build.social.com.social.bean;

/**
 * These native entry points work only after the libraries below have loaded.
 */
public class YDevice {

    public static native int ioct2(int iostate, int act);

    public static native int ioctl(int iostate, int act);

    public static native int getLightIntensityStatus();
    public static native int controlCamera(int direction, int act);
    public static native int openled();
    public static native void closeled();

    static {
        // Each library is attempted on its own. After a swallowed failure, a native call of that
        // library throws UnsatisfiedLinkError.
        try {

            System.loadLibrary("building");
        } catch (UnsatisfiedLinkError e) {
            // a missing native library is ignored
        }
        try {

            System.loadLibrary("serial_port");
        } catch (UnsatisfiedLinkError e) {
            // a missing native library is ignored
            }
    }
}
