/*
 * Every state call inflates a new layout_vary, fills its progress bar, image and message, and
 * hands it to VaryViewHelper, which puts it in the target's slot and drops the previous state
 * view. Because each layout is new, repeated calls always swap, even for the same state.
 */
package com.rennovia.bianzw.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovia.bianzw.R;

/**
 * Shows the loading, empty, error and network-error states in place of a page's target view
 * (layout_vary); restore puts the target back. A click listener, if given, makes the state
 * clickable (e.g. to retry).
 */
public class VaryViewHelperController {
    private final IVaryViewHelper helper;

    public VaryViewHelperController(View view) {
        helper = new VaryViewHelper(view);
    }

    public void showLoading(String msg) {
        // An empty or null message falls back to the loading string; passing image 0 hides the
        // image.
        show(true, 0, TextUtils.isEmpty(msg) ? helper.getContext().getString(R.string.loading) : msg, null);
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        show(false, R.drawable.wushuju, msg, onClickListener);
    }

    public void showError(String msg, View.OnClickListener onClickListener) {
        show(false, R.drawable.ic_exception, msg, onClickListener);
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        show(false, R.drawable.ic_exception,
                helper.getContext().getString(R.string.please_check_whether_the_network_connection), onClickListener);
    }

    public void restore() {
        helper.restoreView();
    }

    private void show(boolean loading, int image, String msg, View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.layout_vary);
        layout.findViewById(R.id.vary_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) layout.findViewById(R.id.vary_image);
        if (image != 0) {
            imageView.setImageResource(image);
        } else {
            // 0 means no image, and only the loading state passes it.
            imageView.setVisibility(View.GONE);
        }
        ((TextView) layout.findViewById(R.id.vary_message)).setText(msg);
        // Without a listener the state view gets none, so taps on it do nothing.
        if (onClickListener != null) layout.setOnClickListener(onClickListener);
        helper.showLayout(layout);
    }
}
