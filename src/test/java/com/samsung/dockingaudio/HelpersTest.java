/*
 * Tests the utility classes. The wallpaper helper must save, reload and scale a bitmap down toward
 * the screen size. Each preference subclass must bind its title into its row view, and the
 * checkbox row must write its state back. Drawable ids are looked up by name, and the Log wrapper
 * must prefix each message with its caller and drop debug output once it is disabled.
 */
package com.samsung.dockingaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.Preference;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.dockingaudio.preferences.GreedyCheckBoxPreference;
import com.samsung.dockingaudio.preferences.GreedyListPreference;
import com.samsung.dockingaudio.preferences.GreedyPreference;
import com.samsung.dockingaudio.preferences.GreedyPreferenceCategory;
import com.samsung.dockingaudio.util.ResourceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wallpaperIsSavedAndDecodedDownToScreen() throws Exception {
        // The wallpapers folder does not exist under the fresh temporary root, so the successful
        // save below shows that saveToTempFile creates it.
        String path = tmp.getRoot() + "/wallpapers/picture.png";
        assertTrue(WallpaperHelper.saveToTempFile(Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888), path));
        assertEquals(1000, WallpaperHelper.getSavedBitmap(path).getWidth());

        // The default 320x470 screen gives 1400 / 470 = 2 for the taller side.
        Bitmap prepared = WallpaperHelper.prepareWallpaper(app, path);
        // Trace: 1000x1400 divided by the factor 2 gives 500x700.
        assertEquals(500, prepared.getWidth());
        assertEquals(700, prepared.getHeight());

        // A path that names no readable file gives null instead of a bitmap.
        assertNull(WallpaperHelper.prepareWallpaper(app, "drawable/bg"));
        // Saving to a bare relative file name fails and reports false rather than throwing.
        assertFalse(WallpaperHelper.saveToTempFile(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "picture.png"));
        // Saved paths are built under external storage in Android/data followed by the app's
        // package directory.
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                        "Android/data/com.samsung.dockingaudio/" + WallpaperHelper.SCALED_WALLPAPER).getPath(),
                WallpaperHelper.getFullSavedPath(WallpaperHelper.SCALED_WALLPAPER));
    }

    @Test
    public void preferenceRowsBindAndCheckBoxWritesItself() {
        LinearLayout parent = new LinearLayout(app);
        Preference[] rows = {new GreedyPreference(app), new GreedyListPreference(app),
                new GreedyPreferenceCategory(app), new GreedyCheckBoxPreference(app)};
        for (Preference row : rows) {
            row.setTitle("Row " + row.getClass().getSimpleName());
            // getView(null, parent) inflates a new row, so every subclass's layout must still
            // expose android:id/title for the title to show.
            TextView title = (TextView) row.getView(null, parent).findViewById(android.R.id.title);
            assertEquals("Row " + row.getClass().getSimpleName(), title.getText().toString());
        }

        GreedyCheckBoxPreference check = (GreedyCheckBoxPreference) rows[3];
        // The box must be clickable, and toggling it must change the preference's checked state
        // directly, in both directions.
        CheckBox box = (CheckBox) check.getView(null, parent).findViewById(android.R.id.checkbox);
        assertTrue(box.isClickable());
        box.setChecked(true);
        assertTrue(check.isChecked());
        box.setChecked(false);
        assertFalse(check.isChecked());
    }

    @Test
    public void drawableIsFoundByName() {
        assertEquals(R.drawable.indicator_icon_dockingaudio,
                ResourceHelper.getDrawableIdByName("indicator_icon_dockingaudio", app));
        assertEquals(0, ResourceHelper.getDrawableIdByName("no_such_picture", app));
    }

    @Test
    public void logPrefixesCallerAndStopsDebugWhenDisabled() {
        ShadowLog.clear();
        // The expected line number is the current frame's line plus one, which is the Log.d call
        // below.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        com.samsung.dockingaudio.util.Log.d("debug");
        // The caller here is an anonymous class, yet the prefix must read HelpersTest and the
        // method name run.
        new Runnable() {
            @Override
            public void run() {
                com.samsung.dockingaudio.util.Log.e("from inner");
            }
        }.run();
        // After this call d is dropped but v still logs, so the tag holds three entries: debug,
        // the inner error and verbose.
        com.samsung.dockingaudio.util.Log.disableDebugMessages();
        com.samsung.dockingaudio.util.Log.d("hidden");
        com.samsung.dockingaudio.util.Log.v("verbose");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DockAudio");
        assertEquals(3, logs.size());
        assertEquals("[HelpersTest:logPrefixesCallerAndStopsDebugWhenDisabled:" + line + "]: debug", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertTrue(logs.get(1).msg, logs.get(1).msg.startsWith("[HelpersTest:run:"));
        // v must log at a level other than DEBUG.
        assertNotEquals(Log.DEBUG, logs.get(2).type);
        assertTrue(logs.get(2).msg.endsWith("]: verbose"));
    }
}
