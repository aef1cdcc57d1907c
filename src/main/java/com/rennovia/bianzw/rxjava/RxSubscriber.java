/*
 * Base Rx subscriber that drives a progress dialog and optional BaseView loading states around a
 * request, and reduces any error to a user-facing message. onStart shows the dialog, and onNext
 * hides the loading state and the dialog before handing the value to _onNext. onError picks a
 * message by error type, passes it to _onError, then calls onCompleted to close the dialog.
 * Subclasses implement only _onNext and _onError.
 */
package com.rennovia.bianzw.rxjava;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseView;
import com.rennovia.bianzw.netstatuslistener.NetUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private BaseView baseView;
    private boolean showDialog;
    private boolean showtoggleDialog;
    protected ProgressDialog progressDialog;
    private Context context;


    public RxSubscriber(Context context) {
        this(context, false);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, showDialog, context.getString(R.string.loading));
    }

    public RxSubscriber(Context context, boolean showDialog, String msg) {
        // The shorter constructors pass no BaseView and false for showtoggleDialog, so only the
        // five-argument form drives BaseView states.
        this(context, null, false, showDialog, msg);
    }

    public RxSubscriber(Context context, BaseView baseView, boolean showtoggleDialog, boolean showDialog, String msg) {
        this.baseView = baseView;
        this.context = context;
        this.showDialog = showDialog;
        this.showtoggleDialog = showtoggleDialog;

        // The dialog is built even when showDialog is false, and context must be non-null here.
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCanceledOnTouchOutside(false);
        // An empty or null msg falls back to the loading text.
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }
        progressDialog.setMessage(msg);
    }

    @Override
    public void onCompleted() {
        if (showDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        if (showDialog) {
            progressDialog.show();
        }
    }


    @Override
    public void onNext(T t) {
        if (baseView != null && showtoggleDialog) {
            baseView.hideLoading();
        }
        // The isShowing check guards repeated onNext calls on a stream that emits several items.
        if (showDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("onError", "onError:" + e.getMessage());
        // Connectivity is checked first, so a timeout while offline reports the network message
        // rather than the timeout one.
        if (!NetUtils.isNetworkConnected(App.getInstance())) {
            _onError(context.getString(R.string.please_check_whether_the_network_connection));
            if (baseView != null && showtoggleDialog) {
                baseView.showNetError();
            }
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            _onError(context.getString(R.string.request_timeout));
            if (baseView != null && showtoggleDialog) {
                baseView.showError(context.getString(R.string.request_timeout));
            }
        } else if (e instanceof JsonSyntaxException) {
            _onError(context.getString(R.string.error_Json_format));
            if (baseView != null && showtoggleDialog) {
                baseView.showException(context.getString(R.string.error_Json_format));
            }
        } else if (e instanceof ServerException) {
            // Concatenating with "" turns a null message into the text "null" for _onError, while
            // showError receives the raw message.
            _onError("" + e.getMessage());
            if (baseView != null && showtoggleDialog) {
                baseView.showError(e.getMessage());
            }
        } else {
            if (baseView != null && showtoggleDialog) {
                baseView.showError("网络访问错误，请稍后再试");
            }
            _onError("网络访问错误，请稍后再试");
        }

        // Rx does not call onCompleted after onError, so it is invoked here to dismiss the dialog.
        onCompleted();
    }


    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
