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
        // If building fails to load, serial_port is never attempted. After a swallowed failure,
        // any native call here throws UnsatisfiedLinkError.
        try {

            System.loadLibrary("building");

            System.loadLibrary("serial_port");
        } catch (UnsatisfiedLinkError e) {
            // a missing native library is ignored
            }
    }
}
