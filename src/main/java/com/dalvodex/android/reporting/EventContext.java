/*
 * Holds an event's named parameters as an immutable copy taken at construction, so later changes
 * to the caller's map are not seen.
 */
package com.dalvodex.android.reporting;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class EventContext {

	private Map<String, Object> parameters;

	public EventContext(Map<String, Object> parameters) {
		this.parameters = ImmutableMap.copyOf(parameters);
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public Object getParameter(String key) {
		return parameters.get(key);
	}
}
