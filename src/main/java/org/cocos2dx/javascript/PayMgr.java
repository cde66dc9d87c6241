/*
 * Runs in-app purchases for the script layer. init builds a billing client with a purchase
 * listener and starts connecting; a successful connection loads details for four fixed product
 * ids. A payMoney call records the wanted id in nowBuyPoint, sets callTag to block further
 * requests, and hops to the UI thread, where startBuyItem matches the id against the loaded
 * details and opens the purchase flow. Reported purchases are consumed, and the success and
 * failure paths report through processBuyCallback, which clears the request state and calls
 * cc.payMoneyCallBack on the GL thread. init must run before payMoney, since startBuyItem uses
 * billingClient.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.a;
import com.android.billingclient.api.c;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PayMgr {
    /**
     * Created lazily by getInstance; payMoney and the billing callbacks reach the shared state
     * through it.
     */
    private static PayMgr mInstace = null;

    private Context mainActive = null;
    /**
     * True from payMoney until processBuyCallback; while it is set, payMoney returns at once, so
     * only one purchase request is in flight.
     */
    private static boolean callTag;
    private i purchasesUpdatedListener = null;
    private a billingClient = null;
    /**
     * Stays null until a details query returns code 0; startBuyItem reads null as not ready.
     */
    private List<j> allSkuDetailsList = null;
    /**
     * Product id of the request in progress, or "" when there is none; the details callback checks
     * it to start or fail a waiting request.
     */
    private static String nowBuyPoint = "";
    /**
     * The GL-thread runnable reads this static field when it runs, so it sends the value last
     * stored.
     */
    private static String pendingResult = "";

    private static final String DEUBGTAG = "jswrapper";

    public static PayMgr getInstance() {
        if(mInstace == null){
            mInstace = new PayMgr();
        }
        return mInstace;
    }

    // 處理支付結果
    private void handlePurchase(h purchase)
    {
        // 消費
        f consumeParams =
                f.b().a(purchase.a()).a();
        g consumeListener = new g() {
            @Override
            public void a(e billingResult, String purchaseToken) {
                // Only code 0 reports paySucc; any other code sends nothing from here.
                if (billingResult.a() == 0) {
                    // 商品發送成功
                    Log.d(DEUBGTAG, "消费成功");
                    processBuyCallback("paySucc");
                }
            }
        };
        billingClient.a(consumeParams, consumeListener);
    }

    // 支付結果
    private void initIAP()
    {
        purchasesUpdatedListener = new i() {
            @Override
            public void a(e billingResult, List<h> purchases) {
                // Code 0 with a non-null list hands each purchase to handlePurchase; a null list
                // or any other code reports payFail.
                if (billingResult.a() == 0 && purchases != null) {
                    Log.d(DEUBGTAG, "支付成功");
                    for (h purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else {
                    processBuyCallback("payFail");
                }
            }
        };

        // Built from the main activity with the listener above, so results for flows launched
        // later arrive there.
        billingClient = a.a(SDKWrapper.mainActivity).a(purchasesUpdatedListener).a().b();
        // Start the setup. This is asynchronous and the specified listener will be called when setup completes.
        startConnectGoogle();
    }

    // 支付接口
    public static void payMoney(final String buyPoint)
    {
        // Requests made while one is pending are ignored without any callback to script.
        if( callTag ) return;
        callTag = true;

        Log.d(DEUBGTAG, "开始支付"+buyPoint);
        nowBuyPoint = buyPoint;
        // startBuyItem runs on the UI thread because it launches the flow from the activity.
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayMgr.getInstance().startBuyItem();
            }
        });
    }

    // 結束支付並回傳結果給JS
    private void processBuyCallback(final String result)
    {

        Log.d(DEUBGTAG, "支付结果:"+result);
        // Clearing both fields lets the next payMoney through and keeps the details callback from
        // restarting this request.
        callTag = false;
        nowBuyPoint = "";

        pendingResult = result;
        SDKWrapper.mainActivity.runOnGLThread( new Runnable() {
            @Override
            public void run() {
                // For a failure the script receives cc.payMoneyCallBack("payFail").
                Cocos2dxJavascriptJavaBridge.evalString("cc.payMoneyCallBack(\""+pendingResult+"\");");
            }
        });
    }

    private void querySkuDetails() {
        Log.d(DEUBGTAG, "开始查询");
        // Only these four ids are queried; an id passed to payMoney that is not among them is
        // never matched and ends in payFail.
        List<String> skuList = new ArrayList<>();
        skuList.add("com.osramgame.crash.diamond1");
        skuList.add("com.osramgame.crash.diamond2");
        skuList.add("com.osramgame.crash.diamond3");
        skuList.add("com.osramgame.crash.diamond4");
        k.a params = k.d();
        params.a(skuList).a("inapp");
        billingClient.a(params.a(), new l() {
            @Override
            public void a(e billingResult, List<j> skuDetailsList) {
                // Process the result.
                if(billingResult.a()==0)
                {
                    // Replaces any earlier list; a request still waiting in nowBuyPoint is started
                    // here, or failed if the query fails.
                    allSkuDetailsList = skuDetailsList;
                    Log.d(DEUBGTAG, "查询成功");
                    for(j d : allSkuDetailsList)
                    {
                        Log.d(DEUBGTAG, "所有sku-" +  d.a());
                    }

                    // 檢查是否有在等待中的支付
                    if( nowBuyPoint != "" )
                    {
                        startBuyItem();
                    }
                }
                else
                {
                    Log.d(DEUBGTAG, "查询失败"+billingResult.a());
                    if( nowBuyPoint != "" )
                    {
                        processBuyCallback("payFail");
                    }
                }

            }
        });
    }

    // 連線Google伺服器
    private void startConnectGoogle() {
        // Only a setup code of 0 starts the product query; the disconnect callback does nothing,
        // so a reconnect happens only when startBuyItem finds no list.
        billingClient.a(new c() {
            @Override
            public void a(e billingResult) {
                if (billingResult.a() == 0) {
                    // The billing client is ready. You can query purchases here.
                    querySkuDetails();
                }
            }

            @Override
            public void a() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
            }
        });
    }

    // 初始化SDK
    public void init(Context context) {
        mainActive = context;

        initIAP();
    }

    public void startBuyItem()
    {
        // With no list the request fails at once and a new connection is opened to load one for a
        // later payMoney; this request is not retried, since processBuyCallback has just cleared
        // nowBuyPoint.
        if( allSkuDetailsList == null )
        {
            Log.d(DEUBGTAG, "重新查询sku");
            processBuyCallback("payFail");
            startConnectGoogle();
            return;
        }


        Log.d(DEUBGTAG, "开始购买");

        // 產品對應表
        String productID = "";
        j nowChoiceItem = null;
        productID = nowBuyPoint;

        // 檢查該產品ID是否存在
        for(j d : allSkuDetailsList)
        {
            // The id must equal a returned product id exactly; if several match, the last one
            // wins.
            if( productID.equals(d.a()))
            {
                nowChoiceItem = d;
            }
        }

        // 找到就拉起支付
        if( nowChoiceItem != null)
        {
            Log.d(DEUBGTAG, "拉起支付");

            d billingFlowParams = d.j()
                    .a(nowChoiceItem)
                    .a();
            // Only opens the purchase screen; the outcome arrives later through the listener set
            // in initIAP.
            billingClient.a(SDKWrapper.mainActivity, billingFlowParams).a();
        }
        else
        {
            Log.d(DEUBGTAG, "sku不存在");
            processBuyCallback("payFail");
        }

    }

}
