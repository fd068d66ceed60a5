/*
 * Sizes a ListView to the full height of its content, so a list placed inside a scrolling parent
 * shows every row instead of scrolling on its own.
 */
package com.dalvodex.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    private ListViewUtils() {
    }

    /**
     * Makes the list as tall as all its rows and dividers, for a list inside a scrolling parent.
     */
    public static void setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int count = adapter.getCount();
        // With UNSPECIFIED the list width is only a hint, so each row is measured at whatever size
        // it asks for.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, heightSpec);
            totalHeight += item.getMeasuredHeight();
        }
        // Dividers sit only between rows, so 5 rows with 2 px dividers add 4 × 2 = 8 px, and an
        // empty adapter adds 0 because of the max.
        int dividers = listView.getDividerHeight() * Math.max(0, count - 1);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + dividers;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
