/*
 * Names the kinds of events passed to EventListener.onEvent.
 */
package com.dalvodex.android.reporting;

public enum Event {
	REGISTRATION,

	MESSAGE_SENT,

	ORDER,

	CUSTOM_INSTALL
}
