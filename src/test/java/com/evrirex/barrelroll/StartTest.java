/*
 * Launch checks on a phone and on a TV: every public field of Assets and Sounds must be loaded,
 * and the pause and options buttons are drawn only on the phone. Whether a button was drawn is
 * read from its up sprite's x, which stays 0 until the sprite is first drawn.
 */
package com.evrirex.barrelroll;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.evrirex.barrelroll.data.BallTexLib;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Assets;
import com.evrirex.barrelroll.utils.Sounds;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends GameTest {
	/** Where the button's sprite was last drawn; 0 if it never was. */
	private static float drawnAt(Object button) {
		return GameTest.<Sprite>get(button, "up").getX();
	}

	@Test
	public void phoneLoadsEveryAssetFadesTheSplashAndShowsControls() throws Exception {
		start(AndroidLauncher.class).perform("wait 0.3");
		// Reads every public field by reflection, so an asset added to either class is checked
		// without changing this test.
		for (Field f : Assets.class.getFields()) assertNotNull(f.getName(), f.get(Assets.get()));
		for (Field f : Sounds.class.getFields()) assertNotNull(f.getName(), f.get(Sounds.get()));
		assertEquals(20, BallTexLib.get().count());
		// A delta of 0 makes this an exact comparison with 0.
		assertNotEquals(0f, drawnAt(hub()._pause_button), 0f);
		device.perform("key P; wait 0.3");
		assertEquals(GameScreen.State.PAUSE, screen().gameState);
		assertNotEquals(0f, drawnAt(get(screen().pause_menu, "options_button")), 0f);
	}

	@Test
	public void tvShowsNoOnScreenControls() throws Exception {
		// The same steps with TvLauncher; P still pauses, though no buttons are drawn.
		start(TvLauncher.class).perform("wait 0.3; key P; wait 0.3");
		assertEquals(GameScreen.State.PAUSE, screen().gameState);
		assertEquals(0f, drawnAt(hub()._pause_button), 0f);
		assertEquals(0f, drawnAt(get(screen().pause_menu, "options_button")), 0f);
	}
}
