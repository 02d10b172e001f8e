/*
 * Plain preference that binds through the standard Preference path. It then inspects the row view,
 * which it takes to be a LinearLayout, for a RelativeLayout first child.
 */
package com.samsung.dockingaudio.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class GreedyPreference extends Preference {

	private Typeface font;

	public GreedyPreference(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	public GreedyPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public GreedyPreference(Context context) {
		super(context);

	}

	@Override
	protected void onBindView(android.view.View view) {

		super.onBindView(view);
		LinearLayout layout = (LinearLayout) view;
		// The class comparison is exact, so only a RelativeLayout itself matches, not a subclass
		// of it.
		if(layout != null && layout.getChildAt(0).getClass().equals(RelativeLayout.class)) {
			RelativeLayout inner = (RelativeLayout) layout.getChildAt(0);
		}
	};
}
