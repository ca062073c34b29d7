/*
 * Shows the preference screen from the preferences resource and, when the screen closes, rereads
 * the stored values and applies them to the shared game view. It needs HungryBirds to have created
 * that view first.
 */
package com.solvirio.game.hungrybirds;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.preferences);
	}

	@Override
	protected void onDestroy() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int inputType = Integer.parseInt(prefs.getString("input_type", "3"));
		// The bird type falls back to 0 here, while HungryBirds.setPreferences falls back to 2.
		int birdType = Integer.parseInt(prefs.getString("bird_type", "0"));
		boolean collision = prefs.getBoolean("collision", true);
		boolean lastPoint = prefs.getBoolean("last_point", true);
		boolean sound = prefs.getBoolean("sound", true);
		HungryBirds.mGameView.setPreferences(inputType, birdType, collision, lastPoint,
				sound);
		// Restarts the idle timer so time spent on this screen does not count as idle.
		InputHandler.menuClosed();
		super.onDestroy();
	}
}
