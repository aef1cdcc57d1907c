/*
 * Runs the blocking Alipay payV2 call off the main thread and turns its resultStatus into a toast
 * on the main thread. Only one payment is tracked: a new aliPay call first drops any earlier
 * subscription, and unSubscribe can be called when the activity goes away so that no late toast or
 * event follows.
 */
package com.rennovia.bianzw.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.utils.ToastUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 支付宝支付：payV2 runs on an io thread; a paid result ("9000") posts RxBus event 30.
 */
public class AliPayHelper {

    private Activity mActivity;
    private Subscription mSubscription;

    public AliPayHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param orderInfo 服务端返回的订单串
     */
    public void aliPay(final String orderInfo) {
        // Dropping the earlier subscription means its result, if any, is never reported.
        unSubscribe();
        mSubscription = Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                // payV2 blocks until the pay UI finishes, which is why this runs on the io
                // scheduler.
                return new PayTask(mActivity).payV2(orderInfo, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            ToastUtils.toast(mActivity, "支付成功");
                            RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_PAY_SUCCESS));
                        } else if ("6001".equals(status)) {
                            ToastUtils.toast(mActivity, "支付已取消");
                        } else {
                            ToastUtils.toast(mActivity, "支付失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.toast(mActivity, "支付失败");
                    }
                });
    }

    public void unSubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
