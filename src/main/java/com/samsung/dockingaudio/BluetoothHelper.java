package com.samsung.dockingaudio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.IBluetoothA2dp;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.dockingaudio.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Helper class to implement a range of consistent Bluetooth interactions
 at one place and be able to use same logic in different places.
 */
public class BluetoothHelper {
    /**
     * Callback interface to return to other side of library
     */
    public static interface Callback<T> {
        public void result(T result);
    }

    /**
     * API 10 and older use the older a2dp action and extra names below.
     */
    private static final boolean PRE_HONEYCOMB = Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1;
    /**
     * Passed as-is to the A2DP service, so these must match the state numbers it uses.
     */
    public static final int SINK_STATE_DISCONNECTED = 0;
    public static final int SINK_STATE_CONNECTING = 1;
    public static final int SINK_STATE_CONNECTED = 2;
    public static final int SINK_STATE_DISCONNECTING = 3;

    public static final String ACTION_SINK_STATE_CHANGED = (PRE_HONEYCOMB) ? "android.bluetooth.a2dp.action.SINK_STATE_CHANGED" :
            "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED";
    public static final String EXTRA_SINK_STATE = (PRE_HONEYCOMB) ? "android.bluetooth.a2dp.extra.SINK_STATE" : "android.bluetooth.profile.extra.STATE";
    public static final String EXTRA_PREVIOUS_SINK_STATE = (PRE_HONEYCOMB) ? "android.bluetooth.a2dp.extra.PREVIOUS_SINK_STATE" :
            "android.bluetooth.profile.extra.PREVIOUS_STATE";

    /**
     * Set only by the callback in connectToAudioDock; until then the queries below return null or
     * -1, or do nothing.
     */
    private static IBluetoothA2dp A2DP = null;

    /**
     * Array of possible Bluetooth names for SE Audio Dock. Feel free to add new one
     */
    private static final String[] AUDIO_DOCK_BT_NAMES = {
            "[samsung]"
    };

    /**
     * @return array of all Connected and Connecting or Disconnecting devices
     */
    protected static BluetoothDevice[] getConnectedDevicesInternal() {
        // Stays null when no A2DP handle is set or the remote call fails; callers check for null,
        // not for an empty array.
        BluetoothDevice[] devArray = null;
        if (A2DP == null) {
            return devArray;
        }

        try {
            // Before Honeycomb the interface only offers getNonDisconnectedSinks, which covers the
            // same three states.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                devArray = A2DP.getNonDisconnectedSinks();
            } else {
                List<BluetoothDevice> devList = A2DP.getDevicesMatchingConnectionStates(
                        new int[]{SINK_STATE_CONNECTED, SINK_STATE_CONNECTING,
                                SINK_STATE_DISCONNECTING});
                devArray = new BluetoothDevice[devList.size()];
                devList.toArray(devArray);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return devArray;
    }

    /**
     * Find first connected bluetooth device or null
     *
     * @return device or null
     */
    public static BluetoothDevice getAlreadyConnectedDevice() {
        BluetoothDevice[] connectedDevArray = getConnectedDevicesInternal();
        if (connectedDevArray == null) {
            return null;
        }

        for (BluetoothDevice device : connectedDevArray) {
            // Returns the first device whose name matches a dock, even if it is still connecting
            // or disconnecting; other devices are skipped.
            if (isItAudioDock(device.getName())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Try to get first connected bluetooth device and check it is audio dock
     *
     * @return true if an audio dock is already connected
     */
    public static boolean isAlreadyConnectedToAudioDock() {
        BluetoothDevice device = getAlreadyConnectedDevice();
        return device != null && isItAudioDock(device.getName());
    }

    /**
     * Connect to audio dock bluetooth device.
     *
     * @param device bt device to connect to
     */
    public static void connectToAudioDock(Context context, final BluetoothDevice device, final Callback<Boolean> callback) {
        // A null device reports false at once, without looking up the A2DP service.
        if (device == null) {
            callback.result(false);
            return;
        }
        // Initialize global A2DP variable using system call
        getIBluetoothA2dp(context, new Callback<IBluetoothA2dp>() {
            @Override
            public void result(IBluetoothA2dp a2dp) {
                // Replaced on every lookup, so a failed lookup clears any earlier handle.
                A2DP = a2dp;
                if (a2dp != null) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            callback.result(a2dp.connectSink(device));
                        } else {
                            callback.result(a2dp.connect(device));
                        }
                    } catch (RemoteException e) {
                        callback.result(false);
                    }
                } else {
                    callback.result(false);
                }
            }
        });
    }


    /**
     * Disconnect currently connected audio dock
     */
    public static void disconnectFromAudioDock() {
        if (!isAlreadyConnectedToAudioDock()) {
            return;
        }
        // Find device and disconnect
        BluetoothDevice dev = getAlreadyConnectedDevice();
        if (dev != null) {
            disconnectFromAudioDock(dev);
        }
    }

    /**
     * Disconnect specific bluetooth device (audio dock)
     *
     * @param device bt device to disconnect from
     */
    public static void disconnectFromAudioDock(BluetoothDevice device) {
        // Does nothing until a connect has set A2DP; a remote failure is only logged.
        if (device == null || A2DP == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                A2DP.disconnectSink(device);
            } else {
                A2DP.disconnect(device);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check by name if bluetooth device could be our dock.
     *
     * @param btDevName bluetooth device some name
     * @return true if it is (maybe) dock
     */
    public static boolean isItAudioDock(String btDevName) {
        if (btDevName != null) {
            for (String devName : AUDIO_DOCK_BT_NAMES) {
                // The name is lowercased before a substring match, so entries in
                // AUDIO_DOCK_BT_NAMES must be lowercase.
                if (btDevName.toLowerCase().contains(devName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bond with remote device through the hidden createBond method
     *
     * @param targetBTDev is BlueTooth Device to bound
     */
    public static void createBond(BluetoothDevice targetBTDev) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (targetBTDev != null) {
            // createBond is reached through reflection; a null device does nothing, and reflection
            // failures go to the caller.
            Method createBondMethod = BluetoothDevice.class.getDeclaredMethod("createBond");
            createBondMethod.invoke(targetBTDev);
        }
    }

    /**
     * Get sink state
     * see constants defined above
     *
     * @return sink state
     */
    public static int getSinkState() {
        BluetoothDevice dev = getAlreadyConnectedDevice();
        // -1 means no dock was found, A2DP is unset or the remote call failed; otherwise one of
        // the SINK_STATE values.
        int state = -1;

        if (dev != null && A2DP != null) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    state = A2DP.getSinkState(dev);
                } else {
                    state = A2DP.getConnectionState(dev);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    public static void getIBluetoothA2dp(final Context context, final Callback<IBluetoothA2dp> callback) {
        // Below Jelly Bean MR1 the callback runs before this method returns; later it runs once
        // the service binds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            callback.result(getIBluetoothA2dpPreJellyBean());
        } else {
            //from Jelly Bean MR1 on, IBluetoothA2dp is obtained using bindService. This method is fully async
            getIBluetoothA2dpPostJellyBean(context, callback);
        }
    }

    private static IBluetoothA2dp getIBluetoothA2dpPreJellyBean() {
        IBluetoothA2dp ibta = null;
        try {

            //Hooking of ServiceManager class
            Class<?> cServiceManager = Class.forName("android.os.ServiceManager");

            //Hooking of getService method which will return us IBinder to BluetoothA2dp service
            Method mGetService = cServiceManager.getDeclaredMethod("getService", String.class);

            //Invoke ServiceManager.getService("bluetooth_a2dp") which returns the IBinder of the A2DP service
            IBinder b = (IBinder) mGetService.invoke(null, "bluetooth_a2dp");

            //Hooking of Stub class inside android.bluetooth.IBluetoothA2dp
            Class<?> icA2dp = Class.forName("android.bluetooth.IBluetoothA2dp");
            // Takes the first nested class of IBluetoothA2dp as its Stub.
            Class<?> stubClass = icA2dp.getDeclaredClasses()[0];

            //Obtain asInterface() method inside above class
            Method asInterface = stubClass.getDeclaredMethod("asInterface", IBinder.class);
            asInterface.setAccessible(true);

            ibta = (IBluetoothA2dp) asInterface.invoke(null, b);

        } catch (Exception e) {
            // Any reflection failure is logged and the method returns null.
            Log.e("Error " + e.getMessage());
        }
        return ibta;
    }

    private static void getIBluetoothA2dpPostJellyBean(Context context, final Callback<IBluetoothA2dp> callback) {
        // The interface's class name is used as the intent action for the bind.
        Intent intent = new Intent(IBluetoothA2dp.class.getName());
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                callback.result(IBluetoothA2dp.Stub.asInterface(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
            }
        };
        // If the bind is refused, the callback gets null at once; otherwise the result comes
        // through onServiceConnected.
        if (!context.bindService(intent, conn, 0)) {
            callback.result(null);
        }
    }
}
