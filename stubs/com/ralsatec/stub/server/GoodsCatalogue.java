// Stand-in for the game's goods as the SDK server and the stores know them: goods id -> item name,
// price and currency. The SDK server stand-in prices its pay-type list and orders from it (and
// refuses goods it does not list); the Google Play Billing stand-in gives its product prices from
// it. A test may add goods with put.
package com.ralsatec.stub.server;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GoodsCatalogue {

    /** goods id -> {item name, price, currency} */
    private static final Map<String, String[]> GOODS = Collections.synchronizedMap(new HashMap<String, String[]>());

    static {
        put("gold_60", "60 Gold", "0.99", "USD");
        put("com.fanti.gem300", "300 Gems", "4.99", "USD");
        put("com.fanti.vip30d", "VIP 30 days", "9.99", "USD");
    }

    private GoodsCatalogue() {
    }

    public static void put(String goodsId, String name, String price, String currency) {
        GOODS.put(goodsId, new String[]{name, price, currency});
    }

    /** {item name, price, currency} of these goods, or null when the catalogue has none such. */
    public static String[] get(String goodsId) {
        return GOODS.get(goodsId);
    }
}
