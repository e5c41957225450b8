/*
 * TV entry point, set up like the phone launcher except that on-screen controls are off; it still
 * turns on vibration and turns off fullscreen and links before starting the game.
 */
package com.evrirex.barrelroll;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class TvLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		BarrelRoll.Config game_config = new BarrelRoll.Config();
		game_config.allow_vibrate = true;
		game_config.allow_fullscreen = false;
		game_config.allow_mobile_links = false;
		game_config.allow_twitter_links = false;
		game_config.allow_screen_controls = false;
		initialize(new BarrelRoll(game_config), config);
	}
}
