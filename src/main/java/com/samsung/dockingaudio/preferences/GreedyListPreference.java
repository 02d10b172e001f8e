/*
 * List preference that keeps the standard ListPreference binding. After binding, it checks whether
 * the row's first child is a RelativeLayout and, if so, takes a reference to it.
 */
package com.samsung.dockingaudio.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GreedyListPreference extends ListPreference {

	private Typeface font;

	public GreedyListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GreedyListPreference(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(android.view.View view) {
		super.onBindView(view);
		final LinearLayout layout = (LinearLayout) view;
		// getClass().equals matches only an exact RelativeLayout, so a subclass of RelativeLayout
		// does not pass this test.
		if (layout != null && layout.getChildAt(0).getClass().equals(RelativeLayout.class)) {
			final RelativeLayout inner = (RelativeLayout) layout.getChildAt(0);
		}
	};

}
