/*
 * Singleton front to the device's default Bluetooth adapter, with a check whether Bluetooth is
 * switched on.
 */
package build.social.com.social.blueteeth.manager;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙适配器
 */
public class BltManager {
    private static final BltManager INSTANCE = new BltManager();

    public static BltManager getInstance() {
        return INSTANCE;
    }

    public BluetoothAdapter getmBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** 是否有蓝牙设备打开 */
    public boolean checkBleDevice1() {
        BluetoothAdapter adapter = getmBluetoothAdapter();
        // The default adapter is null on a device without Bluetooth, and that case counts as not
        // enabled.
        return adapter != null && adapter.isEnabled();
    }
}
