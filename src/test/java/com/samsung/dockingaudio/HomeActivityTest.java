/*
 * install() registers a launcher activity, package plus .Main, in the shadow package manager and
 * can add one extra intent filter. The test installs four packages, opens HomeActivity from the
 * app's own launch intent and clicks the music button. It then checks that the MusicAppDialog
 * lists exactly the expected three, each with an icon, and that picking the player starts its
 * activity in a new task and closes the dialog.
 */
package com.samsung.dockingaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.samsung.dockingaudio.activities.HomeActivity;
import com.samsung.dockingaudio.dialog.MusicAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private void install(String pkg, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The final assertion expects this package-plus-.Main class name in the started intent.
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, launcher);
        if (filter != null) {
            pm.addIntentFilterForActivity(activity, filter);
        }
    }

    @Test
    public void buttonListsInstalledPlayersAndPickingOneStartsIt() throws Exception {
        IntentFilter audioViewer = new IntentFilter(Intent.ACTION_VIEW, "audio/*");
        install("org.example.viewer", audioViewer);
        install("com.android.soundrecorder", audioViewer);
        install("org.example.player", new IntentFilter("android.intent.action.MUSIC_PLAYER"));
        // Its only filter is the launcher one, so its place in the list cannot come from an audio
        // or player filter.
        install("com.spotify.music", null);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.samsung.dockingaudio");
        // The launch intent must resolve to HomeActivity, which confirms it is the app's launcher
        // entry.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        activity.findViewById(R.id.btn_launchMusicApp).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MusicAppDialog);
        assertTrue(dialog.isShowing());
        // setContentView puts the ListView in as the only child of the dialog's content frame.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ListAdapter adapter = list.getAdapter();
        Set<String> names = new HashSet<String>();
        int playerIndex = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Map<?, ?> entry = (Map<?, ?>) adapter.getItem(i);
            assertTrue(entry.get("APP_ICON") != null);
            // The labels collected here are compared against package strings.
            names.add(entry.get("APP_NAME").toString());
            if ("org.example.player".equals(entry.get("PACKAGE"))) {
                playerIndex = i;
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList("org.example.viewer", "org.example.player",
                "com.spotify.music")), names);

        // The player's row position is looked up above rather than assumed, since the test does
        // not fix the list order.
        shadowOf(list).performItemClick(playerIndex);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.player", "org.example.player.Main"),
                started.getComponent());
        // The dialog must set NEW_TASK on the launch intent it starts.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // dismiss() runs after the start, so the dialog is closed once a player is picked.
        assertFalse(dialog.isShowing());
    }
}
