/*
 * Binds Product items to product_item rows in a list of purchase options: name, bestseller badge,
 * invoice amount, duration text and monthly price. getView inflates a row only when no recycled
 * view is offered and caches its children in a ViewHolder. The two private resolvers turn the
 * product duration in months into localized strings.
 */
package com.dalvodex.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.android.App;
import com.dalvodex.android.R;
import com.dalvodex.android.model.payment.Product;

import java.util.List;

public class ProductsArrayAdapter extends ArrayAdapter<Product> {

    /**
     * Obtained from App.get() rather than from the context passed to the constructor.
     */
    private final LayoutInflater inflator =
            (LayoutInflater) App.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public ProductsArrayAdapter(Context context, List<Product> products) {
        // Resource id 0 does no harm because getView inflates its own layout and never uses the
        // default one.
        super(context, 0, products);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Product product = getItem(position);
        if (convertView == null) {

            convertView = inflator.inflate(R.layout.product_item, parent, false);
            holder = new ViewHolder();

            holder.productName = convertView.findViewById(R.id.productName);
            holder.bestSeller = convertView.findViewById(R.id.bestseller);
            holder.bestsellerFlag = convertView.findViewById(R.id.bestseller_flag_icon);
            holder.price = convertView.findViewById(R.id.price);
            holder.invoice = convertView.findViewById(R.id.invoice);
            holder.priceUnit = convertView.findViewById(R.id.priceUnit);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        // productDuration() returns a Long; a null value throws when unboxed in the resolvers.
        holder.productName.setText(resolveCorrectProductName(product.productDuration()));
        holder.bestSeller.setVisibility(product.isBestSeller() ? View.VISIBLE : View.INVISIBLE);
        if (!isCdate()) {
            holder.bestsellerFlag.setVisibility(product.isBestSeller() ? View.VISIBLE : View.INVISIBLE);
        }
        // The large price field shows the invoice amount, while the per-month line below takes
        // getFormattedPrice() as its format argument.
        holder.price.setText(product.getFormattedInvoiceAmount());
        holder.invoice.setText(resolveSubscriptionDurationText(product.productDuration()));
        holder.priceUnit.setText(getContext().getString(R.string.per_month, product.getFormattedPrice()));
        return convertView;
    }

    private static class ViewHolder {
        TextView productName;
        TextView bestSeller;
        ImageView bestsellerFlag;
        TextView price;
        TextView priceUnit;
        TextView invoice;
    }

    private String resolveCorrectProductName(Long duration) {
        // The comparison unboxes the Long; 1 selects the singular string and any other value the
        // plural, e.g. 6 gives R.string.months with "6".
        return getContext().getString(duration == 1L ? R.string.month : R.string.months, duration.toString());
    }

    private String resolveSubscriptionDurationText(Long duration) {
        // Only 1, 3 and 6 months have texts; any other duration, e.g. 12, yields an empty string.
        switch (duration.intValue()) {
            case 1: {
                return getContext().getString(R.string.subscription_duration_1_month);
            }
            case 3: {
                return getContext().getString(R.string.subscription_duration_3_months, duration.toString());
            }
            case 6: {
                return getContext().getString(R.string.subscription_duration_6_months, duration.toString());
            }
        }
        return "";
    }

    private int getColor(int color) {
        return getContext().getResources().getColor(color);
    }

    private boolean isCdate() {
        return false;
    }
}
