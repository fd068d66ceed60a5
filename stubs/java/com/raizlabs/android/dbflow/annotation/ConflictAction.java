// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.annotation;

/**
 * SQLite conflict resolution of an update; ABORT is SQLite's default.
 */
public enum ConflictAction {
    ABORT,
    REPLACE
}
