/*
 * Checks how billing-period codes map to product types, and what a Product built with no store
 * details reports under a German locale.
 */
package com.dalvodex.android.model.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.ui.activities.Language;

import org.junit.Test;

public class ProductTest extends AppTestBase {

    @Test
    public void billingPeriodsGiveTheirMonthsAndOthersNone() {
        // A twelve-month period code gives a type whose duration is 12, while a two-month code
        // matches no type and gives null.
        assertEquals(12L, (long) ProductType.getProductType("P12M").getDuration());
        assertNull(ProductType.getProductType("P2M"));
    }

    @Test
    public void productWithoutStoreDetailsCostsNothingAndHasNoOffer() {
        // German is set first so the formatted zero uses a comma as the decimal separator; the
        // expected string also ends in a space.
        Language.setLanguage(app, "de");
        Product product = new Product(null, ProductType.PREMIUM_3MONTHS);

        assertEquals(0f, product.getPriceAmount(), 0f);
        assertEquals(0f, product.getPrice(), 0f);
        assertEquals("0,00 ", product.getFormattedPrice());
        assertEquals("", product.getOfferToken());
        // getBillingPeriod(null) yields a code that getProductType does not match, so the lookup
        // gives null.
        assertNull(ProductType.getProductType(Product.getBillingPeriod(null)));
    }
}
