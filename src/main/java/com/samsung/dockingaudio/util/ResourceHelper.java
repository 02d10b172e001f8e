/*
 * Looks up a drawable id by name in the package that holds the R class, returning 0, as
 * getIdentifier does, when no drawable has that name.
 */
package com.samsung.dockingaudio.util;

import android.content.Context;

import com.samsung.dockingaudio.R;

public class ResourceHelper {
	
	public static int getDrawableIdByName(String name, Context ctx) {
		String packageName = R.class.getPackage().getName();
		return ctx.getResources().getIdentifier(packageName +  ":drawable/" + name , null, null); 
	}
}
