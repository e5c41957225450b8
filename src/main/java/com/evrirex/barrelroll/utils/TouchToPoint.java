/*
 * Converts a screen touch position into world x and y through a camera's unproject. setCamera must
 * be called before toPoint.
 */
package com.evrirex.barrelroll.utils;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.evrirex.barrelroll.BarrelRoll;

public class TouchToPoint {
	private Camera cam;

	final private Vector2 touchPoint = new Vector2();
	final private Vector3 unprojected = new Vector3();

	public TouchToPoint setCamera(Camera cam) {
		this.cam = cam;
		return this;
	}

	public static TouchToPoint get() {
		return BarrelRoll.get().touchToPoint;
	}

	public Vector2 toPoint(int screenX, int screenY) {
		unprojected.set(screenX, screenY, 0);
		cam.unproject(unprojected);
		touchPoint.set(unprojected.x, unprojected.y);
		// Returns the same Vector2 on each call, so the next call overwrites it.
		return touchPoint;
	}
}
