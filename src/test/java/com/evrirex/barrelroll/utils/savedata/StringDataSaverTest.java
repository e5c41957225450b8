/*
 * Round-trips text through a StringDataSaver at a file in the app's files directory: load gives
 * null before any save, returns only the last of two saves, and gives null again after clean.
 */
package com.evrirex.barrelroll.utils.savedata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StringDataSaverTest {
	@Test
	public void savesLoadsAndCleansOneFile() throws Exception {
		// No libGDX application is launched in this test, so Gdx.files is set directly to Android
		// file handling over Robolectric's application.
		Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication());
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.txt");
		StringDataSaver saver = new StringDataSaver(file.getPath());
		assertNull(saver.load());
		saver.save("level 3");
		saver.save("level 4");
		assertEquals("level 4", saver.load());
		saver.clean();
		assertNull(saver.load());
	}
}
