/*
 * Holds the standard Bluetooth Serial Port Profile UUID for RFCOMM sockets.
 */
package build.social.com.social.blueteeth.contants;

import java.util.UUID;

public class BltContant {
    /** 串口服务 */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
