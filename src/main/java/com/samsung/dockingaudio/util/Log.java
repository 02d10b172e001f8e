/*
 * Logging wrapper that writes under one fixed tag. It prefixes each message with the caller's
 * simple class name, method and line number, found by walking the current thread's stack trace.
 * Debug output can be switched off at runtime, while verbose and error messages are always
 * written.
 */
package com.samsung.dockingaudio.util;

import android.text.TextUtils;

public final class Log {
	private static final String TAG = "DockAudio";

	/**
	 * Static and shared by all callers. Nothing here sets it back to true, so once disabled, debug
	 * output stays off.
	 */
	private static boolean D = true;
	
	public static void disableDebugMessages() {
		D = false;
	}

	public static void v(String msg) {
		android.util.Log.v(TAG, getLocation() + msg);
	}

	public static void d(String msg) {
		if (D) {
			android.util.Log.d(TAG, getLocation() + msg);
		}
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, getLocation() + msg);
	}

	public static void e(String msg, Throwable tr) {
		android.util.Log.e(TAG, getLocation() + msg, tr);
	}

	private static String getLocation() {
		String str = "[]: ";
		String className = Log.class.getName();

		StackTraceElement[] traces;
		traces = Thread.currentThread().getStackTrace();
		boolean found = false;

		// First caller frame after the frames belonging to this class
		for (int i = 0; i < traces.length; i++) {
			StackTraceElement trace = traces[i];

			try {
				if (found) {
					// startsWith also skips frames from nested classes of Log, whose names begin
					// with the Log class name.
					if (!trace.getClassName().startsWith(className)) {
						// If the class cannot be loaded, the catch skips this frame and the search
						// moves on. If no frame matches, the prefix stays "[]: ".
						Class<?> clazz = Class.forName(trace.getClassName());
						str = "[" + getClassName(clazz) + ":" + trace.getMethodName() + ":" + trace.getLineNumber() + "]: ";
						break;
					}
				} else if (trace.getClassName().startsWith(className)) {
					found = true;
					continue;
				}
			} catch (ClassNotFoundException e) {
				// ignore error
			}
		}

		return str;
	}

	private static String getClassName(Class<?> clazz) {
		if (clazz != null) {
			if (!TextUtils.isEmpty(clazz.getSimpleName())) {
				return clazz.getSimpleName();
			}

			// Anonymous classes have an empty simple name, so the nearest named enclosing class is
			// used. An anonymous click listener inside MusicAppFragment is therefore reported as
			// MusicAppFragment.
			return getClassName(clazz.getEnclosingClass());
		}

		return "";
	}
}
