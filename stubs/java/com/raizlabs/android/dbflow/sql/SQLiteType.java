// Stands in for DBFlow (com.raizlabs.android.dbflow), written from this app's calls; not the library.
package com.raizlabs.android.dbflow.sql;

/**
 * Column types for migrations; the constant name is the SQL type.
 */
public enum SQLiteType {
    INTEGER,
    TEXT
}
