/*
 * Extends EventQueue with tweens, each stamped with a start time and a duration. Every update
 * first drives the tweens at the time this update will reach, then lets the base class advance the
 * clock and fire its events, so both see the same time.
 */
package com.evrirex.barrelroll.utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An EventQueue that also runs tweens: from its delay on, each update invokes a tween with the
 * elapsed fraction of its duration, and its last call is exactly 1.
 */
public class TweenQueue extends EventQueue {
	private static class Running {
		final float start, duration;
		final Tween tween;

		Running(float start, float duration, Tween tween) {
			this.start = start;
			this.duration = duration;
			this.tween = tween;
		}
	}

	private final ArrayList<Running> tweens = new ArrayList<Running>();

	public void addTweenFromNow(float delay, float duration, Tween tween) {
		tweens.add(new Running(time + delay, duration, tween));
	}

	@Override
	public void update(float delta) {
		// The shared clock only moves in super.update, so the time this update reaches is worked
		// out here ahead of it.
		float now = time + delta;
		for (Iterator<Running> it = tweens.iterator(); it.hasNext(); ) {
			Running r = it.next();
			if (now < r.start) continue;
			// A tween with start 1 and duration 2 gets 0.5 at time 2; a zero-length tween gets 1
			// at once. min keeps a long frame from passing 1.
			float t = r.duration > 0 ? Math.min(1, (now - r.start) / r.duration) : 1;
			r.tween.invoke(t);
			if (t >= 1) it.remove();
		}
		// Tweens run before events here. A tween that an event adds with zero delay therefore
		// starts on the next update, since its start is stamped from the advanced clock.
		super.update(delta);
	}
}
