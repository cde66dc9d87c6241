/*
 * Exercises ADMgr through a started AppActivity. Each test calls its static methods, taps or
 * dismisses the consent dialogs through Robolectric shadows, and runs the main looper with
 * Game.idle. It then compares the script callbacks read from the evalString log and the ad lines
 * kept from the jswrapper log. Stub ads load on the main looper, so ad readiness changes only
 * after an idle.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ADMgrTest {
    /**
     * Script lines the game is expected to receive, as Game.received reads them back.
     */
    private static final String SUCC = "cc.showADCallBackSystem(\"VideoSucc\");";
    private static final String FAIL = "cc.showADCallBackSystem(\"VideoFail\");";
    private static final String LOAD_FAIL = "cc.showADCallBackSystem(\"VideoLoadFail\");";
    /**
     * jswrapper log lines that mark a rewarded video or an interstitial being shown; shownAds
     * keeps only these.
     */
    private static final String VIDEO = "视频打开成功";
    private static final String INTERSTITIAL = "插屏广告显示成功";

    @Before
    public void start() {
        Game.start();
    }

    @Test
    public void interstitialIsReadyUntilShownAndAgainOnceReloaded() {
        assertTrue(ADMgr.checkCanShowInterstitialAd());
        // Showing uses up the loaded interstitial, and the stub posts its replacement load to the
        // main looper, so readiness returns only after Game.idle.
        ADMgr.startShowAds(2);
        assertFalse(ADMgr.checkCanShowInterstitialAd());
        Game.idle();
        assertTrue(ADMgr.checkCanShowInterstitialAd());
    }

    @Test
    public void parentConsentLeadsToAVideoOrFails() {
        ADMgr.checkCanShowAdView();
        Game.idle();
        tap("廣告提示/是否有家長陪同？", AlertDialog.BUTTON_POSITIVE);
        tap("提示/是否確定要看完廣告？", AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList(SUCC), Game.received());

        // Yes on both dialogs gives one VideoSucc, and No on either dialog gives VideoFail; only
        // the accepted path logs a shown video, hence a single VIDEO entry.
        ADMgr.checkCanShowAdView();
        tap("廣告提示/是否有家長陪同？", AlertDialog.BUTTON_NEGATIVE);
        ADMgr.checkCanShowAdView();
        tap("廣告提示/是否有家長陪同？", AlertDialog.BUTTON_POSITIVE);
        tap("提示/是否確定要看完廣告？", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(asList(SUCC, FAIL, FAIL), Game.received());
        assertEquals(asList(VIDEO), shownAds());
    }

    // 返回鍵關掉任一個對話框也通知失敗
    @Test
    public void backOnEitherConsentDialogFails() {
        ADMgr.checkCanShowAdView();
        Game.idle();
        back("廣告提示/是否有家長陪同？");
        ADMgr.checkCanShowAdView();
        Game.idle();
        tap("廣告提示/是否有家長陪同？", AlertDialog.BUTTON_POSITIVE);
        back("提示/是否確定要看完廣告？");
        assertEquals(asList(FAIL, FAIL), Game.received());
    }

    @Test
    public void videoFallsBackToInterstitialThenFails() {
        // With no idle between the calls, the first uses the loaded video and the second falls
        // back to the loaded interstitial. The third finds neither and reports VideoLoadFail.
        ADMgr.startShowAds(1);
        ADMgr.startShowAds(1);
        ADMgr.startShowAds(1);
        assertEquals(asList(SUCC, SUCC, LOAD_FAIL), Game.received());
        assertEquals(asList(VIDEO, INTERSTITIAL), shownAds());

        // After the idle both ads are loaded again, and type 2 shows an interstitial directly and
        // still reports VideoSucc.
        Game.idle();
        ADMgr.startShowAds(2);
        assertEquals(asList(SUCC, SUCC, LOAD_FAIL, SUCC), Game.received());
        assertEquals(asList(VIDEO, INTERSTITIAL, INTERSTITIAL), shownAds());
    }

    // 引擎的GL線程在主線程處理前再呼叫一次：只回一次
    @Test
    public void secondCallWhileOneIsInFlightIsDropped() throws InterruptedException {
        Thread gl = new Thread(() -> {
            ADMgr.startShowAds(1);
            ADMgr.startShowAds(1);
        });
        // join makes both calls finish before idle lets the main looper handle what they queued,
        // so both requests are pending at once.
        gl.start();
        gl.join();
        Game.idle();
        assertEquals(asList(SUCC), Game.received());
    }

    /**
     * The latest dialog's title and message are checked before the click, so a wrong dialog fails
     * the test instead of being tapped; the idle then lets the click's effects land.
     */
    private static void tap(String titleAndMessage, int button) {
        shown(titleAndMessage).getButton(button).performClick();
        Game.idle();
    }

    private static void back(String titleAndMessage) {
        shown(titleAndMessage).onBackPressed();
        Game.idle();
    }

    private static AlertDialog shown(String titleAndMessage) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined with a slash so that one assertion checks both.
        assertEquals(titleAndMessage, shadowOf(dialog).getTitle() + "/" + shadowOf(dialog).getMessage());
        return dialog;
    }

    private static List<String> shownAds() {
        List<String> shown = new ArrayList<>(Game.log("jswrapper"));
        // Keeps only the ad-shown lines, in their original order, and drops all other jswrapper
        // output.
        shown.retainAll(asList(VIDEO, INTERSTITIAL));
        return shown;
    }
}
