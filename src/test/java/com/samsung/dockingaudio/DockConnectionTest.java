/*
 * Robolectric tests of the dock connection flow. connect() replays what ConnectionService does
 * after a successful connect: it runs the volume helper, then posts the notification. sinkState()
 * sends sink-state broadcasts and then drains the main looper, so the receivers have run before
 * any assertion. The tests check the level saved under key-vol-gen, the notification tagged AuDock
 * with id 777, the volume restore on disconnect, and how BluetoothHelper behaves when no A2DP
 * service can be bound.
 */
package com.samsung.dockingaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.samsung.dockingaudio.activities.HomeActivity;
import com.samsung.dockingaudio.notification.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DockConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * JUnit makes a new test instance per method, so max is read again for each test.
     */
    private final int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    private int volume() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The volume is set first so that adjustOnConnect has a known level to save before it turns
     * music up.
     */
    private void connect(int volumeBefore) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBefore, 0);
        new AudioVolumeHelper(app).adjustOnConnect();
        NotificationHelper.sendNotification(app, "[Samsung] Dock");
    }

    private void sinkState(int state) {
        app.sendBroadcast(new Intent(BluetoothHelper.ACTION_SINK_STATE_CHANGED)
                .putExtra(BluetoothHelper.EXTRA_SINK_STATE, state));
        // sendBroadcast only queues delivery on the main looper; without idling it, the receivers
        // would not yet have run when the test checks volume or notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectingSavesLevelTurnsMusicUpAndNotifies() {
        connect(4);
        // The -1 default tells a missing key apart from a saved level; connect(4) must have stored
        // exactly 4.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("key-vol-gen", -1));
        assertEquals(max, volume());

        // AuDock and 777 are the tag and id the other tests also look up, so all of them follow
        // the same posted notification.
        Notification notification = notifications.getNotification("AuDock", 777);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Connected to [Samsung] Dock",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void serviceBinderReachesA2dpLookup() throws Exception {
        Intent bind = new Intent(app, ConnectionService.class);
        assertNotNull(app.getPackageManager().resolveService(bind, 0));
        // For a local binder, asInterface returns the stub itself, so connect runs in-process and
        // its exception reaches the test directly.
        IConnectionProvider provider = IConnectionProvider.Stub.asInterface(
                Robolectric.setupService(ConnectionService.class).onBind(bind));
        // This host refuses the implicit bind to the system's A2DP service (see README).
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> provider.connect("00:11:22:33:44:55"));
        // The platform rejects an implicit service intent with an IllegalArgumentException whose
        // message mentions explicit intents.
        assertTrue(refused.getMessage().contains("explicit"));
        // The bind fails before the result callback runs, so neither the saved level nor the
        // notification may exist.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("key-vol-gen"));
        assertNull(notifications.getNotification("AuDock", 777));
    }

    @Test
    public void disconnectBroadcastRestoresLevelAndRemovesNotification() {
        connect(4);
        // A CONNECTED broadcast by itself must leave the volume that connect(4) raised to max
        // unchanged.
        sinkState(BluetoothHelper.SINK_STATE_CONNECTED);
        assertEquals(max, volume());
        assertNotNull(notifications.getNotification("AuDock", 777));

        // Trace: 4 was saved and the volume is now max, so DISCONNECTED brings it back to 4 and
        // removes the notification.
        sinkState(BluetoothHelper.SINK_STATE_DISCONNECTED);
        assertEquals(4, volume());
        assertNull(notifications.getNotification("AuDock", 777));
    }

    @Test
    public void disconnectLeavesVolumeWithoutSavedLevelOrBelowMax() {
        // No level has been saved yet in this test, so a disconnect at max leaves the volume where
        // it is.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        sinkState(BluetoothHelper.SINK_STATE_DISCONNECTED);
        assertEquals(max, volume());

        connect(4);
        // Trace: 4 is saved, then the volume is lowered to 7, which is below max, so the
        // disconnect keeps 7 instead of restoring 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        sinkState(BluetoothHelper.SINK_STATE_DISCONNECTED);
        assertEquals(7, volume());
    }

    @Test
    public void dockRulesWithoutA2dp() {
        // The bracketed tag matches in any letter case; the same words without brackets do not
        // match, and a null name returns false rather than throwing.
        assertTrue(BluetoothHelper.isItAudioDock("My [SAMSUNG] dock"));
        assertFalse(BluetoothHelper.isItAudioDock("Samsung dock"));
        assertFalse(BluetoothHelper.isItAudioDock(null));

        final Boolean[] reported = {null};
        BluetoothHelper.Callback<Boolean> callback = new BluetoothHelper.Callback<Boolean>() {
            @Override
            public void result(Boolean result) {
                reported[0] = result;
            }
        };
        BluetoothHelper.connectToAudioDock(app, null, callback);
        // The callback has already run with FALSE when connectToAudioDock returns for a null
        // device.
        assertEquals(Boolean.FALSE, reported[0]);

        // The A2DP lookup finds no service: the connect still reports false.
        reported[0] = null;
        // Because bindService returns false, the A2DP service lookup fails without reaching the
        // real service.
        Context noA2dp = new ContextWrapper(app) {
            @Override
            public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                return false;
            }
        };
        BluetoothHelper.connectToAudioDock(noA2dp,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), callback);
        assertEquals(Boolean.FALSE, reported[0]);

        // With no A2DP binding, the queries give null, -1 and false, and disconnecting must still
        // return without throwing.
        assertNull(BluetoothHelper.getAlreadyConnectedDevice());
        assertEquals(-1, BluetoothHelper.getSinkState());
        assertFalse(BluetoothHelper.isAlreadyConnectedToAudioDock());
        BluetoothHelper.disconnectFromAudioDock();
    }
}
