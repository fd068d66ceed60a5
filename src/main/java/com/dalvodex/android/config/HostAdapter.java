/*
 * Shows each Environment's name in a host_item row and marks the selected row by drawing its text
 * white instead of dark gray. The fragment sets the selection through setSelectedPosition, which
 * redraws the list.
 */
package com.dalvodex.android.config;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvodex.android.R;

import java.util.List;

/**
 * Environment list adapter for {@link AppConfigFragment}.
 */
public class HostAdapter extends ArrayAdapter<AppConfigFragment.Environment> {

    private int selectedPosition = -1;

    public HostAdapter(Context context, List<AppConfigFragment.Environment> objects) {
        // Resource id 0 is passed because getView inflates host_item itself rather than using
        // ArrayAdapter's default view.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppConfigFragment.Environment env = getItem(position);
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.host_item, parent, false);
        }
        // With selectedPosition at -1, no row counts as selected, so every row is drawn dark gray.
        boolean selected = selectedPosition != -1 && selectedPosition == position;

        TextView label = (TextView) view.findViewById(R.id.host_item_label);
        label.setText(env.getName());
        label.setTextColor(!selected ? Color.DKGRAY : Color.WHITE);
        return view;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }
}
