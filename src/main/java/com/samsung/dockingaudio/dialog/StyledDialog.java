package com.samsung.dockingaudio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the app's dialogs: a plain dialog without a title bar.
 */
public class StyledDialog extends Dialog {

	public StyledDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
