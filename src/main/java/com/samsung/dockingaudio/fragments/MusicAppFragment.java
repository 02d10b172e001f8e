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

/**
 * Shows one button that opens a dialog listing the music players installed on the device.
 */
public class MusicAppFragment extends Fragment {

	private ArrayList<HashMap<String, Object>> playersList;
	private boolean isMusicAppDialogShowing;
	private StyledDialog musicAppDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frg_musicapps, container, false);

		root.findViewById(R.id.btn_launchMusicApp).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialogForAvailableMusicApps();
					}
				});

		return root;
	}

	/**
	 * Collects package names in three passes: audio viewers not on the hide list, MUSIC_PLAYER
	 * handlers, then the predefined players. Only launcher activities whose package contains one
	 * of those names become dialog entries.
	 */
	public void showDialogForAvailableMusicApps() {

		// Dummy audio file, only used to find apps that handle audio content
		Intent temp = new Intent();
		temp.setAction(Intent.ACTION_VIEW).setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK);
		File f = new File("/mnt/sdcard/nothing.mp3");
		temp.setDataAndType(Uri.fromFile(f), "audio/*");
		List<ResolveInfo> temp1 = getActivity().getPackageManager()
				.queryIntentActivities(temp, 0);
		List<String> packages = new ArrayList<String>();
		String mPlayerPackage;
		String[] predefinedPackages = getResources().getStringArray(
				R.array.pre_defined_app_to_hide);
		for (ResolveInfo ri : temp1) {
			boolean packegeToBeAdded = true;
			mPlayerPackage = ri.activityInfo.packageName;
			Log.d("Player:" + ri.activityInfo.packageName + " activity:"
					+ ri.activityInfo.name);
			// Matching is by substring, so one hide-list entry hides every package whose name
			// contains it.
			for (String s : predefinedPackages) {
				if (mPlayerPackage.contains(s)) {
					packegeToBeAdded = false;
					break;
				}
			}
			if (packegeToBeAdded) {
				packages.add(mPlayerPackage);
			}
		}
		
		// Rebuilt on every call, so each dialog reflects the apps installed at that moment.
		playersList = new ArrayList<HashMap<String, Object>>();
		Log.d("PLAYER list *********************");
		Intent i0 = new Intent("android.intent.action.MUSIC_PLAYER");
		List<ResolveInfo> temp2 = getActivity().getPackageManager()
				.queryIntentActivities(i0, 0);
		for (ResolveInfo ri : temp2) {
			mPlayerPackage = ri.activityInfo.packageName;
			Log.d("Player:" + ri.activityInfo.packageName + " activity:"
					+ ri.activityInfo.name);
			// Handlers of MUSIC_PLAYER are not checked against the hide list; only duplicates are
			// skipped.
			if (!packages.contains(mPlayerPackage)) {
				packages.add(mPlayerPackage);
			}
		}
		Log.d("Pre defined players*********************");
		String[] sharedPacks = getResources().getStringArray(
				R.array.pre_defined_music_players);

		for (String sharedPackage : sharedPacks) {
			if (!packages.contains(sharedPackage)) {
				Log.d("Package:" + sharedPackage);
				packages.add(sharedPackage);
			}
		}

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		List<ResolveInfo> listPackages = getActivity().getPackageManager()
				.queryIntentActivities(mainIntent, 0);
		PackageManager pManager = getActivity().getPackageManager();

		Log.d("Final players**************************");

		for (ResolveInfo ri : listPackages) {
			String mPackage = ri.activityInfo.packageName;
			Log.d("All available packages:" + mPackage);

			// An activity whose package contains several collected names is added once.
			for (String player : packages) {
				if (mPackage.contains(player)) {
					Log.d("Final player:" + mPackage);
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					// Every entry carries the label, icon, package and activity class name under
					// these four keys.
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
		showDialog();
	}

	private void showDialog() {
		musicAppDialog = new MusicAppDialog(getActivity(), playersList);
		musicAppDialog.show();
	}

}
