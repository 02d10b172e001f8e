/*
 * Reacts to sink-state-change broadcasts. When the new state is disconnected, it adjusts the
 * volume through AudioVolumeHelper and removes the ongoing connection notification. Any other
 * action or state is ignored.
 */
package com.samsung.dockingaudio.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.dockingaudio.AudioVolumeHelper;
import com.samsung.dockingaudio.BluetoothHelper;

public class BluetoothDisconnectionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (BluetoothHelper.ACTION_SINK_STATE_CHANGED.equals(action)) {
			int state = intent.getIntExtra(BluetoothHelper.EXTRA_SINK_STATE, BluetoothHelper.SINK_STATE_DISCONNECTED);
			// A missing extra also reads as disconnected, so it triggers the same volume
			// adjustment and notification removal.
			if( state == BluetoothHelper.SINK_STATE_DISCONNECTED) {
				AudioVolumeHelper helper =  new AudioVolumeHelper(context);
				helper.adjustOnDisconnect();
				NotificationHelper.removeNotification(context);
			}
		}
	}
}
