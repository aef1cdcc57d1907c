/*
 * Started service that reports the driver's position. Each START tick asks LocationTask for one
 * fix and schedules the next tick 30 s later on a main-looper Handler. Each fix delivered to
 * onLocationGet is uploaded as a JSON row through Api. onStartCommand starts or cancels the chain,
 * and onDestroy cancels it and detaches the listener. The chain ends on its own when
 * App.mCurrentDriverBean is null, and needs a new START to resume.
 */
package com.rennovia.bianzw;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.rennovia.bianzw.gaodemap.LocationTask;
import com.rennovia.bianzw.gaodemap.OnLocationGetListener;
import com.rennovia.bianzw.gaodemap.PositionEntity;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadAddressService extends Service implements OnLocationGetListener {
    public static final int STOP = 0;
    public static final int START = 1;
    public static final String ACTION = "ACTION";
    private Handler mHandler;
    private LocationTask mLocationTask;

    @Override
    public void onCreate() {
        super.onCreate();
        if (mLocationTask == null) {
            mLocationTask = LocationTask.getInstance(this);
        }
        //初始化定位
        mLocationTask.setOnLocationGetListener(UploadAddressService.this);
        //初始化定时器
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case START:
                        // Returns before rescheduling, which ends the chain.
                        if (App.mCurrentDriverBean == null) return;
                        mLocationTask.startSingleLocate();
                         // Scheduled right after the fix request, whether or not a fix arrives.
                         mHandler.sendEmptyMessageDelayed(START, 30000);
                        break;
                    default:
                        break;
                }
            }
        };

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding; the service is driven only by start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra means START. Any other value cancels pending ticks. A START while
        // running restarts the one chain, so the rate stays one fix every 30 s.
        int action = intent.getIntExtra(UploadAddressService.ACTION, START);
        if (action == START) {
            mHandler.removeMessages(START);
            mHandler.sendEmptyMessage(START);
        } else {
            mHandler.removeMessages(START);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so a START resumes the chain.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // The chain and the location listener end with the service.
        mHandler.removeMessages(START);
        mLocationTask.setOnLocationGetListener(null);
        super.onDestroy();
    }

    @Override
    public void onLocationGet(PositionEntity positionEntity) {
        uploadSelfAddresss(positionEntity);
    }

    @Override
    public void onRegecodeGet(PositionEntity positionEntity) {

    }

    /**
     * 上传位置信息
     */
    public void uploadSelfAddresss(PositionEntity entity) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("_id", "" + App.mCurrentDriverBean.getYunId());
        // Longitude first, then latitude: longitude 116.4 and latitude 39.9 give "116.4,39.9".
        jsonObject.addProperty("_location", entity.longitude + "," + entity.latitue);
        jsonObject.addProperty("coordtype", "autonavi");
        jsonObject.addProperty("_address", entity.address);
        // The request runs on an io thread and its result is logged on the main thread; nothing
        // else is done with the response.
        Api.create().apiService
                .uploadAddress(Constants.YUN_KEY, Constants.YUN_TABLE_ID, "1", jsonObject.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<String>(this) {
                    @Override
                    protected void _onNext(String s) {
                        Log.e(Constants.TAG, "" + s);
                    }

                    @Override
                    protected void _onError(String message) {
                        Log.e(Constants.TAG, "" + message);
                    }
                });
    }
}
