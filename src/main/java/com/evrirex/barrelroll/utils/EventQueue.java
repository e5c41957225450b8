/*
 * Keeps its own clock, which only update advances, and a list of events stamped with the time they
 * fall due. Each update fires every event now due, in the order the events were added, and drops
 * them from the list.
 */
package com.evrirex.barrelroll.utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs each event once, when update has advanced the queue's clock by the event's delay.
 */
public class EventQueue {
	public interface Event {
		/**
		 * A do-nothing event, for callers that must pass one.
		 */
		Event NOP = new Event() {
			@Override
			public void invoke() {
			}
		};

		void invoke();
	}

	private static class Timed {
		final float at;
		final Event event;

		Timed(float at, Event event) {
			this.at = at;
			this.event = event;
		}
	}

	protected float time = 0;
	private final ArrayList<Timed> events = new ArrayList<Timed>();

	public void addEventFromNow(float delay, Event event) {
		// The due time is fixed when the event is added: a 0.5 delay added at time 2 fires on the
		// first update that brings time to 2.5 or beyond. A delay of zero or less fires on the
		// next update.
		events.add(new Timed(time + delay, event));
	}

	public void update(float delta) {
		time += delta;
		// Due events are taken out first, so an event may add new ones while they run.
		ArrayList<Timed> due = new ArrayList<Timed>();
		for (Iterator<Timed> it = events.iterator(); it.hasNext(); ) {
			Timed t = it.next();
			if (t.at <= time) {
				due.add(t);
				it.remove();
			}
		}
		for (Timed t : due) {
			t.event.invoke();
		}
	}
}
