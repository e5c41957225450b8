package com.evrirex.barrelroll;

import android.os.Vibrator;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.game.CollidableObject;
import com.evrirex.barrelroll.game.Particle;
import com.evrirex.barrelroll.game.Wheel;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Sounds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobsTest extends GameTest {
	private static float wheelAngle() {
		return GameTest.<Wheel>get(screen(), "_wheel").getAngle();
	}

	private static long vibrated() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds();
	}

	@Test
	public void steering() throws Exception {
		start(AndroidLauncher.class);
		float a = wheelAngle();
		device.perform("hold LEFT 0.3");
		assertTrue(wheelAngle() > a + 0.5f);
		a = wheelAngle();
		device.perform("hold X 0.3");
		assertTrue(wheelAngle() < a - 0.5f);
		a = wheelAngle();
		// A drag from the right of the centre to above it turns the wheel with the finger, a quarter
		// while it is down, and on as it coasts.
		device.perform("drag 940 360 640 60 0.5");
		assertTrue(wheelAngle() > a + Math.PI / 2 - 0.15);
		device.perform("hold Z 1.2");
		assertTrue("the ball drops off the rim and lands", within(4, () -> logged("DEBUG", "stopped_vel=")));
	}

	@Test
	public void aRun() throws Exception {
		start(AndroidLauncher.class);
		List<String> coin = record("coin"), crash = record("crash"), side = record("sidehit");
		startRun();
		assertTrue(coin.contains("play"));
		assertTrue(Sounds.get().music.isPlaying());
		assertEquals(Math.sqrt(2), GameTest.<Float>get(screen(), "_z_vel"), 1e-6);
		float ahead = 0;
		for (CollidableObject o : GameTest.<List<CollidableObject>>get(screen(), "_collidables")) ahead = Math.max(ahead, o.getRelZ());
		assertTrue("the level is generated ahead", ahead > 25);
		device.perform("key Q");
		assertEquals(2, hub().getScore());
		assertEquals(Math.sqrt(3), GameTest.<Float>get(screen(), "_z_vel"), 1e-6);

		clearLevelAhead();
		device.perform("wait 4");
		addAhead(1.2f, 20, PipeObjectData.Type.WALL22);
		List<Particle> sparks = get(screen(), "_particles");
		assertTrue("a near miss kicks the ball with sparks", within(2, () -> !sparks.isEmpty()));
		assertTrue(side.contains("play"));
		assertEquals(20, vibrated());
		assertEquals(GameScreen.State.GAME, screen().gameState);

		crash();
		assertTrue(crash.contains("play"));
		assertEquals(100, vibrated());
	}
}
