/*
 * Starts the engine's activity, publishes it as the shared main activity, then initialises the ad,
 * payment and SDK managers in that order.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 各管理類初始化時會讀取mainActivity，先設定
        SDKWrapper.mainActivity = this;
        ADMgr.getInstance().init(this);
        PayMgr.getInstance().init(this);
        SDKMgr.getInstance().init(this);
    }
}
