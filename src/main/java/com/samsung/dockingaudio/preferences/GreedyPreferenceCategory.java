/*
 * Preference category whose binding only delegates to PreferenceCategory, so the header looks and
 * behaves like a standard category.
 */
package com.samsung.dockingaudio.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

public class GreedyPreferenceCategory extends PreferenceCategory {

	private Typeface font;

	public GreedyPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	public GreedyPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public GreedyPreferenceCategory(Context context) {
		super(context);

	}

	@Override
	protected void onBindView(android.view.View view) {

		super.onBindView(view);
	};
}
