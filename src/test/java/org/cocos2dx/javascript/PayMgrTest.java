/*
 * Tests PayMgr.payMoney against the billing stub, whose playerPays switch decides whether the
 * player pays. Each test saves the switch before starting the app and restores it afterwards, so
 * one test's setting does not leak into the next. Results are read as payMoneyCallBack lines from
 * the evalString log.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.a;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayMgrTest {
    private static final String SUCC = "cc.payMoneyCallBack(\"paySucc\");";
    private static final String FAIL = "cc.payMoneyCallBack(\"payFail\");";
    private boolean playerPaid;

    @Before
    public void start() {
        playerPaid = a.playerPays;
        Game.start();
    }

    @After
    public void restoreSwitch() {
        a.playerPays = playerPaid;
    }

    @Test
    public void paidPurchaseSucceedsOnceConsumed() {
        a.playerPays = true;
        PayMgr.payMoney("com.osramgame.crash.diamond1");
        // The stub answers on the main looper, so the purchase, the consume step and the callback
        // all happen during this idle.
        Game.idle();
        assertTrue(Game.log("jswrapper").contains("消费成功"));
        assertEquals(asList(SUCC), Game.received());
    }

    @Test
    public void unknownUnpaidAndInFlightPurchasesFailOnce() {
        a.playerPays = true;
        PayMgr.payMoney("com.osramgame.crash.diamond9");
        Game.idle();
        assertEquals(asList(FAIL), Game.received());

        a.playerPays = false;
        // diamond3 arrives while diamond2 is still waiting for the store's answer, so together the
        // two calls add exactly two payFail lines.
        PayMgr.payMoney("com.osramgame.crash.diamond2");
        PayMgr.payMoney("com.osramgame.crash.diamond3");
        Game.idle();
        assertEquals(asList(FAIL, FAIL), Game.received());

        // 回應之後可以再買
        PayMgr.payMoney("com.osramgame.crash.diamond4");
        Game.idle();
        assertEquals(asList(FAIL, FAIL, FAIL), Game.received());
    }
}
