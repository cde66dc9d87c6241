// Stand-in for the Cocos2d-x engine's activity: no GL view; the engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    // 沒有GL線程：在主線程執行
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
