/*
 * Opens the phone dialer with a number already filled in. ACTION_DIAL shows the number without
 * placing the call. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK because it has no task to
 * start the dialer in.
 */
package com.rennovia.bianzw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

    /**
     * 打开拨号界面
     */
    public static void startCallPhoneActivity(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
