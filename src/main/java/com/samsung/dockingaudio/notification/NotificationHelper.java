/*
 * Posts and clears a single ongoing notification that names the connected device and opens
 * HomeActivity when tapped. Both methods use the same tag and id, so a second sendNotification
 * replaces the first, and removeNotification clears whichever one is showing.
 */
package com.samsung.dockingaudio.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.samsung.dockingaudio.R;
import com.samsung.dockingaudio.activities.HomeActivity;

public class NotificationHelper {
	private static final String NOTIFICATION_TAG = "AuDock";
	private static final int NOTIFICATION_ID = 777;

	public static void sendNotification(Context ctx, String devName) {
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = R.drawable.indicator_icon_dockingaudio; 
		String sConnectedToPattern = ctx.getResources().getString(R.string.msg_connected_to);
		// msg_connected_to is a format pattern, and devName fills its placeholder.
		CharSequence notifMessage = String.format(sConnectedToPattern, devName);
		String header = ctx.getResources().getString(R.string.app_name);
		
		// The timestamp passed is 0 rather than the current time. FLAG_ONGOING_EVENT keeps the
		// notification from being cleared along with ordinary ones.
		Notification notification = new Notification(icon, notifMessage, 0);
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		Intent notificationIntent = new Intent(ctx, HomeActivity.class);
		// Request code 0 and flags 0 mean repeated calls get back a matching existing
		// PendingIntent instead of a new one.
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(ctx, header, notifMessage, contentIntent);
		notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification);
	}

	public static void removeNotification(Context ctx) {
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
	}
}
