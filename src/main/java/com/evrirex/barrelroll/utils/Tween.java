/*
 * Composable wrappers: each static method returns a Tween that changes t and passes the result to
 * the Tween it wraps, so they nest. In reverse(easeBothSin(x)), for example, x gets the eased
 * value of 1 - t.
 */
package com.evrirex.barrelroll.utils;

/**
 * Receives t from 0 to 1 as the tween runs.
 */
public abstract class Tween {
	public abstract void invoke(float t);

	public static Tween reverse(final Tween tween) {
		return new Tween() {
			@Override
			public void invoke(float t) {
				tween.invoke(1 - t);
			}
		};
	}

	/**
	 * Sine ease in and out.
	 */
	public static Tween easeBothSin(final Tween tween) {
		return new Tween() {
			@Override
			public void invoke(float t) {
				// 0 gives 0, 0.5 gives 0.5 and 1 gives 1, with a flat slope at both ends; t 0.25
				// gives about 0.146.
				tween.invoke((float) (1 - Math.cos(t * Math.PI)) / 2);
			}
		};
	}

	/**
	 * Maps t onto from..to.
	 */
	public static Tween tSpan(final float from, final float to, final Tween tween) {
		return new Tween() {
			@Override
			public void invoke(float t) {
				// tSpan(1, 3, x) hands x 1 at the start, 1.5 at t 0.25 and 3 at the end.
				tween.invoke(from + (to - from) * t);
			}
		};
	}
}
