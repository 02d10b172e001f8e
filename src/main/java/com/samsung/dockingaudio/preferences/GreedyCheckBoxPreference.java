/*
 * Checkbox preference whose checkbox widget takes clicks and focus itself. Toggling the box
 * directly writes the new value back into the preference.
 */
package com.samsung.dockingaudio.preferences;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class GreedyCheckBoxPreference extends CheckBoxPreference {

	public GreedyCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public GreedyCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public GreedyCheckBoxPreference(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// When no CheckBox is found, the row keeps the default CheckBoxPreference behaviour.
		CheckBox cb = getCheckBox(view);
		if (cb != null) {
			cb.setClickable(true);
			cb.setFocusable(true);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Routing the change through setChecked updates the preference's checked
					// state, just as a click on the row would.
					GreedyCheckBoxPreference.this.setChecked(isChecked);
				}
			});
		}

	}

	/**
	 * The instanceof test also covers a null result from findViewById, since null is not an
	 * instance of CheckBox.
	 */
	protected CheckBox getCheckBox(View view) {
		View checkboxView = view.findViewById(android.R.id.checkbox);
		if (!(checkboxView instanceof CheckBox)) {
			checkboxView = null;
		}
		return (CheckBox) checkboxView;
	}
}
