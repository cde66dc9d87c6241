/*
 * Starts the app once and checks that startup publishes the activity, loads a video and an
 * interstitial, queries the four diamond products and signs the player in silently.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    // 啟動後廣告、商品、登入都已就緒
    @Test
    public void startSetsTheManagersGoing() {
        AppActivity activity = Game.start();

        assertSame(activity, SDKWrapper.mainActivity);
        List<String> log = Game.log("jswrapper");
        assertTrue(log.contains("视频广告加载完成"));
        assertTrue(ADMgr.checkCanShowInterstitialAd());
        // The four product lines must come right after the first 查询成功 line, in order from diamond1
        // to diamond4.
        assertEquals(Arrays.asList("所有sku-com.osramgame.crash.diamond1", "所有sku-com.osramgame.crash.diamond2",
                "所有sku-com.osramgame.crash.diamond3", "所有sku-com.osramgame.crash.diamond4"),
                log.subList(log.indexOf("查询成功") + 1, log.indexOf("查询成功") + 5));
        // The sign-in stub returns the last account signed in silently, so a non-null result means
        // startup signed in.
        assertNotNull(com.google.android.gms.auth.api.signin.a.a(activity));
    }
}
