/*
 * Gives a virtual screen centered on the origin, where the shorter side is 720 units and the
 * longer side scales with the aspect ratio, plus a fixed wheel of diameter 600 at the center.
 */
package com.evrirex.barrelroll.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class PixelData {
	public static final float BASE_SCALE = 720;

	public static float screenWidth() {
		// A 1920x1080 screen gives width 1920/1080*720 = 1280 and height 720, so left is -640. A
		// square screen gives 720 both ways.
		return Gdx.graphics.getWidth() < Gdx.graphics.getHeight()
				? BASE_SCALE
				: (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight()
						* BASE_SCALE;
	}

	public static float screenHeight() {
		return Gdx.graphics.getWidth() > Gdx.graphics.getHeight()
				? BASE_SCALE
				: (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth()
						* BASE_SCALE;
	}

	public static float top() {
		return screenHeight() / 2;
	}

	public static float bottom() {
		return -screenHeight() / 2;
	}

	public static float left() {
		return -screenWidth() / 2;
	}

	public static float right() {
		return screenWidth() / 2;
	}

	public static Vector2 wheelCenter() {
		return Vector2.Zero.cpy();
	}

	public static float wheelRadius() {
		return wheelDiameter() / 2;
	}

	public static float wheelDiameter() {
		return 600;
	}
}
