package com.raizlabs.android.dbflow.config;

/**
 * Written by hand in the style of DBFlow's generated code (no processor runs here). It registers
 * the app's databases; FlowManager.init loads this class by name.
 */
@SuppressWarnings("all")
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    putDatabase(new InterdateDatabaseInterdate_Database(this));
  }
}
