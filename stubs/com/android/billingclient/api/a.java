// Stand-in for Play Billing's client (one-letter names as PayMgr imports them): no store is reached.
// Every answer comes later on the main looper, as the store's would. The player does not pay
// unless a test sets playerPays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class a {
    // 只有測試可以打開：玩家付款
    public static boolean playerPays = false;

    private final i purchasesListener;

    private a(i listener) {
        purchasesListener = listener;
    }

    public static b a(Context context) {
        return new b();
    }

    // 連線
    public void a(final c listener) {
        post(() -> listener.a(new e(0)));
    }

    // 查詢商品：每個要求的id一個商品
    public void a(final k params, final l listener) {
        final List<j> products = new ArrayList<>();
        for (String id : params.productIds) {
            products.add(new j(id));
        }
        post(() -> listener.a(new e(0), products));
    }

    // 拉起支付
    public e a(Activity activity, d params) {
        post(() -> {
            if (playerPays) {
                purchasesListener.a(new e(0), Collections.singletonList(new h(UUID.randomUUID().toString())));
            } else {
                purchasesListener.a(new e(1), null);
            }
        });
        return new e(0);
    }

    // 消費
    public void a(final f params, final g listener) {
        post(() -> listener.a(new e(0), params.purchaseToken));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class b {
        private i listener;

        public b a(i purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        // 接受待處理的購買
        public b a() {
            return this;
        }

        public a b() {
            return new a(listener);
        }
    }
}
