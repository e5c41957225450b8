// The start: runs a launcher on the stand-in device with the user's input, prints the game's log
// and, at the end, what the game saved. See README.md.
package device;

import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		Class<? extends AndroidApplication> launcher = Class.forName("com.evrirex.barrelroll."
				+ System.getProperty("launcher", "AndroidLauncher")).asSubclass(AndroidApplication.class);
		Device device = Device.start(launcher);
		device.perform(System.getProperty("input", "wait 3"));
		System.out.println("saved preferences: " + device.prefs());
		device.stop();
	}
}
