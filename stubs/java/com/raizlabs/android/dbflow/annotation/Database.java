// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.annotation;

/**
 * Marks a database class with its name and schema version.
 */
public @interface Database {
    String name();

    int version();
}
