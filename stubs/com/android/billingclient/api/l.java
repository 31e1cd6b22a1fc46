/* Stand-in for Google Play Billing's product details, read from the store's products: the file named
   by the system property billing.store (stubs/store.properties when unset), a line a product,
   "id = price-in-micros currency-code". */
package com.android.billingclient.api;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class l {
    /** The one-time purchase offer: formatted price, price in micros, currency code. */
    public static class b {
        private final String formattedPrice;
        private final long priceMicros;
        private final String currency;

        b(String formattedPrice, long priceMicros, String currency) {
            this.formattedPrice = formattedPrice;
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public String a() {
            return formattedPrice;
        }

        public long b() {
            return priceMicros;
        }

        public String c() {
            return currency;
        }
    }

    private final String productId;
    private final b offer;

    private l(String productId, b offer) {
        this.productId = productId;
        this.offer = offer;
    }

    /** The store's details of those products that it sells. */
    static List<l> inStore(List<String> productIds) {
        Properties store = new Properties();
        try (Reader in = new FileReader(System.getProperty("billing.store", "stubs/store.properties"))) {
            store.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<l> details = new ArrayList<>();
        for (String productId : productIds) {
            String[] price = store.getProperty(productId, "").trim().split("\\s+");
            if (price.length == 2) {
                long micros = Long.parseLong(price[0]);
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
                format.setCurrency(Currency.getInstance(price[1]));
                details.add(new l(productId, new b(format.format(micros / 1_000_000.0), micros, price[1])));
            }
        }
        return details;
    }

    public String b() {
        return productId;
    }

    public b a() {
        return offer;
    }
}
