/*
 * Root game object that owns every shared service, reached from anywhere through get(), which
 * casts the running application listener. create() builds the preferences store, asset manager,
 * settings, sounds and libraries, restores saved settings and unlock progress, applies the saved
 * window mode and opens the splash screen. Each frame, render() draws the current screen and then
 * polls hotkeys that toggle settings. save() writes settings and unlock state into prefs and
 * flushes them to storage.
 */
package com.evrirex.barrelroll;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.evrirex.barrelroll.data.BallTexLib;
import com.evrirex.barrelroll.data.Settings;
import com.evrirex.barrelroll.data.Unlocker;
import com.evrirex.barrelroll.game.ColorChooser;
import com.evrirex.barrelroll.screens.SplashScreen;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.Sounds;
import com.evrirex.barrelroll.utils.TouchToPoint;

public class BarrelRoll extends Game {
	// Platform-specific switches, filled in by each launcher
	// (AndroidLauncher, TvLauncher, etc.).
	public static class Config {
		public boolean allow_vibrate;
		public boolean allow_fullscreen;
		public boolean allow_mobile_links;
		public boolean allow_twitter_links;
		public boolean allow_screen_controls = true;
	}
	public Config config;
	public Preferences prefs;
	public AssetManager manager;
	public Settings settings;
	public Sounds sounds;
	public BallTexLib ballLib;
	public Unlocker unlocker;
	public ColorChooser colorChooser;
	public TouchToPoint touchToPoint;
	public Assets assets;

	public BarrelRoll(Config config) {
		this.config = config;
	}
	
	@Override
	public void create () {
		prefs = Gdx.app.getPreferences("barrel_roll_prefs");
		manager = new AssetManager();
		settings = new Settings();
		sounds = new Sounds();
		touchToPoint = new TouchToPoint();
		assets = new Assets();
		ballLib = new BallTexLib();
		colorChooser = new ColorChooser();
		// The color library is initialised before Unlocker is built, because Unlocker keeps
		// references to this library and ballLib and counts their entries.
		colorChooser.init();
		unlocker = new Unlocker(ballLib, colorChooser); // rely on singletons being instantiated
		load();
		// The restored flag drives the window mode directly rather than through Option.set, so
		// nothing is written back to prefs during startup.
		if (Settings.get().fullScreen.on()) {
			BarrelRoll.get().setFullscreen();
		} else {
			BarrelRoll.get().setWindowed();
		}
		setScreen(new SplashScreen());
	}

	public static BarrelRoll get() {
		return ((BarrelRoll)Gdx.app.getApplicationListener());
	}
	
	@Override
	public void render () {
		// Overriding the parent class render to add custom keydown hooks.
		super.render();
		checkHotKeys();
	}

	/**
	 * Fullscreen toggles on raw key code 254 or on Alt with Enter, and only when the launcher
	 * allows fullscreen; since && binds tighter than ||, key 254 alone is enough. Codes 253 and
	 * 252 toggle music and sound on every platform. Each toggle goes through Option.set, which
	 * puts the value into prefs but does not flush it.
	 */
	private void checkHotKeys() {
		// Hotkeys to quickly turn fullscreen, music and sound on/off.
		if (get().config.allow_fullscreen && 
				(Gdx.input.isKeyJustPressed(254) ||
				(Gdx.input.isKeyPressed(Input.Keys.ALT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.ALT_RIGHT)) && Gdx.input.isKeyJustPressed(Input.Keys.ENTER))) {
			Settings.get().fullScreen.toggle();
		}
		if (Gdx.input.isKeyJustPressed(253)) {
			Settings.get().musicEnabled.toggle();
		}
		if (Gdx.input.isKeyJustPressed(252)) {
			Settings.get().soundEnabled.toggle();
		}
	}

	public void save() {
		settings.save(prefs);
		unlocker.save(prefs);
		// The put calls only stage values; flush is what writes them to storage.
		prefs.flush();
	}

	private void load() {
		settings.load(prefs);
		unlocker.load(prefs);
	}

	public void setFullscreen() {
		Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
	}
	public void setWindowed() {
		// Windowed mode is always a fixed 720 by 720 window, whatever the display size.
		Gdx.graphics.setWindowedMode(720, 720);
	}
}
