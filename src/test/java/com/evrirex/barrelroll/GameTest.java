/*
 * Base for the game's Robolectric tests. start waits for a GameScreen, and helpers then read and
 * write the game's private fields by reflection. They also run code on the game's thread through
 * postRunnable and drive play: a first coin, clearing the level, placing objects, crashing, and
 * recording sound calls. The game draws on its own thread while the test thread reads, so within
 * and onFrame end by waiting for a frame to finish before anything is asserted. Every test gets
 * its own device, which stop ends.
 */
package com.evrirex.barrelroll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evrirex.barrelroll.data.LevelReader;
import com.evrirex.barrelroll.data.PipeObjectData;
import com.evrirex.barrelroll.game.Ball;
import com.evrirex.barrelroll.game.CollidableObject;
import com.evrirex.barrelroll.game.Hub;
import com.evrirex.barrelroll.game.PipeObject;
import com.evrirex.barrelroll.game.Wheel;
import com.evrirex.barrelroll.screens.GameScreen;
import com.evrirex.barrelroll.utils.Sounds;
import com.evrirex.barrelroll.utils.Utils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts a launcher on the stand-in device, as the README's start does, and reads the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * Set by start and stopped after each test. A test that starts a second app, as persistence
	 * does, stops the first one itself.
	 */
	protected Device device;

	protected Device start(Class<? extends AndroidApplication> launcher) throws Exception {
		device = Device.start(launcher);
		// The splash screen comes first; up to 10 s of frames are allowed before it must have
		// switched to a GameScreen.
		assertTrue("the splash opens a game", within(10, () -> game().getScreen() instanceof GameScreen));
		// A few more frames run before the test starts reading the new screen.
		device.waitFor(0.1f);
		return device;
	}

	@After
	public void stop() throws Exception {
		// Null when Device.start threw, so a failed launch is not followed by a second failure
		// here.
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
		// Searches everything ShadowLog captured under the tag, so a message logged at any earlier
		// point in the test counts.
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
		// Walks up the class chain so that inherited private fields are found; the first class
		// that declares the name wins, so a subclass field hides one of the same name above it.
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
		// The latch and the one-slot array carry completion and any throwable from the game's
		// thread back to the test thread.
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] failed = {null};
		Gdx.app.postRunnable(() -> {
			try {
				code.run();
			} catch (Throwable t) {
				failed[0] = t;
			}
			done.countDown();
		});
		// Polls for up to 100 × 20 ms = 2 s of frames, keeping the main looper idle meanwhile; the
		// assert then requires that the code actually ran.
		for (int i = 0; i < 100 && done.getCount() > 0; i++) device.waitFor(0.02f);
		assertTrue(done.await(0, TimeUnit.SECONDS));
		// Anything thrown on the game's thread, including a failed assert inside code, is rethrown
		// here and fails the test.
		if (failed[0] != null) throw new AssertionError(failed[0]);
	}

	/**
	 * Waits until the frame that may be running now has run to its end: what onFrame posts runs
	 * only before a later frame renders.
	 */
	protected void frameEnds() throws Exception {
		onFrame(() -> { });
	}

	/**
	 * Waits up to the given time for the condition; tells whether it came. The condition is seen
	 * from this thread, maybe in the middle of the frame that makes it true, so once it holds this
	 * also waits for that frame to end: all that the frame sets can then be read.
	 */
	protected boolean within(float seconds, BooleanSupplier condition) throws Exception {
		// One check every 10 ms, so within(5, …) tries 500 times. The condition is checked again
		// after the loop, because the loop also ends when the tries run out.
		for (int i = 0; i < seconds * 100 && !condition.getAsBoolean(); i++) device.waitFor(0.01f);
		if (!condition.getAsBoolean()) return false;
		frameEnds();
		return true;
	}

	/**
	 * Collects the first coin as a player does: a drag across the wheel, back and forth.
	 */
	protected void startRun() throws Exception {
		// Horizontal drags at y 460 between x 240 and 1040, 1.5 s each and alternating direction.
		// At most four are made, and they stop once the score leaves 0.
		String[] drags = {"drag 240 460 1040 460 1.5", "drag 1040 460 240 460 1.5"};
		for (int i = 0; i < 4 && hub().getScore() == 0; i++) device.perform(drags[i % 2] + "; wait 0.1");
		// The coin's sound and the music start after the score, in the same frame.
		frameEnds();
		assertEquals("the first coin is collected", 1, hub().getScore());
	}

	/**
	 * From now on the level holds only what the test adds.
	 */
	protected void clearLevelAhead() throws Exception {
		onFrame(() -> {
			GameScreen s = screen();
			// Only collidables more than 0.5 ahead are removed, so whatever is at or behind the
			// ball stays; pipe objects that are collidables but no longer listed go with them, and
			// other pipe objects remain.
			List<CollidableObject> collidables = get(s, "_collidables");
			List<PipeObject> objects = get(s, "_pipe_objects");
			set(s, "_levelreader", new LevelReader(new ArrayList<PipeObjectData>()));
			collidables.removeIf(o -> o.getRelZ() > 0.5f);
			objects.removeIf(o -> o instanceof CollidableObject && !collidables.contains(o));
		});
	}

	/**
	 * Adds an object dz ahead of the ball, turned by the given degrees from where the ball is now.
	 */
	protected void addAhead(float dz, float degrees, PipeObjectData.Type type) throws Exception {
		onFrame(() -> {
			GameScreen s = screen();
			// The ball's angle minus the wheel's, turned into degrees, puts an offset of 0 in line
			// with the ball, whatever the wheel has turned.
			float ball = GameTest.<Ball>get(s, "_ball").getAngle();
			float wheel = GameTest.<Wheel>get(s, "_wheel").getAngle();
			float z = GameTest.<Float>get(s, "_z_ball") + dz;
			try {
				// addPipeObject is private, so it is found and called by reflection; any failure,
				// including one thrown inside it, becomes an AssertionError that onFrame rethrows.
				Method add = GameScreen.class.getDeclaredMethod("addPipeObject", PipeObjectData.class);
				add.setAccessible(true);
				add.invoke(s, new PipeObjectData(z, Utils.rad2deg(ball - wheel) + degrees, type));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/**
	 * Ends the run on a wall half the pipe wide, right in front of the ball. Returns once the frame
	 * that ended it has drawn the end screen, which gives its labels their text.
	 */
	protected void crash() throws Exception {
		clearLevelAhead();
		// The wall is 1.5 ahead at the ball's own angle, so the ball meets it unless steered away;
		// within allows up to 5 s.
		addAhead(1.5f, 0, PipeObjectData.Type.WALL180);
		assertTrue("the wall ends the run", within(5, () -> screen().gameState == GameScreen.State.END));
	}

	/**
	 * Puts a recorder in front of one of the game's sounds; it lists what the game calls on it.
	 */
	protected List<String> record(String sound) throws Exception {
		final List<String> calls = new ArrayList<String>();
		// getField finds only public fields, so sound must name a public field of Sounds. The
		// proxy replaces that field in the Sounds instance and forwards every call to the real
		// Sound.
		final Field f = Sounds.class.getField(sound);
		final Sound real = (Sound) f.get(Sounds.get());
		f.set(Sounds.get(), Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
				(proxy, method, args) -> {
					// Calls come from the game's thread while the test thread reads the list, so
					// each add is made under the list's lock.
					synchronized (calls) {
						calls.add(method.getName());
					}
					// The real sound's result, such as the id from play, is returned unchanged, so
					// the game runs as it would without the recorder.
					return method.invoke(real, args);
				}));
		return calls;
	}
}
