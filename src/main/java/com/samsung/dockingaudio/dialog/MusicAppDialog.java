/*
 * Shows music players as a dialog list. Each map in players supplies an icon and a label for its
 * row, plus a PACKAGE and a NAME that a tap turns into an ACTION_MAIN launch in a new task. The
 * dialog closes right after that launch.
 */
package com.samsung.dockingaudio.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the players that MusicAppFragment found; picking one starts it.
 */
public class MusicAppDialog extends StyledDialog {

	public MusicAppDialog(final Context context, final ArrayList<HashMap<String, Object>> players) {
		super(context);
		// Rows use the platform's activity_list_item layout: APP_ICON goes to the icon view and
		// APP_NAME to text1, paired by position in the from and to arrays.
		SimpleAdapter adapter = new SimpleAdapter(context, players,
				android.R.layout.activity_list_item, new String[]{"APP_ICON", "APP_NAME"},
				new int[]{android.R.id.icon, android.R.id.text1});
		// SimpleAdapter binds only resource ids and uris to images, so the icon is set here.
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if (data instanceof Drawable) {
					((ImageView) view).setImageDrawable((Drawable) data);
					return true;
				}
				// Returning false leaves every other value, such as the APP_NAME text, to
				// SimpleAdapter's own binding.
				return false;
			}
		});
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter shows, so the map picked here belongs
				// to the tapped row.
				HashMap<String, Object> player = players.get(position);
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setComponent(new ComponentName((String) player.get("PACKAGE"),
						(String) player.get("NAME")));
				// Starting an activity from a context that is not an Activity requires NEW_TASK,
				// and context here can be any Context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				dismiss();
			}
		});
		setContentView(list);
	}
}
