package com.evrirex.barrelroll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evrirex.barrelroll.game.Hub;
import com.evrirex.barrelroll.screens.GameScreen;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import device.Device;

import static org.junit.Assert.assertTrue;

/**
 * Starts a launcher on the stand-in device, as the README's start does, and reads the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected Device device;

	protected Device start(Class<? extends AndroidApplication> launcher) throws Exception {
		device = Device.start(launcher);
		for (int i = 0; i < 200 && !(game().getScreen() instanceof GameScreen); i++) {
			device.waitFor(0.05f);
		}
		assertTrue("the splash opens a game", game().getScreen() instanceof GameScreen);
		return device;
	}

	@After
	public void stop() throws Exception {
		if (device != null) device.stop();
	}

	protected static BarrelRoll game() {
		return (BarrelRoll) Gdx.app.getApplicationListener();
	}

	protected static GameScreen screen() {
		return (GameScreen) game().getScreen();
	}

	protected static Hub hub() {
		return get(screen(), "_hub");
	}

	protected static boolean logged(String tag, String prefix) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) {
		try {
			Field f = findField(o.getClass(), name);
			return (T) f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object o, String name, Object value) {
		try {
			findField(o.getClass(), name).set(o, value);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Runs the code on the game's thread, between two frames.
	 */
	protected void onFrame(Runnable code) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			code.run();
			done.countDown();
		});
		for (int i = 0; i < 100 && done.getCount() > 0; i++) device.waitFor(0.02f);
		assertTrue(done.await(0, TimeUnit.SECONDS));
	}
}
