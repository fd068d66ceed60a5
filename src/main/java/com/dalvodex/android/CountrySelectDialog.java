/*
 * Shows a list dialog of branch hosts (LocaleInfo entries), reports the tapped entry to a
 * CountrySelectedListener, then closes. getInstance keeps the hosts in a field and also puts an
 * ArrayList copy of them in the fragment arguments. After recreation, onCreateDialog falls back to
 * those arguments and to the host activity. initLocales fills the inner adapter with hosts
 * matching the device language first, then every host, both sorted by country name. It then tells
 * the adapter how many leading rows form the highlighted block, and the adapter uses that count
 * for backgrounds, separators and index letters.
 */
package com.dalvodex.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvodex.android.model.LocaleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountrySelectDialog extends DialogFragment {

    /**
     * Used by both sorts in initLocales, so the highlighted block and the full list follow the
     * same country-name order.
     */
    private static final Comparator<LocaleInfo> LOCALE_INFO_COUNTRY_NAME_COMPARATOR = (localeInfo1, localeInfo2) -> localeInfo1.getCountryName().compareTo(localeInfo2.getCountryName());

    private static final String ARG_BRANCH_HOSTS = "branchHosts";

    private CountrySelectedListener countrySelectedListener;
    private List<LocaleInfo> branchHosts;
    private ListView list;
    private CountryAdapter adapter;

    /**
     * The hosts are kept in the arguments too, and a recreated fragment takes its activity as the
     * listener, so the dialog still works after the system recreates it.
     */
    public static CountrySelectDialog getInstance(CountrySelectedListener countrySelectedListener,
                                                  List<LocaleInfo> branchHosts) {
        CountrySelectDialog dialog = new CountrySelectDialog();
        //set data
        dialog.countrySelectedListener = countrySelectedListener;
        dialog.branchHosts = branchHosts;
        Bundle arguments = new Bundle();
        // The copy is an ArrayList so it can go into the Bundle as a Serializable; the field keeps
        // the caller's list itself.
        arguments.putSerializable(ARG_BRANCH_HOSTS, new ArrayList<>(branchHosts));
        dialog.setArguments(arguments);
        return dialog;
    }

    public CountrySelectDialog() {
    }

    public void setCountrySelectedListener(final CountrySelectedListener countrySelectedListener) {
        this.countrySelectedListener = countrySelectedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After the system recreates the fragment only the no-argument constructor runs, so both
        // fields are null and must be rebuilt from the arguments and the activity.
        if (branchHosts == null) {
            branchHosts = (List<LocaleInfo>) getArguments().getSerializable(ARG_BRANCH_HOSTS);
        }
        // A listener set through getInstance or setCountrySelectedListener wins; the activity is
        // used only when it implements the interface, otherwise taps just dismiss.
        if (countrySelectedListener == null && getActivity() instanceof CountrySelectedListener) {
            countrySelectedListener = (CountrySelectedListener) getActivity();
        }
        final AlertDialog.Builder countrySelectBuilder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_country_select, null);
        countrySelectBuilder.setView(view);
        list = (ListView) view.findViewById(R.id.domain_select_list);
        adapter = new CountryAdapter(getActivity());
        list.setAdapter(adapter);

        // Positions index the adapter, not branchHosts, so a tap on a highlighted row and on the
        // same host further down deliver the same LocaleInfo.
        list.setOnItemClickListener((parent, view1, position, id) -> {
            if (countrySelectedListener != null) {
                LocaleInfo item = adapter.getItem(position);
                countrySelectedListener.countrySelected(item);
            }
            dismiss();
        });
        // Must run after the adapter is created, since initLocales fills it.
        initLocales();
        return countrySelectBuilder.create();
    }

    private void initLocales() {
        // With an empty host list the adapter stays empty and highlight stays 0.
        if (!branchHosts.isEmpty()) {
            String deviceLanguage = Locale.getDefault().getLanguage();
            // Matches on language code only, e.g. device language "de" picks every host whose
            // getLanguage() is "de", whatever its country.
            List<LocaleInfo> sameLanguages = new ArrayList<LocaleInfo>();
            for (LocaleInfo info : branchHosts) {
                if (info.getLanguage().equals(deviceLanguage)) {
                    sameLanguages.add(info);
                }
            }
            Collections.sort(sameLanguages, LOCALE_INFO_COUNTRY_NAME_COMPARATOR);
            // Sorts the field's list in place; after getInstance that is the list the caller
            // passed in.
            Collections.sort(branchHosts, LOCALE_INFO_COUNTRY_NAME_COMPARATOR);

            // Same-language hosts are added twice, once in the top block and again in their sorted
            // place in the full list; for 2 matches among 5 hosts the adapter holds 7 rows and
            // highlight is 2.
            adapter.addAll(sameLanguages);
            adapter.addAll(branchHosts);
            adapter.setHighlight(sameLanguages.size());
            adapter.notifyDataSetChanged();
        }
    }

    public interface CountrySelectedListener {
        void countrySelected(LocaleInfo country);
    }

    /**
     * Renders the rows; highlight is the number of leading rows that belong to the same-language
     * block.
     */
    private static class CountryAdapter extends ArrayAdapter<LocaleInfo> {

        /**
         * Colors are resolved once, when the adapter is constructed, through its context.
         */
        private final int highlightColor = getColor(R.color.eee);
        private final int separatorColor = getColor(R.color.black_20);
        private final int highlightSeparatorColor = getColor(R.color.dark_separator);
        private int highlight;

        public CountryAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (null == convertView) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.country_item, null);

                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.country_item_label);
                holder.letter = (TextView) convertView.findViewById(R.id.country_item_letter);
                holder.separator = convertView.findViewById(R.id.country_item_separator);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows 0 to highlight-1 get the highlight background; convertViews are recycled, so
            // the white branch must also reset rows that were highlighted before.
            if (position < highlight) {
                convertView.setBackgroundColor(highlightColor);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
            // Only the last highlighted row (highlight-1) gets the darker separator, marking the
            // end of the block; with highlight 0 no row gets it.
            holder.separator.setBackgroundColor(position == highlight - 1 ? highlightSeparatorColor : separatorColor);

            LocaleInfo country = getItem(position);
            String item = country.getCountryName();
            // When the flag is set the label gains the language code, e.g. "Belgium (fr)"; the
            // letter test below reads only the first character, which the suffix leaves unchanged.
            if (country.isShowLanguageCode()) {
                item += " (" + country.getLanguage() + ")";
            }

            //set letter according to highlight
            if (position != highlight && (position <= highlight || getItem(position - 1).getCountryName().charAt(0) == item.charAt(0))) {
                // Hidden inside the block, and after it when the first character matches the
                // previous row's country name. When position equals highlight the short-circuit
                // skips getItem(position - 1), so row 0 never reads index -1.
                holder.letter.setVisibility(View.INVISIBLE);
            } else {
                // Example with highlight 2 and rows Austria, Germany, Austria, Belgium, Brazil:
                // rows 0-1 hide, row 2 shows A, row 3 shows B, row 4 hides.
                holder.letter.setText(item.charAt(0) + "");
                holder.letter.setVisibility(View.VISIBLE);
            }
            holder.label.setText(item);

            return convertView;
        }

        private int getColor(int color) {
            return getContext().getResources().getColor(color);
        }

        private static class ViewHolder {

            TextView label;
            TextView letter;
            View separator;
        }
    }
}
