// Stand-in for the Cocos2d-x JS bridge: the script line the game would run is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    /**
     * Returns nothing, unlike the engine's native evalString, which returns an int.
     */
    public static void evalString(String value) {
        Log.d("evalString", value);
    }
}
