/*
 * Shows rewarded video and interstitial ads through Google Mobile Ads and reports each outcome to
 * the game's JavaScript layer. init stores the context and starts SDK initialization, after which
 * one rewarded and one interstitial ad are preloaded into fields. startShowAds sets a static busy
 * flag and, on the UI thread, shows the video for type 1 or the interstitial otherwise. A video
 * that fails or closes without a reward falls back to the interstitial. Each result reaches
 * showAdCallback, which clears the busy flag and calls cc.showADCallBackSystem on the GL thread,
 * while checkCanShowAdView puts two confirmation dialogs before a video request.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.osramgame.wdlxc.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ADMgr {
    /**
     * Created on the first getInstance call; init must run on it before any load, because loads
     * pass mainActive as the context.
     */
    private static ADMgr mInstace = null;
    private static final String DEUBGTAG = "jswrapper";
    
    private Context mainActive = null;
    
    private InterstitialAd mInterstitialAd = null;				//插屏广告
    private RewardedAd mRewardedAd = null;						//奖励广告
    /**
     * Reset to false before each video is shown and set to true by the reward listener, then read
     * when the video is dismissed to decide success.
     */
    private boolean haveEarnedReward = false;					//是否获得奖励
    
    /**
     * Carries the requested type from startShowAds into the runnable that later runs on the UI
     * thread.
     */
    private static int tempInt = 0;
    /**
     * Carries the result name from showAdCallback into the runnable that later runs on the GL
     * thread.
     */
    private static String tempString = "";
    /**
     * Set by startShowAds and cleared only by showAdCallback, so further show requests are ignored
     * until a result has been sent to JavaScript.
     */
    private static boolean callTag = false;						//call状态，防止重复调用
    
    //检查是否能直接打开广告
    public static boolean checkCanShowInterstitialAd() {
    	// Returns false when nothing is loaded yet, but that call also starts a load, so a later
    	// check may return true.
    	return getInstance().checkInterstitialAdLoad();
    }
    
    
    /**
     * The dialogs are built on the UI thread because this entry point may be called from another
     * thread.
     */
    public static void checkCanShowAdView() {
    	SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().checkChildTips();
            }
        });
    }
    
    
    //开始显示广告的入口
    public static void startShowAds(final int type) {
    	//正在调用中则直接返回
    	if (callTag) {
    		return;
    	};
    	
    	// Set before posting to the UI thread, so a second call that arrives before the runnable
    	// runs is already rejected.
    	callTag = true;
    	
		Log.d(DEUBGTAG, "开始显示广告");
		
		tempInt = type;
		//传入类型
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	//1为视频广告，其它均为插屏
            	if (tempInt == 1) {
            		getInstance().showVideoAdView();
            	} else {
            		getInstance().showInterstitialAd();
            	}
            }
        });
    }
    
    //获取实例，单例模式
	public static ADMgr getInstance() {
		if (mInstace == null) {
			mInstace = new ADMgr();
		}
		return mInstace;
	}
    
    //初使化ADMGR管理类
    public void init(Context context) {
        mainActive = context;
        
    	//初始化广告组件
    	initAdmob();
    	
    }
    
    //初始化广告组件
    private void initAdmob() {
		// Preloading waits for initialization to complete rather than starting right after the
		// initialize call.
		MobileAds.initialize(mainActive, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            	//预加载广告
            	loadVideoAd();
            	loadInterstitialAd();
            }
        });        
	}
    
	
    //加载视频广告
    private void loadVideoAd() {
    	Log.d(DEUBGTAG, "开始下载视频广告");
    	//下载广告
    	
    	Resources resources = SDKWrapper.mainActivity.getResources();
		// The ad unit id is read from the app's string resources.
		RewardedAd.load(mainActive, resources.getString(R.string.rewardAds_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
            	Log.d(DEUBGTAG, "视频广告加载完成");
                mRewardedAd = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            	Log.d(DEUBGTAG, "视频广告加载失败");
                mRewardedAd = null;
                
                //下载插屏广告
                loadInterstitialAd();
            }
        });
    }

    //显示视频回调
    private void showRewardedAdCallback(boolean isSucc) {
    	
    	Log.d(DEUBGTAG, isSucc ? "视频成功回调" : "视频失败回调");
    	//清球视频状态
    	mRewardedAd = null;
    	//下载视频
    	loadVideoAd();
    	
    	
    	if (isSucc) {
        	//调js显示成功
        	showAdCallback("VideoSucc");
        } else {
        	//显示插屏
        	showInterstitialAd();
        }
    }
    
    //显示插屏回调
    private void showInterstitialCallback(boolean isSucc) {
    	
    	Log.d(DEUBGTAG, isSucc ? "插屏成功回调" : "插屏失败回调");
    	//清插屏状态
    	mInterstitialAd = null;

    	//下载插屏  
    	loadInterstitialAd();
    	
    	//调js通知结果
    	showAdCallback(isSucc ? "VideoSucc" : "VideoLoadFail");
    }
    
    //回调显示成功 或 失败
    public void showAdCallback(String callName) {
    	
    	//call状态重置
    	callTag = false;
    	
    	tempString = callName;
    	SDKWrapper.mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	//执行回调
            	String js = "cc.showADCallBackSystem(\"" + tempString + "\");";
            	Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
    
    //显示视频广告
	public void showVideoAdView() {
    	if (mRewardedAd != null) {
    		// Cleared before showing, so a reward from an earlier video cannot count for this one.
    		haveEarnedReward = false;
    		
    		mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
	            @Override
	            public void onAdShowedFullScreenContent() {
	            	Log.d(DEUBGTAG, "视频打开成功");
	            }

	            @Override
	            public void onAdFailedToShowFullScreenContent(AdError adError) {
	            	Log.d(DEUBGTAG, "视频打开失败");
	            	
	            	//显示失败回调
	            	showRewardedAdCallback(false);
	            }

	            @Override
	            public void onAdDismissedFullScreenContent() {
	            	Log.d(DEUBGTAG, "视频播放关掉");
                    //通知game
                    showRewardedAdCallback(haveEarnedReward);
	            }
    		});


    		mRewardedAd.show(SDKWrapper.mainActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                	Log.d(DEUBGTAG, "发放了奖励");
                	haveEarnedReward = true;
                }
            });
    	} else {
    		//显示失败回调
        	showRewardedAdCallback(false);
    	}
    }
    
    //加载插屏广告
    private void loadInterstitialAd() {
    	// Only a held ad is checked, so each call made while no ad is stored starts a new request.
    	if (mInterstitialAd == null) {
	    	Log.d(DEUBGTAG, "开始下载插屏广告");
	    	//下载广告
	    	AdRequest adRequest = new AdRequest.Builder().build();
	    	
	    	Resources resources = SDKWrapper.mainActivity.getResources();
	        InterstitialAd.load(mainActive, resources.getString(R.string.interstitialAds_id), adRequest, new InterstitialAdLoadCallback() {
	            
	            @Override
	            public void onAdLoaded(InterstitialAd interstitialAd) {
	            	Log.d(DEUBGTAG, "插屏广告加载完成");
	
	            	mInterstitialAd = interstitialAd;
	            }
	
	            @Override
	            public void onAdFailedToLoad(LoadAdError loadAdError) {
	            	Log.d(DEUBGTAG, "插屏广告下载失败");
	            	mInterstitialAd = null;
	            }
	        });
    	}
    }
    
    //检测插屏广告是否有效
    public boolean checkInterstitialAdLoad() {
    	if (mInterstitialAd == null) {
    		//重新下载
    		loadInterstitialAd();
    		
    	};
    	// Loading is asynchronous, so the value returned reflects the state before the request
    	// just started can finish.
    	return mInterstitialAd != null;
    }
    
    
    public void showInterstitialAd() {

    	//判断是否可以显示广告
        if (mInterstitialAd != null) {

        	Log.d(DEUBGTAG, "开始显示插屏");
            // Dismissal is reported as success and a failure to show as failure; both clear the ad
            // and start a reload.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
	            @Override
	            public void onAdShowedFullScreenContent() {
	            	Log.d(DEUBGTAG, "插屏广告显示成功");
	            }
	
	            @Override
	            public void onAdFailedToShowFullScreenContent(AdError adError) {
	            	Log.d(DEUBGTAG, "插屏广告显示失败");
	            	//显示失败回调
	            	showInterstitialCallback(false);
	            }
	
	            @Override
	            public void onAdDismissedFullScreenContent() {
	            	Log.d(DEUBGTAG, "插屏广告关闭");
	            	//显示成功回调
	            	showInterstitialCallback(true);
	            }
	            
	        });
            
        	mInterstitialAd.show(SDKWrapper.mainActivity);
        } else {
            //显示失败回调
        	showInterstitialCallback(false);
        }
    }

    //提示是否有家长陪同
	public void checkChildTips(){
		// Answering yes opens the second confirmation, while no, back or tapping outside all send
		// VideoFail to the game.
		AlertDialog.Builder builder = new AlertDialog.Builder(SDKWrapper.mainActivity);
        builder.setTitle("廣告提示");
        builder.setMessage("是否有家長陪同？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	getInstance().showAdTips();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //通知游戏广告显示失败
            	ADMgr.this.showAdCallback("VideoFail");
            }
        });
        //返回键或点外面关闭也通知失败
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	ADMgr.this.showAdCallback("VideoFail");
            }
        });
        builder.show();
	}
    
    //广告提示窗口
    public void showAdTips() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(SDKWrapper.mainActivity);
        builder.setTitle("提示");
        builder.setMessage("是否確定要看完廣告？");
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	//开启广告
                startShowAds(1);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //通知游戏广告显示失败
            	ADMgr.this.showAdCallback("VideoFail");
            }
        });
        //返回键或点外面关闭也通知失败
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	ADMgr.this.showAdCallback("VideoFail");
            }
        });
        builder.show();
    }
}
