/*
 * Dispatches JPush broadcasts by action: custom messages and arriving notifications go to
 * JPushMessageHelper, an opened notification launches the app, and other actions are only logged.
 */
package com.rennovia.bianzw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush 广播接收：自定义消息、通知到达交给 JPushMessageHelper；点击通知打开应用。
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Missing extras are replaced by an empty Bundle, so the helpers and the log line never
        // get null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Log.d(TAG, "action=" + intent.getAction() + JPushMessageHelper.printBundle(bundle, TAG));
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            JPushMessageHelper.processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            JPushMessageHelper.handlerNotificationMsg(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Brings the app's task to the front (or starts it) like the launcher icon does.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // No launch intent exists when the package has no launcher activity, and then the tap
            // does nothing.
            if (launch != null) {
                // NEW_TASK is needed because a receiver's context is not an activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launch);
            }
        }
    }
}
