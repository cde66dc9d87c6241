/*
 * Static holder for the running activity; it stays null until AppActivity.onCreate sets it.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SDKWrapper {
    // 遊戲的主Activity，供各管理類使用
    public static Cocos2dxActivity mainActivity = null;
}
