// Stand-in for Play Billing's consume params.
package com.android.billingclient.api;

public class f {
    final String purchaseToken;

    private f(String token) {
        purchaseToken = token;
    }

    public static a b() {
        return new a();
    }

    public static class a {
        private String token;

        public a a(String purchaseToken) {
            token = purchaseToken;
            return this;
        }

        /**
         * If no token was set, this stub builds params with a null token; Play Billing's builder
         * throws instead when no purchase token is set.
         */
        public f a() {
            return new f(token);
        }
    }
}
