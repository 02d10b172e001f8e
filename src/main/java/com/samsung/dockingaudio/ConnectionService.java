/*
 * Hands out an IConnectionProvider binder whose connect call looks up the device for the given
 * address on the default adapter and passes it to BluetoothHelper.connectToAudioDock. Only when
 * that callback reports true does it raise the music volume and post the notification, which is
 * labelled with the device's name.
 */
package com.samsung.dockingaudio;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.dockingaudio.notification.NotificationHelper;

/**
 * Bound service behind IConnectionProvider: connects to the dock with the given address, then
 * turns music up and shows the notification.
 */
public class ConnectionService extends Service {

    private final IConnectionProvider.Stub mBinder = new IConnectionProvider.Stub() {
        @Override
        public void connect(String deviceAddress) {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and that
            // exception goes back to the caller of connect.
            final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
            BluetoothHelper.connectToAudioDock(ConnectionService.this, device, new BluetoothHelper.Callback<Boolean>() {
                @Override
                public void result(Boolean connected) {
                    if (connected) {
                        new AudioVolumeHelper(ConnectionService.this).adjustOnConnect();
                        NotificationHelper.sendNotification(ConnectionService.this, device.getName());
                    }
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same stub instance, so all bound callers go through one connect
        // implementation.
        return mBinder;
    }
}
