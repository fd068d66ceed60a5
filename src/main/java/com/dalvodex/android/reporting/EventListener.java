/*
 * Callback each reporting sink implements to receive an event and its context.
 */
package com.dalvodex.android.reporting;

public interface EventListener {
	void onEvent(Event event, EventContext context);
}
