/*
 * Fans each event out to every added listener; the HashSet drops duplicate registrations and gives
 * no fixed delivery order.
 */
package com.dalvodex.android.reporting;

import java.util.HashSet;
import java.util.Set;

public class CompositeEventListener implements EventListener {

	private Set<EventListener> delegates = new HashSet<>();

	public void add(EventListener listener) {
		delegates.add(listener);
	}

	@Override
	public void onEvent(Event event, EventContext context) {
		for (EventListener listener : delegates) {
			listener.onEvent(event, context);
		}
	}
}
