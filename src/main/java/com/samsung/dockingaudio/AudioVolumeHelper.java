/*
 * Saves the music stream volume to the default shared preferences when the dock connects, then
 * raises that stream to its maximum. On disconnect it puts the saved level back, but only if the
 * volume is still at maximum. adjustOnConnect must run first: until a value is saved, the -1
 * default skips the restore.
 */
package com.samsung.dockingaudio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.samsung.dockingaudio.util.Log;

public class AudioVolumeHelper {
    /**
     * The save in adjustOnConnect and the read in adjustOnDisconnect both use this key.
     */
    private static final String KEY_VOL_GENERAL = "key-vol-gen";

    Context mContext;
    AudioManager mAudioManager;
    SharedPreferences mPreferences;


    public AudioVolumeHelper(Context ctx) {
        mContext = ctx;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /*
    1. Save volume
    2. Set max volume
    */
    public void adjustOnConnect() {
        // Read before setToMaxVolume, so the level saved is the one from before the dock
        // connected.
        int volCurr = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Save default volume only to file
        mPreferences.edit().putInt(KEY_VOL_GENERAL, volCurr).commit();
        Log.d("Save current vol (key-vol-gen): " + volCurr);
        setToMaxVolume();
    }

    /*
    1. Set previous volume
    */
    public void adjustOnDisconnect() {
        // If the user changes the volume while docked (for example max 15, now 10), the equality
        // check fails and the user's level is kept.
        int volCurr = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Restore default volume only in case curr volume==max
        if (volCurr == volMax) {
            // A -1 here means nothing was saved yet, so the restore is skipped.
            int volTarget = mPreferences.getInt(KEY_VOL_GENERAL, -1);
            if (volTarget != -1) {
                // Flags 0 leave out FLAG_SHOW_UI, so no volume panel appears.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volTarget, 0);
                Log.d("Replace by vol (key-vol-gen): " + volTarget);
            }
        }
    }

    private void setToMaxVolume() {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC), 0);
    }
}
