/*
 * Android entry point: when the activity is created it builds a default backend configuration and
 * a game Config that turns on vibration and on-screen controls and turns off fullscreen and both
 * kinds of link, then starts the game with them.
 */
package com.evrirex.barrelroll;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		BarrelRoll.Config game_config = new BarrelRoll.Config();
		game_config.allow_vibrate = true;
		game_config.allow_fullscreen = false;
		game_config.allow_mobile_links = false;
		game_config.allow_twitter_links = false;
		game_config.allow_screen_controls = true;
		initialize(new BarrelRoll(game_config), config);
	}
}
