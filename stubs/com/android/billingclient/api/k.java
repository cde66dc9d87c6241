// Stand-in for Play Billing's product query.
package com.android.billingclient.api;

import java.util.List;

public class k {
    final List<String> productIds;

    private k(List<String> ids) {
        productIds = ids;
    }

    public static a d() {
        return new a();
    }

    public static class a {
        private List<String> ids;

        public a a(List<String> productIds) {
            ids = productIds;
            return this;
        }

        // 商品類型
        public a a(String type) {
            return this;
        }

        public k a() {
            return new k(ids);
        }
    }
}
