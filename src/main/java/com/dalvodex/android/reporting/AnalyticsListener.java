/*
 * Sends screen views, events and timings to Google Analytics through one Tracker built in the
 * constructor, which also turns on automatic activity tracking, exception reporting and activity
 * reports for the whole Application. Reporting-bus events reach the same tracker through onEvent,
 * which uses the event's name as both category and action and ignores the context.
 */
package com.dalvodex.android.reporting;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsListener implements EventListener {

	private GoogleAnalytics analytics;
	private Tracker tracker;

	public AnalyticsListener(Application application) {
		analytics = GoogleAnalytics.getInstance(application.getApplicationContext());
		tracker = analytics.newTracker("UA-XXXXX-XX");
		tracker.enableAutoActivityTracking(true);
		tracker.enableExceptionReporting(true);
		// The timeout is in seconds, so a session ends after five minutes without activity.
		tracker.setSessionTimeout(300);
		analytics.enableAutoActivityReports(application);
	}

	public void setLogLevel(int logLevel) {
		analytics.getLogger().setLogLevel(logLevel);
	}

	public void reportScreenView(String name) {
		// The screen name stays set on the tracker, so later hits also carry it until it is
		// changed.
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	public void reportEvent(String category, String action, String label) {
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	/**
	 * Same as the three-argument form, but it also attaches a numeric value to the event.
	 */
	public void reportEvent(String category, String action, long value, String label) {
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
	}

	public void reportTiming(String category, String name, long value, String label) {
		tracker.send(new HitBuilders.TimingBuilder().setCategory(category).setVariable(name).setValue(value).setLabel(label).build());
	}

	@Override
	public void onEvent(Event event, EventContext context) {
		tracker.send(new HitBuilders.EventBuilder().setCategory(event.name()).setAction(event.name()).build());
	}
}
