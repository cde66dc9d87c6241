/*
 * Runs the app under Robolectric as a scriptable session. launch starts AppActivity, then executes
 * each semicolon-separated command from the calls property, runs the main looper and prints
 * whatever newly appeared. Commands other than tap, back, signout and wait name static methods,
 * which are found by reflection and invoked on a thread named GLThread that launch joins before it
 * continues. shownDialog and shownToasts carry state between screen calls, so each dialog and
 * toast is printed once.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The start command (no test: it asserts nothing). Starts AppActivity as Android does, then makes
// the script's calls from a GL thread, e.g.
// mvn -B test -Dtest=AppLauncher -Dcalls="ADMgr.startShowAds 1;SDKMgr.submitScore 120 board1"
// "tap 是" taps that dialog button, "back" presses back on it, "wait 4" waits four seconds and
// "signout" signs the player out, as the player would.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private AppActivity activity;
    /**
     * The last dialog that screen printed; tap and back act on it, so a dialog must have appeared
     * before either command is used.
     */
    private Dialog shownDialog;
    /**
     * Number of toasts already printed; screen prints a toast only when ShadowToast's count grows
     * past this value.
     */
    private int shownToasts;

    @Test
    public void launch() throws Exception {
        // Sends Android log output to stdout, so the session shows the app's own log lines.
        ShadowLog.stream = System.out;
        activity = Game.start();
        screen();
        // When the property is unset, the split gives one empty string, which the blank check
        // skips, so launch only prints the first screen.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isBlank()) {
                continue;
            }
            System.out.println("call: " + call.trim());
            // Splits on the first space only, into the command word and the rest as one string;
            // for example "SDKMgr.submitScore 120 board1" gives "SDKMgr.submitScore" and "120
            // board1".
            String[] parts = call.trim().split(" ", 2);
            if (parts[0].equals("tap")) {
                tap(parts[1]);
            } else if (parts[0].equals("back")) {
                shownDialog.onBackPressed();
            } else if (parts[0].equals("signout")) {
                com.google.android.gms.auth.api.signin.a.playerSignedOut = true;
            } else if (parts[0].equals("wait")) {
                // Sleeps in real time before the idle below, so that work arriving later has a
                // chance to be queued.
                Thread.sleep(Integer.parseInt(parts[1]) * 1000L);
            } else {
                callFromGLThread(parts);
            }
            // Every command, whatever its kind, is followed by an idle and a screen print.
            Game.idle();
            screen();
        }
    }

    // 像引擎一樣從GL線程呼叫 Class.method 參數...
    private void callFromGLThread(String[] parts) throws Exception {
        // "ADMgr.startShowAds" splits into a class name, looked up in this package, and a method
        // name.
        String[] name = parts[0].split("\\.");
        Method method = null;
        // Keeps the last public static method with that name, so overloads are not told apart.
        for (Method m : Class.forName("org.cocos2dx.javascript." + name[0]).getMethods()) {
            if (m.getName().equals(name[1]) && Modifier.isStatic(m.getModifiers())) {
                method = m;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        // Passing types.length as the limit makes the last argument take the rest of the text,
        // spaces included; for example, with one String parameter, "a b" stays "a b".
        String[] args = parts.length > 1 ? parts[1].split(" ", types.length) : new String[0];
        Object[] values = new Object[types.length];
        for (int n = 0; n < types.length; n++) {
            // Only int parameters are parsed; every other parameter receives the raw string.
            values[n] = types[n] == int.class ? (Object) Integer.parseInt(args[n]) : args[n];
        }
        final Method target = method;
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The method is called off the main thread, as the engine would call it, so any work it
        // posts to the main looper waits for the idle in launch.
        Thread gl = new Thread(() -> {
            try {
                Object result = target.invoke(null, values);
                if (target.getReturnType() != void.class) {
                    System.out.println("returned: " + result);
                }
            } catch (Throwable e) {
                // The error is captured here and rethrown on the test thread after join, so it
                // fails the run instead of ending only the background thread.
                failure.set(e);
            }
        }, "GLThread");
        gl.start();
        gl.join();
        if (failure.get() != null) {
            throw new Exception(failure.get());
        }
    }

    private void tap(String text) {
        // Clicks whichever of the positive and negative buttons has exactly this label; if no
        // label matches, nothing happens.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = ((AlertDialog) shownDialog).getButton(which);
            if (button.getText().toString().equals(text)) {
                button.performClick();
            }
        }
    }

    // 印出畫面上新出現的對話框、Activity和提示
    private void screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed only when it differs from the last one printed and is still showing.
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            // This cast assumes every dialog shown is an AlertDialog.
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() + " ["
                    + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        ShadowActivity.IntentForResult started;
        // Drains every activity started since the last call, so each start is printed once.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            System.out.println("started: " + describe(started.intent) + " requestCode=" + started.requestCode);
        }
        if (ShadowToast.shownToastCount() > shownToasts) {
            shownToasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Renders an intent with its data and extras, nesting a chooser's inner intent in brackets and
     * spelling out array extras.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                        : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return text.toString();
    }
}
