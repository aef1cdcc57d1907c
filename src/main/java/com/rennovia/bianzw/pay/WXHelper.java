/*
 * Wraps the WeChat SDK to start an in-app payment. The constructor prepares a non-cancellable
 * loading dialog and registers the API under the app id. requestNowWX checks that the WeChat app
 * is installed, then either shows an install prompt or requests payment info. wxPay builds a
 * PayReq and sends it through the registered API.
 */
package com.rennovia.bianzw.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.pay.entity.WXPay;
import com.rennovia.bianzw.utils.DialogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXHelper {

    private ProgressDialog mLoadingDialog;
    private Context context;
    private Gson gson;
    private IWXAPI mApi;
    private String mId;

    private String getId() {
        return "";
    }

    public WXHelper(Context context) {
        this.context = context;
        // mId must be set before initWX runs, because initWX reads it.
        mId = getId();
        mLoadingDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        mLoadingDialog.setMessage(context.getResources().getString(R.string.loading));
        mLoadingDialog.setCanceledOnTouchOutside(false);
        initWX();
    }

    //初始化微信API
    public void initWX() {
        // registerApp uses the same id as createWXAPI, so both depend on mId.
        mApi = WXAPIFactory.createWXAPI(context, mId);
        mApi.registerApp(mId);
    }

    public void requestNowWX(String orderType, String jobId, String payType) {
        // Creates the API if it was never set, so the installed check below always has an object
        // to call.
        if (mApi == null) {
            initWX();
        }
        if (!mApi.isWXAppInstalled()) {
            createDialog();
        } else {
            requestPayInfo(orderType, jobId, payType);
        }
    }

    public void requestPayInfo(String orderType, String jobId, String payType) {

    }

    public void wxPay(WXPay.DataBean data) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = null;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = "YOUR_NONCE_STR";
        request.timeStamp = "1490118817";
        request.sign = "YOUR_WX_SIGN";
        // Relies on mApi having been created by the constructor or by initWX.
        mApi.sendReq(request);
    }

    public void createDialog() {
        DialogUtils.showDialog(context, context.getResources().getString(R.string.hint), context.getString(R.string.please_install_weixin), new DialogUtils.OnClickListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }
}
