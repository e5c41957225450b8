/*
 * Plain JUnit checks of level readers used as iterables after setZ. They check the random reader's
 * first object at z 5, its minimum spacing and its rule for 180 walls. They also check that the
 * fixed reader hands out its list once, in order, and only strictly below z.
 */
package com.evrirex.barrelroll.data;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelReaderTest {
	private static List<PipeObjectData> read(LevelReaderInterface reader, float z) {
		// Each read hands out what now lies below z; the reader keeps its place, so a second read
		// at the same z is empty.
		reader.setZ(z);
		List<PipeObjectData> out = new ArrayList<PipeObjectData>();
		for (PipeObjectData o : reader) out.add(o);
		return out;
	}

	@Test
	public void randomLevelStartsAtFiveAndKeepsTheMinimalGap() {
		RandomLevelReader reader = new RandomLevelReader();
		// Nothing comes at z 5 itself: the first object sits at exactly 5, and objects are handed
		// out only below z.
		assertTrue(read(reader, 5).isEmpty());
		List<PipeObjectData> level = read(reader, 2000);
		assertEquals(5f, level.get(0).z, 0f);
		for (int i = 1; i < level.size(); i++) {
			assertTrue(level.get(i).z - level.get(i - 1).z >= RandomLevelReader.MINIMAL_Z_DIFF);
		}
		// The level was already handed out up to 2000, so the same z gives nothing more.
		assertTrue(read(reader, 2000).isEmpty());
	}

	@Test
	public void aWall180TooCloseForItsTurnIsDropped() {
		// Each 180 wall needs a z distance from the last one of at least its turn in radians.
		for (int run = 0; run < 20; run++) {
			List<PipeObjectData> level = read(new RandomLevelReader(), 500);
			// The check starts as if a wall stood at z 0 and angle 0.
			PipeObjectData last = new PipeObjectData(0, 0, PipeObjectData.Type.WALL180);
			for (PipeObjectData o : level) {
				if (o.type != PipeObjectData.Type.WALL180) continue;
				// Wraps the angle difference into -180..180 before taking its size: walls at 350
				// and 10 differ by 20 degrees, not 340, so they need about 0.349 of z between
				// them.
				double turn = Math.abs(Math.toRadians(((o.angle - last.angle) % 360 + 540) % 360 - 180));
				assertTrue(o + " after " + last, o.z - last.z >= turn - 1e-4);
				last = o;
			}
		}
	}

	@Test
	public void fixedLevelIsHandedOutInOrderOnceBelowTheGivenZ() {
		PipeObjectData a = new PipeObjectData(1, 0, PipeObjectData.Type.COIN);
		PipeObjectData b = new PipeObjectData(2, 90, PipeObjectData.Type.WALL22);
		PipeObjectData c = new PipeObjectData(3, 180, PipeObjectData.Type.WALL180);
		LevelReader reader = new LevelReader(Arrays.asList(a, b, c));
		// z 2.5 lets out a at 1 and b at 2, but not c at 3.
		assertEquals(Arrays.asList(a, b), read(reader, 2.5f));
		assertTrue(read(reader, 2.5f).isEmpty());
		assertTrue("an object at exactly z is held back", read(reader, 3).isEmpty());
		assertEquals(Collections.singletonList(c), read(reader, 3.01f));
		// An empty list gives an empty iterator, even before setZ is called.
		assertFalse(new LevelReader(new ArrayList<PipeObjectData>()).iterator().hasNext());
		assertTrue(read(new LevelReader(new ArrayList<PipeObjectData>()), 100).isEmpty());
	}
}
