// Stand-in for an Android phone or TV and its GL thread, on Robolectric: it starts a launcher
// activity, plays the GL thread's part (surface created and changed, then a frame about 60 times a
// second on a thread of its own), hands key and touch input to the graphics view, and can leave the
// app and come back. Robolectric's MediaPlayer is given media info, so the music can play.
package device;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device {
	private final ActivityController<? extends AndroidApplication> controller;
	private final Thread frames;
	private volatile boolean on = true;
	private volatile Throwable failure;
	private long downTime;

	public static Device start(Class<? extends AndroidApplication> launcher) {
		new SharedLibraryLoader().load("gdx");
		GdxNativesLoader.disableNativesLoading = true;
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return new Device(launcher);
	}

	private Device(Class<? extends AndroidApplication> launcher) {
		controller = Robolectric.buildActivity(launcher).setup();
		final AndroidGraphics graphics = (AndroidGraphics) activity().getGraphics();
		final int width = activity().getResources().getDisplayMetrics().widthPixels;
		final int height = activity().getResources().getDisplayMetrics().heightPixels;
		// Every call on this GL10 does nothing and returns null, or a fixed version string where
		// the method returns a String, whereas a real GL10 acts on the device's GL context and
		// reports its own values.
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getReturnType() == String.class ? "OpenGL ES 2.0" : null;
					}
				});
		frames = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					graphics.onSurfaceCreated(gl, null);
					graphics.onSurfaceChanged(gl, width, height);
					while (on) {
						graphics.onDrawFrame(gl);
						Thread.sleep(16);
					}
				} catch (Throwable t) {
					failure = t;
				}
			}
		}, "GLThread");
		frames.start();
	}

	public AndroidApplication activity() {
		return controller.get();
	}

	/**
	 * Runs what a user does, one step a line or between semicolons: wait SECONDS, key KEY, hold KEY
	 * SECONDS, tap X Y, drag X0 Y0 X1 Y1 SECONDS, leave, back. KEY is a name of Input.Keys (LEFT,
	 * P, DPAD_CENTER) or a key code; X and Y are screen pixels from the top left.
	 */
	public Device perform(String script) throws Exception {
		for (String step : script.split("[;\n]")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
				case "": break;
				case "wait": waitFor(Float.parseFloat(w[1])); break;
				case "key": key(code(w[1]), 0.05f); break;
				case "hold": key(code(w[1]), Float.parseFloat(w[2])); break;
				case "tap": drag(num(w[1]), num(w[2]), num(w[1]), num(w[2]), 0.05f); break;
				case "drag": drag(num(w[1]), num(w[2]), num(w[3]), num(w[4]), Float.parseFloat(w[5])); break;
				case "leave": controller.pause(); break;
				case "back": controller.resume(); break;
				default: throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		waitFor(0);
		return this;
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	private static int code(String key) throws Exception {
		return key.matches("\\d+") ? Integer.parseInt(key) : Input.Keys.class.getField(key).getInt(null);
	}

	private void key(int code, float seconds) throws Exception {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		waitFor(seconds);
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitFor(0.05f);
	}

	private void drag(float x0, float y0, float x1, float y1, float seconds) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		int steps = Math.max(1, Math.round(seconds * 60));
		for (int i = 1; i <= steps; i++) {
			waitFor(seconds / steps);
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		waitFor(0.05f);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view().dispatchTouchEvent(e);
		e.recycle();
	}

	private View view() {
		return ((AndroidGraphics) activity().getGraphics()).getView();
	}

	/**
	 * Lets the frames run for the given time, as the main thread keeps its looper going.
	 */
	public void waitFor(float seconds) throws Exception {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (failure != null) throw new AssertionError("the game failed", failure);
			Thread.sleep(5);
		} while (System.nanoTime() < end);
	}

	/**
	 * What the game saved in its preferences, sorted by key.
	 */
	public Map<String, ?> prefs() {
		return new TreeMap<String, Object>(activity().getSharedPreferences("barrel_roll_prefs", Context.MODE_PRIVATE).getAll());
	}

	/**
	 * Ends the frames and closes the app, as the system does when it is swiped away.
	 */
	public void stop() throws Exception {
		controller.pause();
		on = false;
		frames.join();
		controller.stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
