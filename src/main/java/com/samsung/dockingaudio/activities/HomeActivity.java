package com.samsung.dockingaudio.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.samsung.dockingaudio.fragments.MusicAppFragment;

/**
 * Launcher screen, also opened from the notification: shows the music player button.
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restart the fragment manager brings the fragment back by itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new MusicAppFragment()).commit();
		}
	}
}
