// Stand-in for Play Billing's flow params.
package com.android.billingclient.api;

public class d {
    public static a j() {
        return new a();
    }

    public static class a {
        public a a(j product) {
            return this;
        }

        public d a() {
            return new d();
        }
    }
}
