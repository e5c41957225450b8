/*
 * Collects 3D points on a sphere for drawing a ball. The draw methods append points along arcs,
 * rings, filled caps or a texture map, the erase methods remove points, and transform rotates
 * every point in place. Each builder returns this so calls chain. The angle math assumes unit
 * vectors, since arc takes acos of a plain dot product.
 */
package com.evrirex.barrelroll.utils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class BallDrawer {

	ArrayList<Vector3> vectors = new ArrayList<Vector3>();

	public BallDrawer() {
	}

	/**
	 * Copies the list but not its vectors, so transform also rotates the caller's Vector3 objects.
	 */
	public BallDrawer(ArrayList<Vector3> v) {
		vectors = new ArrayList<Vector3>(v);
	}

	static float arc(Vector3 va, Vector3 vb) {
		return (float) Math.acos(va.dot(vb));
	}

	static float arcDeg(Vector3 va, Vector3 vb) {
		return arc(va, vb) * MathUtils.radiansToDegrees;
	}

	public ArrayList<Vector3> get() {
		return vectors;
	}

	public BallDrawer drawLine(Vector3 v0, Vector3 v1, Vector3 normal) {
		// Projects v0 and v1 onto the plane perpendicular to normal, so arcDeg is the angle swept
		// around normal.
		Vector3 va = v0.cpy().sub(normal.cpy().scl(v0.dot(normal))).nor();
		Vector3 vb = v1.cpy().sub(normal.cpy().scl(v1.dot(normal))).nor();
		float ringRadius = v0.cpy().crs(normal).len();
		float arcDeg = arcDeg(va, vb);
		
		// fewer points on smaller circles around the normal
		int precision = MathUtils.round(arcDeg / 5 * ringRadius);
		// For 90 degrees on a ring of radius 0.5 this is 9 steps of 10 degrees. When precision
		// rounds to 0 the loop is skipped and only v0 is added.
		float step = arcDeg / precision;

		Vector3 cur = v0.cpy();
		for (int i = 0; i < precision; i++) {
			vectors.add(cur.cpy());
			cur.rotate(normal, step);
		}
		vectors.add(cur.cpy());
		return this;
	}

	public BallDrawer drawLine(Vector3 v0, Vector3 v1) {
		// A 90 degree arc gives 18 steps of 5 degrees plus the end point.
		Vector3 axis = v0.cpy().crs(v1);
		float arcDeg = arcDeg(v0, v1);
		int precision = MathUtils.round(arcDeg / 5);
		float step = arcDeg / precision;

		Vector3 cur = v0.cpy();
		for (int i = 0; i < precision; i++) {
			vectors.add(cur.cpy());
			cur.rotate(axis, step);
		}
		vectors.add(cur.cpy());
		return this;
	}
	
	public BallDrawer drawCircle(Vector3 center, float radius) {
		Vector3 axis;
		// Both axes are perpendicular to center, since their dot products with it are zero. Radius
		// 2 starts the ring 10 degrees away from center.
		if (center.x == 0) {
			axis = new Vector3(0, -center.z, center.y);
		} else {
			axis = new Vector3(-center.y, center.x, 0);
		}
		float angle = radius * 5;

		Vector3 cur = center.cpy();
		cur.rotate(axis, angle);

		drawCircle(cur, center);

		return this;
	}

	public BallDrawer drawCircle(Vector3 edge, Vector3 center) {
		float ringRadius = edge.cpy().crs(center).len();
		float circumference = ringRadius * MathUtils.PI2;
		// This reduces to round(ringRadius*72), so ringRadius 0.5 gives 36 points 10 degrees
		// apart, with no closing point added.
		int precision = MathUtils.round(circumference / MathUtils.PI2 * 72);
		float step = 360f / precision;

		Vector3 cur = edge.cpy();
		for (int i = 0; i < precision; i++) {
			vectors.add(cur.cpy());
			cur.rotate(center, step);
		}
		return this;
	}

	public BallDrawer drawFullCircle(Vector3 center, int limiter) {
		Vector3 axis;
		if (center.x == 0) {
			axis = new Vector3(0, -center.z, center.y);
		} else {
			axis = new Vector3(-center.y, center.x, 0);
		}
		final float angle = 5;

		addPoint(center);

		Vector3 cur = center.cpy();
		// Draws limiter+1 rings, the first 5 degrees from center, so limiter 2 fills out to 15
		// degrees.
		for (int i = 0; i <= limiter; i++) {
			cur.rotate(axis, angle);
			drawCircle(cur, center);

		}

		return this;
	}

	public BallDrawer clearDups() {
		TreeSet<Integer> removables = new TreeSet<Integer>();
		for(int i=0; i<vectors.size(); i++)
			for(int j=i+1; j<vectors.size(); j++)
			{
				Vector3 v = vectors.get(i);
				Vector3 vv = vectors.get(j);
				// Marks i when any later point lies within 0.01 of it, so the last copy of a
				// cluster survives.
				if(v.cpy().sub(vv).len2() < 0.0001f)
					removables.add(i);
			}
		// each removal shifts the following indices down by one
		int delta = 0;
		for(Integer x : removables)
		{
			// x+delta-- is an int, so remove(int) runs: removables {2, 5} removes index 2, then
			// index 4.
			vectors.remove(x+delta--);
		}
		return this;
	}

	public BallDrawer addPoint(Vector3 v) {
		vectors.add(v.cpy());
		return this;
	}

	public BallDrawer eraseFullCircle(Vector3 center, int limiter) {
		for (Iterator<Vector3> it = vectors.iterator(); it.hasNext();) {
			// The copy is needed because crs below changes the vector in place. A point is removed
			// when it is on center's side and within about limiter*5 degrees of it.
			Vector3 v = it.next().cpy();
			if (v.dot(center) > 0 && v.crs(center).len() < MathUtils.sinDeg(limiter*5))
				it.remove();
		}

		return this;
	}
	
	public BallDrawer transform(Vector3 a, float v) {
		for(Vector3 vector : vectors)
			vector.rotate(a, v);
		return this;
	}
	
	public BallDrawer drawFromTexture(Texture tex) {
		if(!tex.getTextureData().isPrepared())
			tex.getTextureData().prepare();
		Pixmap pixmap = tex.getTextureData().consumePixmap();
		
		int step = 5;
		for(int angle = 0; angle <= 180; angle += step) {
			// Rows run every 5 degrees from 0 to 180. Angle 30 gives 36 columns 10 degrees apart,
			// and each pole gets one point.
			int cols = Math.max(1, Math.round(72 * MathUtils.sinDeg(angle)));
			for(int col = 0; col < cols; col++) {
				int longitude = Math.round(col * 360f / cols);
				if(pixmap.getPixel(359 - longitude, angle) == 0x000000FF) // columns are read mirrored
					continue;
				addPoint(Utils.fromLatLng(angle * MathUtils.degRad, longitude * MathUtils.degRad));
			}
		}

		pixmap.dispose();
		return this;
	}
	
	public static interface Vector3Predicate {
	    boolean check(Vector3 v);
	}
	
	public BallDrawer eraseIf(Vector3Predicate pred) {
		for (Iterator<Vector3> it = vectors.iterator(); it.hasNext();) {
			Vector3 v = it.next();
			if(pred.check(v))
				it.remove();
		}
		return this;
	}
	
}
