/*
 * An ArrayList of strings under its own class name, adding nothing.
 */
package com.dalvodex.android.db.converters;

import java.util.ArrayList;

public class StringListModel extends ArrayList<String> {
}
