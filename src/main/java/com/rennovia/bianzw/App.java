/*
 * Process-wide setup, run once per process: attachBaseContext installs MultiDex, then onCreate
 * sets up the speech utility, stores the app in mInstance, and configures Fragmentation, push
 * debug mode, and Umeng sharing and analytics. It also registers a connectivity receiver, the only
 * code here that runs after start-up. That receiver posts event 29 on RxBus when a later
 * connectivity broadcast finds the network connected. The static fields are shared holders read by
 * other classes; for example, UploadAddressService reads mCurrentDriverBean.
 */
package com.rennovia.bianzw;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.gaodemap.PositionEntity;
import com.rennovia.bianzw.netstatuslistener.NetChangeObserver;
import com.rennovia.bianzw.netstatuslistener.NetUtils;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class App extends Application {
    public static PositionEntity mPositionEntity;
    public static App mInstance;
    /**
     * UploadAddressService stops its 30-second location chain while this is null, and uses its
     * getYunId() as the _id of each upload.
     */
    public static DriverBean mCurrentDriverBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before mInstance is assigned, so getInstance() still returns null during speech
        // setup.
        initSpeek();
        mInstance = this;
        initFragmentation();
        initJPush();
        initUMeng();
        initNetListener();
    }

    //网络恢复时发出事件29，保证金、城市列表和收费标准重新加载
    private void initNetListener() {
        final NetChangeObserver observer = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_NET_CONNECT));
            }
        };
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // isInitialStickyBroadcast() is true for the last connectivity broadcast, which is
                // replayed at registration, so start-up itself posts nothing. Later broadcasts
                // post the event only when NetUtils.isNetworkConnected returns true.
                if (!isInitialStickyBroadcast() && NetUtils.isNetworkConnected(context)) {
                    observer.onNetConnected(NetUtils.getAPNType(context));
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    //Fragmentation库初始化
    private void initFragmentation() {
        Fragmentation.builder()
                // 0: 隐藏悬浮球
                .stackViewMode(0)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                    }
                })
                .install();
    }

    private void initOnCrash() {
        CustomActivityOnCrash.install(getApplicationContext());
    }

    /**
     * Returns the application as a plain Context, which is null until onCreate assigns it.
     */
    public static Context getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load when the init calls run.
        super.attachBaseContext(base);

        //解决DEX 64k问题
        MultiDex.install(this);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
    }

    /**
     * 语音播报初始化
     */
    private void initSpeek() {
        // The id comes from the string resource R.string.app_id, passed as the parameter string
        // appid=<value>.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        Setting.setShowLog(true);
    }


    /**
     * 初始化友盟
     */
    private void initUMeng() {
        //分享初始化
        Config.DEBUG = true;
        //QQ空间
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://sns.whalecloud.com/sina2/callback");
        // Share settings: show the edit page before sharing, and skip authorization when fetching
        // user info.
        UMShareConfig config = new UMShareConfig();
        config.isOpenShareEditActivity(true);
        config.isNeedAuthOnGetUserInfo(false);
        UMShareAPI.get(getApplicationContext()).setShareConfig(config);



        MobclickAgent.setDebugMode(false);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        // Session continuation interval in milliseconds; 1000L is one second.
        MobclickAgent.setSessionContinueMillis(1000L);
        // The analytics key, the channel name "Umeng" and the normal scenario type go into one
        // config object, which the next call starts.
        MobclickAgent.UMAnalyticsConfig analyticsConfig = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "Umeng", MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(analyticsConfig);
        // Same scenario type as in analyticsConfig, so both settings agree.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
