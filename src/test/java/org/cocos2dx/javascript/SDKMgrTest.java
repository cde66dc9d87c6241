/*
 * Calls each SDKMgr entry point on a started AppActivity and checks what it hands to Android or to
 * the stubs. The checks cover intents started plainly or for a result, lines that the Games and
 * FirebaseAnalytics stubs log, and toasts. The sign-in stub's playerSignedOut switch selects
 * between silent sign-in and the sign-in screen, and the test that sets it resets it in finally.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKMgrTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Game.start();
    }

    @Test
    public void leaderboardOpensForResult() {
        SDKMgr.showLeaderboard("board1");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The expected request code for the leaderboard screen; the stub carries the board id as
        // an intent extra.
        assertEquals(9004, started.requestCode);
        assertEquals("board1", started.intent.getStringExtra("leaderboardId"));
    }

    // 背景登入失敗：開啟登入畫面
    @Test
    public void signedOutPlayerGetsTheSignInScreen() {
        a.playerSignedOut = true;
        try {
            // With the player signed out, silent sign-in yields no account, so showLeaderboard
            // starts the sign-in intent with request code 9001 instead.
            SDKMgr.showLeaderboard("board1");
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN 9001", started.intent.getAction() + " " + started.requestCode);
        } finally {
            a.playerSignedOut = false;
        }
    }

    @Test
    public void scoreGoesToTheBoard() {
        SDKMgr.submitScore(120, "board1");
        // The score reaches the leaderboards client unchanged, together with its board id.
        assertEquals(asList("submitScore board1 120"), Game.log("Games"));
    }

    @Test
    public void eventIsLoggedWithItsCount() {
        SDKMgr.appLogEvent("level_up", 3);
        // The count goes to analytics inside a Bundle under the key count.
        assertEquals(asList("logEvent level_up Bundle[{count=3}]"), Game.log("FirebaseAnalytics"));
    }

    @Test
    public void customerMessageIsAnEmailToSupport() {
        SDKMgr.sendCustomerMsg();
        // chosen unwraps the chooser, so these checks apply to the inner mail intent.
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND + " message/rfc822 簡訊", mail.getAction() + " " + mail.getType() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[] {"support@gamestudio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void appraiseOpensTheStoreWithAToast() {
        SDKMgr.appraiseApp("com.osramgame.wdlxc");
        // The store listing for the given package opens directly, not through a chooser, with the
        // store app's package set, and the reward toast shows at once.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.osramgame.wdlxc com.android.vending",
                market.getAction() + " " + market.getData() + " " + market.getPackage());
        assertEquals("評價之後即可獲得獎勵", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheTextThenToastsThreeSecondsLater() throws InterruptedException {
        SDKMgr.shareApp("come play");
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND + " text/plain come play", share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
        // No toast appears right after sharing; the loop polls for up to 5 seconds, 50 rounds of
        // 100 ms with an idle each time.
        assertEquals(0, ShadowToast.shownToastCount());
        for (int wait = 0; wait < 50 && ShadowToast.shownToastCount() == 0; wait++) {
            Thread.sleep(100);
            Game.idle();
        }
        assertEquals("分享成功後即可獲得獎勵", ShadowToast.getTextOfLatestToast());
    }

    // 選擇器裡的Intent
    private Intent chosen() {
        // Requires the next started activity to be a chooser and returns the intent it wraps under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
