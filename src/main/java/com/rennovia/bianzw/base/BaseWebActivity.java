/*
 * Shows a web page in the activity_web layout, with a title bar and an optional back, forward and
 * refresh bar. The static loadPage does the work, so the same setup serves any root that contains
 * this layout. It wires the WebView and the bar, then either loads the given address directly or
 * fetches sys dict entries for a type and loads the first entry's value. The activity keeps the
 * request's Subscription and cancels it in onDestroy.
 */
package com.rennovia.bianzw.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.bean.SysDictBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;

import java.util.List;

import rx.Subscription;

/**
 * Web page: title from BUNDLE_KEY_TITLE; address from BUNDLE_KEY_URL, or else the value of the
 * sys dict entry of type BUNDLE_KEY_TYPE; BUNDLE_KEY_SHOW_BOTTOM_BAR false hides the back /
 * forward / refresh bar. Without extras it shows the service agreement.
 */
public class BaseWebActivity extends BaseActivity {
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    public static final String BUNDLE_KEY_SHOW_BOTTOM_BAR = "BUNDLE_KEY_SHOW_BOTTOM_BAR";

    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Missing extras become an empty Bundle, so every lookup below falls back to its default.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        initTitleWithBackAndMiddle(R.drawable.left_arrow, extras.getString(BUNDLE_KEY_TITLE, "服务协议"));
        registBack();
        // The content root holds the activity_web views, and this activity serves as the BaseView
        // for the loading state. "agreementUrl" is the type used when the extras name neither an
        // address nor a type.
        mSubscription = loadPage(findViewById(android.R.id.content), extras, "agreementUrl", this);
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the address came from the extras, because no request was made.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Sets up the web layout (activity_web) under root from the page arguments; type is used when
     * neither an address nor a type is given. Returns the sys dict request, or null.
     */
    public static Subscription loadPage(View root, Bundle args, String type, BaseView baseView) {
        final WebView webView = (WebView) root.findViewById(R.id.webView);
        // JavaScript is turned on, and a plain WebViewClient keeps link navigation inside this
        // WebView instead of handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.findViewById(R.id.llBottomBar).setVisibility(
                args.getBoolean(BUNDLE_KEY_SHOW_BOTTOM_BAR, true) ? View.VISIBLE : View.GONE);
        View.OnClickListener bar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and forward do nothing when the history has no page in that direction;
                // refresh always reloads.
                if (v.getId() == R.id.tvWebBack && webView.canGoBack()) {
                    webView.goBack();
                } else if (v.getId() == R.id.tvWebForward && webView.canGoForward()) {
                    webView.goForward();
                } else if (v.getId() == R.id.tvWebRefresh) {
                    webView.reload();
                }
            }
        };
        root.findViewById(R.id.tvWebBack).setOnClickListener(bar);
        root.findViewById(R.id.tvWebForward).setOnClickListener(bar);
        root.findViewById(R.id.tvWebRefresh).setOnClickListener(bar);

        String url = args.getString(BUNDLE_KEY_URL);
        // A non-empty address wins over the type: it loads at once, no request is made, and null
        // is returned.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            return null;
        }
        baseView.showLoading(null);
        // The type comes from BUNDLE_KEY_TYPE if present, otherwise from the type argument, such
        // as "agreementUrl" from onCreate.
        return Api.create().apiService.getQuerySysDict(args.getString(BUNDLE_KEY_TYPE, type))
                .compose(RxHelper.<List<SysDictBean>>handleResult())
                .subscribe(new RxSubscriber<List<SysDictBean>>(root.getContext(), baseView, true, false, "") {
                    @Override
                    protected void _onNext(List<SysDictBean> list) {
                        // Only the first entry is used, so an empty list or an empty first value
                        // leaves the page unloaded.
                        if (!list.isEmpty() && !TextUtils.isEmpty(list.get(0).getValue())) {
                            webView.loadUrl(list.get(0).getValue());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }
}
