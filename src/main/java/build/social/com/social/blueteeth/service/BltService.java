/*
 * Lazily built singleton that listens for incoming RFCOMM connections on BltManager's adapter and
 * reports them through an Android Handler. run accepts one client, stores it in
 * SocialApplication.bluetoothSocket and posts message 3. runIsStartBlueTeeth posts message 8 once
 * BltManager's check passes. cancel closes the listener, which ends a blocked accept.
 */
package build.social.com.social.blueteeth.service;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.blueteeth.contants.BltContant;
import build.social.com.social.blueteeth.manager.BltManager;

import java.io.IOException;

/**
 * 监听蓝牙连接
 */

public class BltService {

    /**
     * Stays null when there is no adapter, the adapter is disabled, or opening the listener
     * failed.
     */
    private BluetoothServerSocket bluetoothServerSocket;    //服务的
    private BluetoothSocket socket;//连接socket

    private BltService() {
        createBltService();
    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call, so the first
     * attempt to open the listener happens then.
     */
    private static class BlueToothServices {
        private static BltService bltService = new BltService();
    }

    public static BltService getInstance() {
        return BlueToothServices.bltService;
    }

    public BluetoothSocket getSocket() {
        return socket;
    }

    public BluetoothServerSocket getBluetoothServerSocket() {
        return bluetoothServerSocket;
    }

    /**
     * An IOException skips the assignment and leaves the field null, so run can try again.
     */
    private void createBltService() {
        try {
            //判断是否支持蓝牙传输
            if (BltManager.getInstance().getmBluetoothAdapter() == null) {
                // Device does not support Bluetooth
            } else if (BltManager.getInstance().getmBluetoothAdapter().isEnabled()) {
                //创建一个BluetoothServerSocket对象，同时开始监听客户端的连接
                bluetoothServerSocket = BltManager.getInstance().getmBluetoothAdapter().listenUsingRfcommWithServiceRecord("build.social.com.social", BltContant.SPP_UUID);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 等待客户端连接
     * @param handler
     */
    public void run(Handler handler) {
        try {
            //接受客户端的连接
            if (bluetoothServerSocket == null) {
                // The retry covers Bluetooth being switched on after the singleton was built. If
                // it still fails, run returns without posting anything to the handler.
                createBltService();
            }
            if (bluetoothServerSocket == null) {
                return;
            }
            // accept blocks until a client connects or the listener is closed, so run has to be
            // called off the main thread.
            do {
                socket = getBluetoothServerSocket().accept();  // Blocking call
            } while (socket == null);
            SocialApplication.bluetoothSocket = socket;
            Message message=new Message();
            message.what=3;
            message.obj = socket.getRemoteDevice();
            handler.sendMessage(message);
        } catch (IOException e) {
            try {
                // This is also reached when cancel closes the listener while accept is waiting.
                getBluetoothServerSocket().close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 检查是否有蓝牙设备打开
     * @param handler
     */
    public void runIsStartBlueTeeth(Handler handler) {
        // Polls with no pause and holds its thread until checkBleDevice1 returns true. Until then
        // it does not return.
        while (true){

            System.out.println("蓝牙服务监听");
            if(BltManager.getInstance().checkBleDevice1()){
                System.out.println("里会线程阻塞，直到有蓝牙设备打开才会往下走");
                Message message=new Message();
                message.what=8;
                handler.sendMessage(message);
                break;
            }
            System.out.println("蓝牙服务是否会收到消息");
        }
    }


    //关闭服务器端socket
    public void cancel() {
        try {
            if (getBluetoothServerSocket() != null) {
                getBluetoothServerSocket().close();
            }
        } catch (IOException e) {
            Log.e("blueTooth", "关闭服务器socket失败");
        }
    }


}
