/*
 * Shows a dialog that lists launchable music player apps when the fragment's launch button is
 * tapped. The list of package names is built in stages: packages with an activity that can view
 * audio files, minus any whose name contains a hidden entry; then handlers of the music player
 * action; then a predefined resource list. Each of the last two stages adds a name only if it is
 * not already present. Launcher activities are then matched against these names by substring, and
 * each match becomes a map of label, icon, package and activity name that is handed to the dialog.
 */
package com.samsung.dockingaudio.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.dockingaudio.R;
import com.samsung.dockingaudio.dialog.MusicAppDialog;
import com.samsung.dockingaudio.dialog.StyledDialog;
import com.samsung.dockingaudio.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicAppFragment extends Fragment {

	/**
	 * Rebuilt from scratch on each call to showDialogForAvailableMusicApps; each map holds the
	 * keys APP_NAME, APP_ICON, PACKAGE and NAME.
	 */
	private ArrayList<HashMap<String, Object>> playersList;
	private boolean isMusicAppDialogShowing;
	private StyledDialog musicAppDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frg_musicapps, container, false);

		// Each tap queries the package manager again, so apps installed or removed since the last
		// tap are reflected.
		root.findViewById(R.id.btn_launchMusicApp).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialogForAvailableMusicApps();
					}
				});

		return root;
	}

	public void showDialogForAvailableMusicApps() {

		// Dummy audio file, only used to find apps that handle audio content
		Intent audioViewIntent = new Intent();
		audioViewIntent.setAction(Intent.ACTION_VIEW).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK);
		File f = new File("/mnt/sdcard/nothing.mp3");
		audioViewIntent.setDataAndType(Uri.fromFile(f), "audio/*");
		List<ResolveInfo> audioViewers = getActivity().getPackageManager()
				.queryIntentActivities(audioViewIntent, 0);
		List<String> packages = new ArrayList<String>();
		String playerPackage;
		String[] packagesToHide = getResources().getStringArray(
				R.array.pre_defined_app_to_hide);
		// No duplicate check here, so a package with several audio viewer activities is added once
		// per activity. Hiding is by substring: a hide entry "foo" drops both "foo" and
		// "com.foo.player".
		for (ResolveInfo ri : audioViewers) {
			boolean packageToBeAdded = true;
			playerPackage = ri.activityInfo.packageName;
			Log.d("Player:" + ri.activityInfo.packageName + " activity:"
					+ ri.activityInfo.name);
			for (String s : packagesToHide) {
				if (playerPackage.contains(s)) {
					packageToBeAdded = false;
					break;
				}
			}
			if (packageToBeAdded) {
				packages.add(playerPackage);
			}
		}
		
		playersList = new ArrayList<HashMap<String, Object>>();
		Log.d("PLAYER list *********************");
		Intent musicPlayerIntent = new Intent("android.intent.action.MUSIC_PLAYER");
		List<ResolveInfo> musicPlayerHandlers = getActivity().getPackageManager()
				.queryIntentActivities(musicPlayerIntent, 0);
		for (ResolveInfo ri : musicPlayerHandlers) {
			playerPackage = ri.activityInfo.packageName;
			Log.d("Player:" + ri.activityInfo.packageName + " activity:"
					+ ri.activityInfo.name);
			// The hide list is not applied to these handlers or to the predefined names, so a
			// package dropped above can come back through either stage.
			if (!packages.contains(playerPackage)) {
				packages.add(playerPackage);
			}
		}
		Log.d("Pre defined players*********************");
		String[] predefinedPlayers = getResources().getStringArray(
				R.array.pre_defined_music_players);

		for (String predefinedPlayer : predefinedPlayers) {
			if (!packages.contains(predefinedPlayer)) {
				Log.d("Package:" + predefinedPlayer);
				packages.add(predefinedPlayer);
			}
		}

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		List<ResolveInfo> listPackages = getActivity().getPackageManager()
				.queryIntentActivities(mainIntent, 0);
		PackageManager pManager = getActivity().getPackageManager();

		Log.d("Final players**************************");

		// Each launcher activity is checked on its own, so an app with two launcher activities
		// gives two entries. Because the match uses contains, a short collected name such as a
		// shared package prefix matches every launcher package that includes it.
		for (ResolveInfo ri : listPackages) {
			String launcherPackage = ri.activityInfo.packageName;
			Log.d("All available packages:" + launcherPackage);

			// An activity whose package contains several collected names is added once.
			for (String player : packages) {
				if (launcherPackage.contains(player)) {
					Log.d("Final player:" + launcherPackage);
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("APP_NAME",
							ri.activityInfo.applicationInfo
									.loadLabel(pManager));
					hashMap.put("APP_ICON", ri.activityInfo.loadIcon(pManager));
					hashMap.put("PACKAGE", ri.activityInfo.packageName);
					hashMap.put("NAME", ri.activityInfo.name);
					playersList.add(hashMap);
					break;
				}
			}
		}
		// The dialog is shown even when playersList ends up empty.
		showDialog();
	}

	private void showDialog() {
		// A new dialog is built on every call, and the field keeps only the latest one.
		musicAppDialog = new MusicAppDialog(getActivity(), playersList);
		musicAppDialog.show();
	}

}
