/*
 * Turns JPush payloads into speech and RxBus events for the order screens. processCustomMessage
 * parses a custom message's JSON and takes the first branch whose orderDesc or title contains a
 * localized keyword. handlerNotificationMsg parses the notification extras and posts a
 * driver-status or new-order event. printBundle renders a bundle as text for logging. The methods
 * are static; the only state they touch is the order id that the appointment branch writes into
 * GrabOrderFragment's shared driverStatusBean.
 */
package com.rennovia.bianzw.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.OrderInfoBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.ui.fragment.main.GrabOrderFragment;
import com.rennovia.bianzw.utils.TextToSpeechUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMessageHelper {
    public static void processCustomMessage(Context context, Bundle bundle) {
        JSONObject object;
        //自定义消息
        try {
            String json = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.e("Jun", "json=============>\n" + json);
            // A message without EXTRA_MESSAGE does nothing, and malformed JSON is caught below and
            // only printed.
            if (json != null) {
                object = new JSONObject(json);
                // Branch order matters: a desc containing both the completion and cancel keywords
                // counts as a completed payment. Title keywords are examined only when orderDesc
                // matches none of the three desc checks.
                if (object.optString("orderDesc") != null && object.optString("orderDesc").contains(context.getString(R.string.completion_payment))) {  //完成
                    TextToSpeechUtil.getInstance().speek(context, object.getString("orderDesc"));
                    RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ORDER_PAY_SUCCESS));
                } else if (object.optString("orderDesc") != null && object.optString("orderDesc").contains(context.getString(R.string.cancel))) {   //取消订单
                    TextToSpeechUtil.getInstance().speek(context, object.getString("orderDesc"));
                    RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ORDER_CANCELED_ED));
                } else if (object.optString("orderDesc") != null && object.optString("orderDesc").contains(context.getString(R.string.appointment))) { //预约单
                    // Speaks the title rather than orderDesc; getString throws if there is no
                    // title, and the catch then skips the order-id handling below.
                    TextToSpeechUtil.getInstance().speek(context, object.getString("title"));
                    // optInt yields 0 for a missing or non-numeric orderId, in which case the
                    // message is only spoken and no event is posted.
                    if (object.optInt("orderId") != 0) {
                        // The id is stored in the shared bean before the post, so subscribers
                        // handling the appointment event can read it from there.
                        GrabOrderFragment.driverStatusBean.setOrderId(object.optInt("orderId"));
                        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_ORDER_APPOINTMENT));
                    }
                } else if (object.optString("title") != null && object.optString("title").contains(context.getString(R.string.cash))) {
                    TextToSpeechUtil.getInstance().speek(context, object.getString("title"));
                    // The bean travels as the event's data; a missing orderId or amount becomes 0.
                    OrderInfoBean bean = new OrderInfoBean();
                    bean.setOrderId(object.optInt("orderId"));
                    bean.setAmount(object.optInt("amount"));
                    RxBus.getInstance().post(new EventCenter(39, bean));
                } else if (object.optString("title") != null && object.optString("title").contains(context.getString(R.string.agree))) {
                    // This branch posts the event before speaking, while the others speak first.
                    RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_USER_AGREE_OVER));
                    TextToSpeechUtil.getInstance().speek(context, object.getString("title"));
                } else if (object.optString("title") != null && object.optString("title").contains(context.getString(R.string.refuse))) {
                    // A refusal is only spoken; no event is posted.
                    TextToSpeechUtil.getInstance().speek(context, object.getString("title"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handlerNotificationMsg(Context context, Bundle bundle) {
        JSONObject result;
        try {

            // A notification without extras parses as "", which falls through to event 36.
            result = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, ""));

            if (result != null) {
                Log.e("Jun", result.toString());
                // A missing jsonValue gives "" from optString, which makes this constructor throw,
                // so control ends at the status-change post below.
                JSONObject jsonValue = new JSONObject(result.optString("jsonValue"));
                if (jsonValue != null) {
                    // Status -1 is checked first and returns, so it wins even when the title also
                    // contains the find keyword.
                    if (jsonValue.optInt("status") == -1) {
                        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_DRIVER_STATUS_CONFERRED));
                        return;
                    }
                    if (jsonValue.optString("title").contains(context.getString(R.string.find))) {  //有新订单
                        TextToSpeechUtil.getInstance().speek(context, jsonValue.optString("title"));
                        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_NEW_ORDER_MESSAGE));
                        return;
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when parsing fails or neither early return fires, so apart from non-JSON
        // exceptions each notification posts exactly one of three events.
        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_DRIVER_STATUS_CHANGE));
    }

    public static String printBundle(Bundle bundle, String TAG) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and connection flag are stored as int and boolean, so they are
            // read with their typed getters.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty or absent extras are logged, and that key is left out of the result.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Each top-level extra key gets its own line prefixed with the bundle key, and
                    // nested values appear as their optString text.
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Unparsable extras are logged and add nothing to the output.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
