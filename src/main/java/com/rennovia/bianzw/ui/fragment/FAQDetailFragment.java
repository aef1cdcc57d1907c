/*
 * Shows one FAQ entry. The title from the passed FAQBean appears at once; then
 * getQueryQuestionDetail fetches the full entry for the current driver, replaces the title and
 * renders the content as HTML.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.FAQBean;
import com.rennovia.bianzw.bean.FAQDetailBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;

/**
 * 常见问题详情 of the FAQBean passed under "BEAN".
 */
public class FAQDetailFragment extends BaseSwipeBackFragment {

    public static FAQDetailFragment newInstance(Bundle bundle) {
        FAQDetailFragment fragment = new FAQDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_faq_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.faq));
        // Precondition: the bundle must hold a FAQBean under "BEAN". newInstance passes the
        // caller's bundle through unchecked, so a missing key ends at getTitle with a
        // NullPointerException.
        FAQBean bean = (FAQBean) getArguments().getSerializable("BEAN");
        final TextView tvTitle = (TextView) mRootView.findViewById(R.id.tvTitle);
        final TextView tvContent = (TextView) mRootView.findViewById(R.id.tvContent);
        tvTitle.setText(bean.getTitle());
        // Requires a logged-in driver: App.mCurrentDriverBean supplies the id and the token. The
        // ids are sent as strings built by concatenation.
        addSubscribe(Api.create().apiService.getQueryQuestionDetail(App.mCurrentDriverBean.getDriverId() + "",
                App.mCurrentDriverBean.getToken(), bean.getId() + "")
                .compose(RxHelper.<FAQDetailBean>handleResult())
                .subscribe(new RxSubscriber<FAQDetailBean>(_mActivity, true) {
                    @Override
                    protected void _onNext(FAQDetailBean detail) {
                        tvTitle.setText(detail.getTitle());
                        // Concatenating with an empty string turns the contents into a String, so
                        // a null becomes the literal text "null".
                        tvContent.setText(Html.fromHtml("" + detail.getContents()));
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the title from the list stays and the content remains empty.
                        tip(message);
                    }
                }));
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
