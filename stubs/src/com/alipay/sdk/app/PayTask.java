// Stand-in for the Alipay SDK (billing): every payment answers "6001" (cancelled, unpaid) unless a
// test has called setNextResult first; that status is used for the next payV2 call only.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sNextResult;

    public PayTask(Activity activity) {
    }

    /** Test-only switch, e.g. setNextResult("9000") makes the next payment succeed. */
    public static void setNextResult(String resultStatus) {
        sNextResult = resultStatus;
    }

    /**
     * Returns at once with no cashier or network call, unlike the Alipay SDK, where payV2 blocks
     * until the user finishes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sNextResult != null ? sNextResult : "6001";
        sNextResult = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
