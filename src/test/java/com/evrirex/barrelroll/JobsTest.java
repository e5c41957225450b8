/*
 * End-to-end checks of play driven by Device scripts. They cover steering by drag and keys; a
 * run's coins, speed, near miss and crash with their sounds and vibration; and the score display
 * and saved best. They also cover the pause and resume rules, the end screen's unlock animation,
 * the options toggles, unlock counts, what survives a restart, the debug keys, and sound, music
 * and vibration obeying their settings. Each test starts a fresh app and reads private state
 * through GameTest's helpers.
 */
package com.evrirex.barrelroll;

import android.os.Vibrator;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evrirex.barrelroll.data.BallTex;
import com.evrirex.barrelroll.data.BallTexLib;
import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.data.Settings;
import com.evrirex.barrelroll.data.Unlocker;
import com.evrirex.barrelroll.game.ColorChooser;
import com.evrirex.barrelroll.game.CollidableObject;
import com.evrirex.barrelroll.game.Particle;
import com.evrirex.barrelroll.game.Wheel;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Sounds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobsTest extends GameTest {
	/**
	 * Radians; it grows as LEFT is held and shrinks as X is held.
	 */
	private static float wheelAngle() {
		return GameTest.<Wheel>get(screen(), "_wheel").getAngle();
	}

	private static long vibrated() {
		// Robolectric's vibrator reports the length in ms of the last vibration asked for, and 0
		// if none was; the tests expect 20 for a near miss and 100 for a crash.
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds();
	}

	static String text(Object o, String label) {
		return GameTest.<Label>get(o, label).getText().toString();
	}

	private Object end() {
		// The end screen's menu, a private field of GameScreen; its labels are read by name below.
		return get(screen(), "end_menu");
	}

	@Test
	public void steering() throws Exception {
		start(AndroidLauncher.class);
		float a = wheelAngle();
		// A drag from the right of the centre to above it turns the wheel with the finger, a quarter
		// while it is down, and on as it coasts.
		device.perform("drag 940 360 640 60 0.5");
		// A quarter turn is π/2, checked with 0.15 rad of tolerance.
		assertTrue(wheelAngle() > a + Math.PI / 2 - 0.15);
		a = wheelAngle();
		device.perform("hold LEFT 0.3");
		assertTrue(wheelAngle() > a + 0.5f);
		a = wheelAngle();
		device.perform("wait 0.3");
		assertTrue("the wheel coasts once the key is up", wheelAngle() > a + 0.5f);
		a = wheelAngle();
		device.perform("hold X 0.3");
		assertTrue(wheelAngle() < a - 0.5f);
		device.perform("hold Z 1.2");
		assertTrue("the ball drops off the rim and lands", within(4, () -> logged("DEBUG", "stopped_vel=")));
	}

	@Test
	public void aRun() throws Exception {
		start(AndroidLauncher.class);
		// The recorders go in before the run begins, so the first coin's play is caught.
		List<String> coin = record("coin"), crash = record("crash"), side = record("sidehit");
		startRun();
		assertTrue(coin.contains("play"));
		assertTrue(Sounds.get().music.isPlaying());
		// One coin gives a forward speed of √2 and two give √3, so the speed is the square root of
		// the score plus one.
		assertEquals(Math.sqrt(2), GameTest.<Float>get(screen(), "_z_vel"), 1e-6);
		float ahead = 0;
		for (CollidableObject o : GameTest.<List<CollidableObject>>get(screen(), "_collidables")) ahead = Math.max(ahead, o.getRelZ());
		assertTrue("the level is generated ahead", ahead > 15);
		// Q adds one coin, as keys also checks.
		device.perform("key Q");
		assertEquals(2, hub().getScore());
		assertEquals(Math.sqrt(3), GameTest.<Float>get(screen(), "_z_vel"), 1e-6);

		clearLevelAhead();
		device.perform("wait 4");
		// A WALL22 set 20 degrees off the ball's line, 1.2 ahead: close enough to graze the ball,
		// yet the run goes on.
		addAhead(1.2f, 20, PipeObjectData.Type.WALL22);
		List<Particle> sparks = get(screen(), "_particles");
		assertTrue("a near miss kicks the ball with sparks", within(2, () -> !sparks.isEmpty()));
		assertTrue(side.contains("play"));
		assertEquals(20, vibrated());
		assertEquals(GameScreen.State.GAME, screen().gameState);

		crash();
		assertTrue(crash.contains("play"));
		// The crash's 100 ms replaces the near miss's 20 as the last vibration.
		assertEquals(100, vibrated());
	}

	@Test
	public void score() throws Exception {
		start(AndroidLauncher.class);
		startRun();
		device.waitFor(0.1f);
		// The hub shows the score with a leading "$ ".
		assertEquals("$ 1", text(hub(), "_score_text"));
		// device.prefs reads the app's own preferences file, so this is what a restart would load.
		assertEquals("the best is saved at once", 1, device.prefs().get("bestScore"));
		assertEquals(GameScreen.State.GAME, screen().gameState);
	}

	@Test
	public void pauseAndResume() throws Exception {
		start(AndroidLauncher.class);
		startRun();
		clearLevelAhead();
		// P pauses. The pause menu names the current theme and ball, and the music drops to 0.4
		// volume until the game resumes.
		device.perform("key P; wait 0.2");
		assertEquals(GameScreen.State.PAUSE, screen().gameState);
		assertEquals("THEME: BARREL ROLL\nBALL: DEFAULT", text(screen().pause_menu, "colors_label_"));
		assertEquals(0.4f, Sounds.get().music.getVolume(), 0);
		device.perform("key SPACE; wait 0.2");
		assertEquals(GameScreen.State.GAME, screen().gameState);
		assertEquals(1f, Sounds.get().music.getVolume(), 0);
		// DPAD_CENTER also pauses. The tap about 0.2 s later comes inside the half-second guard
		// and is ignored, while the tap after a further 0.4 s wait falls outside it and resumes.
		device.perform("key DPAD_CENTER; wait 0.1; tap 640 600; wait 0.2");
		assertEquals("a tap in the first 0.5 s does not resume", GameScreen.State.PAUSE, screen().gameState);
		device.perform("wait 0.4; tap 640 600; wait 0.2");
		assertEquals(GameScreen.State.GAME, screen().gameState);
		// The first tap hits the hub's pause button at the top right, and the second, 0.7 s later,
		// hits the options button near the same spot, which opens options instead of resuming.
		device.perform("tap 1230 50; wait 0.7; tap 1205 75; wait 0.2");
		assertEquals("a tap on the options button does not resume", GameScreen.State.PAUSE, screen().gameState);
		// The options are closed and SPACE resumes; then leaving the app pauses the game, and
		// coming back leaves it paused.
		device.perform("tap 1205 75; key SPACE; leave; back; wait 0.2");
		assertEquals(GameScreen.State.PAUSE, screen().gameState);
	}

	@Test
	public void endScreen() throws Exception {
		// Seeds progress at 98 of 100 and a best of 5 before start loads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("barrel_roll_prefs", 0).edit()
				.putInt("coin_unlock_progress", 98).putInt("bestScore", 5).commit();
		start(AndroidLauncher.class);
		List<String> unlock = record("unlock");
		startRun();
		// W adds ten coins, making the score 11, which beats the best of 5.
		device.perform("key W");
		crash();
		device.waitFor(0.1f);
		assertEquals("SCORE: $ 11", text(end(), "score_label_"));
		assertEquals("NEW BEST!", text(end(), "best_label_"));
		// The counter first shows the old progress. 98 + 11 = 109 passes 100, which unlocks one
		// ball and leaves 9; the 9 is saved at once, while the label animates toward it.
		assertEquals("$ 98 / $ 100", text(end(), "next_unlock_counter_label_"));
		assertEquals(9, device.prefs().get("coin_unlock_progress"));
		assertEquals("BALL UNLOCKED: CIRCLES", text(end(), "unlocked_label_"));
		assertTrue(within(1.5f, () -> unlock.contains("play")));
		// Neither the key nor the tap during the animation starts a run.
		device.perform("key SPACE; tap 640 600; wait 0.5");
		assertEquals("no new run before the animation ends", GameScreen.State.END, screen().gameState);
		assertTrue(within(2.5f, () -> text(end(), "next_unlock_counter_label_").equals("$ 9 / $ 100")));
		// Half a second more after the counter reaches $ 9, then SPACE starts the run.
		device.perform("wait 0.5; key SPACE; wait 0.2");
		assertEquals(GameScreen.State.GAME, screen().gameState);
		// The new run uses the ball that was just unlocked.
		assertEquals("the new run shows what was unlocked", "Circles", BallTexLib.get().getCurrent().name);

		startRun();
		crash();
		// The second run scores 1, so the best stays at 11 and no new best is shown.
		assertEquals("BEST: $ 11", text(end(), "best_label_"));
		// 1.5 s after the crash the animation is over, so a tap is enough to restart.
		device.perform("wait 1.5; tap 640 600; wait 0.2");
		assertEquals(GameScreen.State.GAME, screen().gameState);
	}

	@Test
	public void options() throws Exception {
		start(AndroidLauncher.class);
		startRun();
		clearLevelAhead();
		// The pause button, then the options button. The three taps along the top left, at x 75,
		// 187 and 300, then turn off sound, music and vibration, and each change is saved at once.
		device.perform("tap 1230 50; wait 0.2; tap 1205 75; wait 0.2");
		assertTrue(screen().pause_menu.options_on);
		device.perform("tap 75 75; tap 187 75; tap 300 75; wait 0.1");
		assertEquals(false, device.prefs().get("setting_sound_enabled"));
		assertEquals(false, device.prefs().get("setting_music_enabled"));
		assertEquals(false, device.prefs().get("setting_vibration_enabled"));
		// With music off, the music stops even while the game is paused.
		assertFalse(Sounds.get().music.isPlaying());
		device.perform("tap 1205 75; wait 0.1");
		assertFalse(screen().pause_menu.options_on);
		assertEquals(GameScreen.State.PAUSE, screen().gameState);

		device.perform("key SPACE");
		// SPACE resumes the game so that the wall can end the run.
		crash();
		device.perform("wait 0.2; tap 1205 75; wait 0.2");
		// The end menu has its own options panel, opened by the button at the same spot and
		// tracked by its own options_on flag.
		assertTrue(GameTest.<Boolean>get(end(), "options_on"));
		device.perform("tap 75 75; wait 0.1");
		// Sound was off, so one tap on its toggle turns it back on.
		assertEquals(true, device.prefs().get("setting_sound_enabled"));
		device.perform("tap 1205 75; wait 0.1");
		assertFalse(GameTest.<Boolean>get(end(), "options_on"));
		assertEquals(GameScreen.State.END, screen().gameState);
	}

	@Test
	public void unlocks() throws Exception {
		start(AndroidLauncher.class);
		// 14 themes and 20 balls in all, the counts RulesTest's share arithmetic relies on.
		assertEquals(14, ColorChooser.get().count());
		assertEquals(20, BallTexLib.get().count());
		// Every ball has at least one dot to draw.
		for (BallTex ball : BallTexLib.get().textures) assertFalse(ball.name, ball.vectors.isEmpty());
		// The Earth takes a dot where its texture is not black: some of the 1650 or so of a full grid.
		int earth = BallTexLib.get().earth.vectors.size();
		// Between 100 and 1300: plenty of dots, yet well short of a full grid.
		assertTrue(earth > 100 && earth < 1300);
		// F2 unlocks everything, so each R that follows can pick any of the 14 themes.
		device.perform("key F2; wait 0.1");
		assertTrue(Unlocker.get().unlockedAll());
		Set<String> themes = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			device.perform("key R; wait 0.2");
			themes.add(ColorChooser.get().getScheme().name);
		}
		assertTrue("a random one of those unlocked", themes.size() > 1);
		startRun();
		crash();
		// With everything unlocked, the counter's heading changes to this text.
		assertEquals("YOU UNLOCKED EVERYTHING!", text(end(), "next_unlock_label_"));
	}

	@Test
	public void persistence() throws Exception {
		start(AndroidLauncher.class);
		startRun();
		// Key code 252 turns sound off from its default of on, as keys also checks.
		device.perform("key 252");
		crash();
		// The first app is stopped before the second start. The new app reads the same
		// preferences, so sound off, a best of 1 and coin progress of 1 carry over.
		device.stop();
		start(AndroidLauncher.class);
		assertFalse(Settings.get().soundEnabled.on());
		assertEquals(1, hub().getBestScore());
		assertEquals(1, Unlocker.get().getCoinProgress());
	}

	@Test
	public void keys() throws Exception {
		start(AndroidLauncher.class);
		startRun();
		clearLevelAhead();
		device.perform("key Q");
		assertEquals(2, hub().getScore());
		device.perform("key W");
		// W adds ten: 2 + 10 = 12.
		assertEquals(12, hub().getScore());
		device.perform("key F12");
		// F12 clears every saved preference.
		assertTrue(device.prefs().isEmpty());
		device.perform("key F2");
		assertTrue(Unlocker.get().unlockedAll());
		// 253 turns music off and 252 turns sound off.
		device.perform("key 253; key 252");
		assertFalse(Settings.get().musicEnabled.on());
		assertFalse(Settings.get().soundEnabled.on());
		float t = get(screen(), "screenTime");
		// screenTime is the game's own clock: TAB held for 1 s advances it by less than 0.3, and
		// CONTROL_LEFT held for 0.3 s advances it by more than 2.
		device.perform("hold TAB 1");
		assertTrue(GameTest.<Float>get(screen(), "screenTime") - t < 0.3f);
		t = get(screen(), "screenTime");
		device.perform("hold CONTROL_LEFT 0.3");
		assertTrue(GameTest.<Float>get(screen(), "screenTime") - t > 2);
		GameScreen before = screen();
		// R replaces the GameScreen with a new one that starts at a score of 0.
		device.perform("key R; wait 0.1");
		assertNotSame(before, screen());
		assertEquals(0, hub().getScore());
	}

	@Test
	public void soundMusicAndVibrationFollowTheirSettings() throws Exception {
		start(AndroidLauncher.class);
		List<String> coin = record("coin"), crash = record("crash");
		// Vibration is turned off on the game's thread, between frames, so the change does not
		// race the game.
		onFrame(() -> Settings.get().vibrationEnabled.set(false));
		device.perform("key 252");
		// Turning sound off calls stop on every sound, checked here on two of them.
		assertTrue("turning sound off stops the sounds", coin.contains("stop") && crash.contains("stop"));
		startRun();
		assertFalse(coin.contains("play"));
		// Only sound is off, so the music still starts with the run.
		assertTrue(Sounds.get().music.isPlaying());
		device.perform("key 253");
		assertFalse(Sounds.get().music.isPlaying());
		crash();
		assertFalse(crash.contains("play"));
		// 0 means the vibrator was never asked to vibrate in this test.
		assertEquals(0, vibrated());
	}
}
