/*
 * Loads the game's sound effects and looping music in two phases through an AssetManager: initLoad
 * queues the files, and initLoaded fetches them once loading completes. Sounds and music play only
 * when the matching Settings switch is on. get reaches the instance through the running
 * application listener, which must be a BarrelRoll.
 */
package com.evrirex.barrelroll.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.data.Settings;

public class Sounds {
	public Sound coin;
	public Sound crash;
	public Sound sidehit;
	public Sound groundhit;
	public Sound unlock;
	
	public Music music;

	public static void vibrate(int milliseconds) {
		// Vibrates only when both the user setting and the game config allow it.
		if (Settings.get().vibrationEnabled.on()
				&& BarrelRoll.get().config.allow_vibrate)
			Gdx.input.vibrate(milliseconds);
	}

	public void stopAllSounds() {
		coin.stop();
		crash.stop();
		sidehit.stop();
		groundhit.stop();
		unlock.stop();
	};

	public void stopMusic() {
		music.stop();
	};

	public void initLoad(AssetManager am) {
		am.load("sound/coin.ogg", Sound.class);
		am.load("sound/death.ogg", Sound.class);
		am.load("sound/almost.ogg", Sound.class);
		am.load("sound/side.ogg", Sound.class);
		am.load("sound/unlock.ogg", Sound.class);
		am.load("sound/music.ogg", Music.class);
	}

	public void initLoaded(AssetManager am) {
		coin = am.get("sound/coin.ogg", Sound.class);
		crash = am.get("sound/death.ogg", Sound.class);
		sidehit = am.get("sound/almost.ogg", Sound.class);
		groundhit = am.get("sound/side.ogg", Sound.class);
		unlock = am.get("sound/unlock.ogg", Sound.class);
		music = am.get("sound/music.ogg", Music.class);
		music.setLooping(true);
		// silent plays to warm up the audio
		coin.play(0);
		crash.play(0);
		sidehit.play(0);
		groundhit.play(0);
		unlock.play(0);
		// The music stays paused afterwards until startMusic resumes it.
		music.play();
		music.pause();
	}

	public void playSound(Sound sound) {
		if (!Settings.get().soundEnabled.on())
			return;
		// Uses the instance id returned by play to give just that instance a random pitch between
		// 0.95 and 1.05.
		sound.setPitch(sound.play(), Utils.randomRange(0.95f, 1.05f));
	}

	public static Sounds get() {
		return ((BarrelRoll)Gdx.app.getApplicationListener()).sounds;
	};

	public void startMusic() {
		if (Settings.get().musicEnabled.on())
			music.play();
	}

	public void playSound(Sound sound, float volume) {
		if (!Settings.get().soundEnabled.on())
			return;
		sound.play(volume);
	}

	public void setMusicVolume(float volume) {
		music.setVolume(volume);
	}

}
