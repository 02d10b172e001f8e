/*
 * Stand-in for the system's hidden A2DP service interface, in the pre-API-18 form that
 * BluetoothHelper calls: only those members and Stub.asInterface, so that the app compiles.
 * It is not the system's service; on a device (and under Robolectric) the platform's own
 * android.bluetooth.IBluetoothA2dp is loaded in its place.
 */
package android.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IBluetoothA2dp extends IInterface {

    abstract class Stub extends Binder implements IBluetoothA2dp {
        private static final String DESCRIPTOR = "android.bluetooth.IBluetoothA2dp";

        public static IBluetoothA2dp asInterface(IBinder obj) {
            return obj == null ? null : (IBluetoothA2dp) obj.queryLocalInterface(DESCRIPTOR);
        }
    }

    boolean connectSink(BluetoothDevice device) throws RemoteException;

    boolean disconnectSink(BluetoothDevice device) throws RemoteException;

    BluetoothDevice[] getNonDisconnectedSinks() throws RemoteException;

    int getSinkState(BluetoothDevice device) throws RemoteException;

    boolean connect(BluetoothDevice device) throws RemoteException;

    boolean disconnect(BluetoothDevice device) throws RemoteException;

    List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) throws RemoteException;

    int getConnectionState(BluetoothDevice device) throws RemoteException;
}
