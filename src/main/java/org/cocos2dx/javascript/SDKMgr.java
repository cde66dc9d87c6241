/*
 * Serves Google sign-in, leaderboard and score calls, Firebase analytics, store rating, sharing
 * and a support mail for the script layer. init stores the context, creates the analytics instance
 * and tries a silent sign-in, opening the interactive sign-in screen from the task callback when
 * that attempt does not succeed. All static entry points except appLogEvent post to the UI thread
 * and run the matching method on the shared instance. Leaderboard and score calls need a signed-in
 * account; without one they start sign-in again and drop the request. init must run first, because
 * these methods use mainActive and mFirebaseAnalytics.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a;
import com.google.android.gms.e.d;
import com.google.android.gms.e.f;
import com.google.android.gms.e.h;
import com.google.android.gms.games.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class SDKMgr {
    private static SDKMgr mInstace = null;

    /**
     * Set by init; sign-in, leaderboard, score, rating and sharing use it, so they fail if init
     * has not run.
     */
    private Context mainActive = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Request codes given to startActivityForResult; results return to the main activity under
     * these values.
     */
    private final static int RC_LEADERBOARD_UI = 9004;
    private final static int RC_SIGN_IN = 9001;

    private static final String DEUBGTAG = "jswrapper";

    public static SDKMgr getInstance() {
        if(mInstace == null){
            mInstace = new SDKMgr();
        }
        return mInstace;
    }

    // 取得谷哥登入的Intent並開啟登入畫面
    private void googleSignIn() {
        // Started with RC_SIGN_IN; the result goes to the main activity, and nothing in this class
        // reads it.
        SDKWrapper.mainActivity.startActivityForResult(a.a(mainActive,
                GoogleSignInOptions.b).a(), RC_SIGN_IN);
    }

    private void initFirebase()
    {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SDKWrapper.mainActivity);
    }

    private void sendPlayerMsg() {
        String[] to={"support@gamestudio.example"};
        // Opens a chooser of mail apps with a fixed recipient, a subject and an empty body;
        // nothing is sent until the user sends it.
        Intent sendmsg = new Intent(Intent.ACTION_SEND);
        sendmsg.setType("message/rfc822");
        //收件人地址
        sendmsg.putExtra(Intent.EXTRA_EMAIL, to);
        //郵件主題
        sendmsg.putExtra(Intent.EXTRA_SUBJECT, "簡訊");
        //郵件內容
        sendmsg.putExtra(Intent.EXTRA_TEXT, "");
        SDKWrapper.mainActivity.startActivity(Intent.createChooser(sendmsg, "Select email application."));
    }

    public void init(Context context) {
        mainActive = context;
        Log.d(DEUBGTAG,"初始化SDK");
        // Analytics is created before sign-in, so logEvent works even when sign-in does not
        // complete.
        initFirebase();
        signInSilently();
    }

    // 記錄事件
    public void logEvent(String eventName,int number) {
        Bundle bundle = new Bundle();
        // The number is sent as a string under the key count, so logEvent("level", 3) sends
        // count="3".
        bundle.putString("count",""+number);
        Log.d(DEUBGTAG,"开始统计"+bundle.toString());
        mFirebaseAnalytics.a(eventName, bundle);
    }

    // 顯示提示
    private void showToast(final String msg,int displayTime) {
        // The timer waits displayTime seconds (3 gives 3000 ms) and then cancels itself so its
        // thread ends; the toast is posted to the UI thread because the timer runs on its own
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){

            public void run() {
                // 只顯示一次：結束計時器，在主線程顯示
                timer.cancel();
                SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SDKWrapper.mainActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }}, displayTime*1000);
    }

    // 背景登入
    public void signInSilently() {
        GoogleSignInOptions signInOption = GoogleSignInOptions.b;
        // When this check passes, sign-in counts as done and no task starts.
        if (a.a(a.a(mainActive), signInOption.b())) {
            Log.d(DEUBGTAG,"登陆成功");
        } else {
            Log.d(DEUBGTAG,"显示登陆");
            h<GoogleSignInAccount> signInTask = a.a(mainActive, signInOption).b();
            signInTask.a(new d<GoogleSignInAccount>() {
                @Override
                public void a(h<GoogleSignInAccount> task) {
                    // On success the account is read but not stored; otherwise the interactive
                    // sign-in screen opens.
                    if (task.e()) {
                        GoogleSignInAccount signedInAccount = task.b();
                    } else {
                        googleSignIn();
                    }
                }
            });
        }
    }

    // 顯示排行
    public static void showLeaderboard(final String str) {
        Log.d(DEUBGTAG,"显示排行榜:" + str);
        // Runs on the UI thread because the leaderboard screen is started from the activity.
        SDKWrapper.mainActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activityShowLeaderboard(str);
            }
        });
    }

    public void activityShowLeaderboard(String str) {
        GoogleSignInAccount account = a.a(mainActive);
        // Without an account sign-in restarts and this request is dropped; script must call again
        // after signing in.
        if(account == null) {
            signInSilently();
            return;
        }

        // The Intent is started with RC_LEADERBOARD_UI once the task succeeds; str is passed on
        // unchanged.
        c_2.a(mainActive, account).a(str).a(new f<Intent>() {
            @Override
            public void a(Intent intent) {
                SDKWrapper.mainActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
            }});
    }

    // 傳送分數
    public static void submitScore(final int score,final String str) {
        Log.d(DEUBGTAG,"开始上传分数=" +score+" "+str);
        SDKWrapper.mainActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activitySubmitScore(score,str);
            }
        });
    }

    public void activitySubmitScore(int score,String str) {
        GoogleSignInAccount account = a.a(mainActive);
        // As with the leaderboard, a missing account restarts sign-in and this score is not sent.
        if(account == null)
        {
            signInSilently();
            return;
        }

        Log.d(DEUBGTAG,"上传分数=" +score+" "+str);
        c_2.a(mainActive, account).a(str, score);
    }

    // 記錄程式
    public static void appLogEvent(final String eventName,final int number) {
        // Runs on the caller's thread, unlike the other entry points.
        SDKMgr.getInstance().logEvent(eventName,number);
    }

    // 發送訊息給開發人員
    public static void sendCustomerMsg() {
        SDKWrapper.mainActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().sendPlayerMsg();
            }
        });
    }

    // 評價
    public static void appraiseApp(final String str) {
        SDKWrapper.mainActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activityAppraiseApp(str);
            }
        });
    }

    public void activityAppraiseApp(String str) {
        try
        {
            Uri uri = Uri.parse("market://details?id="+str);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Restricted to the store app; if it is not installed, startActivity throws and the
            // catch shows the exception text.
            it.setPackage("com.android.vending");
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Tells the system to create a new task for this activity
            mainActive.startActivity(it);
            // The toast shows as soon as the store opens, not after a rating is given.
            Toast.makeText(mainActive, "評價之後即可獲得獎勵", Toast.LENGTH_SHORT).show();
        }
        catch(Exception e)
        {
            Toast.makeText(mainActive, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // 分享
    public static void shareApp(final String str) {
        SDKWrapper.mainActivity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activityShareApp(str);
            }
        });
    }

    public void activityShareApp(String str) {
        try
        {
            // Shares str as plain text through a chooser; the reward toast follows 3 seconds later
            // through showToast.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, str);
            mainActive.startActivity(Intent.createChooser(intent,"好友分享"));
            showToast("分享成功後即可獲得獎勵", 3);
        }
        catch(Exception e)
        {
            // Any failure to open the chooser is shown to the user as the exception text.
            Toast.makeText(mainActive, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
