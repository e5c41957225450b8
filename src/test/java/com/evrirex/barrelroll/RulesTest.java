/*
 * Checks Unlocker's rules directly: whether a theme or a ball unlocks next, how coin progress
 * carries past 100, and when the end screen takes a new run. The Unlocker checks run on the game's
 * thread through onFrame and load chosen counts into the game's own preferences before each one.
 */
package com.evrirex.barrelroll;

import com.badlogic.gdx.Preferences;
import com.evrirex.barrelroll.data.Unlocker;
import com.evrirex.barrelroll.screens.GameScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends GameTest {
	/**
	 * Writes the counts to the preferences and reloads the Unlocker from them; clearNewlyUnlocked
	 * comes before every check, so the string read afterwards comes from that check's unlockNext
	 * alone.
	 */
	private static Unlocker load(int theme, int ball, int coins) {
		Preferences prefs = game().prefs;
		prefs.putInteger("unlocked_theme", theme).putInteger("unlocked_ball", ball).putInteger("coin_unlock_progress", coins).flush();
		Unlocker unlocker = Unlocker.get();
		unlocker.load(prefs);
		unlocker.clearNewlyUnlocked();
		return unlocker;
	}

	@Test
	public void theSmallerShareUnlocksAndOnATieTheBall() throws Exception {
		start(AndroidLauncher.class);
		onFrame(() -> {
			// Equal counts, and the tie goes to the ball.
			Unlocker u = load(0, 0, 0);
			u.unlockNext();
			assertEquals("BALL UNLOCKED: CIRCLES", u.getNewlyUnlockedString());
			// 1 of 14 themes is a larger share than 1 of 20 balls.
			u = load(1, 1, 0);
			u.unlockNext();
			assertEquals("BALL UNLOCKED: BEACHBALL", u.getNewlyUnlockedString());
			// 1 of 14 themes is about 0.071, less than 2 of 20 balls, 0.1, so the theme unlocks.
			u = load(1, 2, 0);
			u.unlockNext();
			assertEquals("THEME UNLOCKED: WALLY", u.getNewlyUnlockedString());
			// With everything unlocked, unlockNext reports nothing.
			u = load(13, 19, 0);
			assertTrue(u.unlockedAll());
			u.unlockNext();
			assertEquals("", u.getNewlyUnlockedString());
		});
	}

	@Test
	public void coinProgressCarriesPastOneHundred() throws Exception {
		start(AndroidLauncher.class);
		onFrame(() -> {
			Unlocker u = load(0, 0, 95);
			// 95 + 10 = 105 passes 100 and leaves 5; then 5 + 94 = 99 stays below 100, so nothing
			// unlocks.
			assertTrue(u.addCoinProgress(10));
			assertEquals(5, u.getCoinProgress());
			assertFalse(u.addCoinProgress(94));
			assertEquals(99, u.getCoinProgress());
			// However many coins, one run unlocks one thing.
			u = load(0, 0, 50);
			// 50 + 250 passes 100 more than once, yet progress ends at 0 and the saved ball and
			// theme counts go up by one in total.
			assertTrue(u.addCoinProgress(250));
			assertEquals(0, u.getCoinProgress());
			u.save(game().prefs);
			game().prefs.flush();
			assertEquals(1, game().prefs.getInteger("unlocked_ball", -1) + game().prefs.getInteger("unlocked_theme", -1));
		});
	}

	@Test
	public void theEndScreenTakesANewRunOnlyAfterItsAnimation() throws Exception {
		start(AndroidLauncher.class);
		startRun();
		crash();
		// Half a second after the crash, both SPACE and a tap are ignored; after another 0.8 s,
		// SPACE starts a run.
		device.perform("wait 0.5; key SPACE; tap 640 600; wait 0.3");
		assertEquals(GameScreen.State.END, screen().gameState);
		device.perform("wait 0.8; key SPACE; wait 0.2");
		assertEquals(GameScreen.State.GAME, screen().gameState);
	}
}
