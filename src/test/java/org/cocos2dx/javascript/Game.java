/*
 * Shared test helpers. start builds and resumes AppActivity through Robolectric and runs the
 * queued main-looper work. log and received read Android log lines back by tag, where evalString
 * holds the script calls the game was sent.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

// 測試共用：像啟動器一樣啟動App，讀取遊戲收到的內容
final class Game {
    static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Idles once so that callbacks the stubs post during onCreate have arrived before tests
        // inspect state.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 某個tag的log內容
    static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    // evalString交給遊戲的腳本
    static List<String> received() {
        return log("evalString");
    }
}
