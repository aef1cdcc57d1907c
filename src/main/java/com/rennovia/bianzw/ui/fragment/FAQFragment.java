/*
 * Lists frequently asked questions for the current driver and opens a detail page when one is
 * tapped. getNetWorkData requests the whole list in one call with the driver id and token, passes
 * it to the base class's onSuccess, and shows the empty state when no rows are held. convertView
 * puts each question's title on its row and attaches a click that passes that question to
 * FAQDetailFragment.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.bean.FAQBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.CommonUtils;

import java.util.List;

public class FAQFragment extends ListViewFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_faq;
    }

    public static FAQFragment newInstance() {

        Bundle args = new Bundle();

        FAQFragment fragment = new FAQFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void getNetWorkData() {
        // The list comes back whole in one reply, so loading more is turned off before each
        // request.
        isCanLoadMore = false;
        addSubscribe(Api.create().apiService.getQueryQuestionList(App.mCurrentDriverBean.getDriverId() + "", App.mCurrentDriverBean.getToken())
                .compose(RxHelper.<List<FAQBean>>handleResult())
                .subscribe(new RxSubscriber<List<FAQBean>>(getActivity(), this, true, false, "") {
                    @Override
                    protected void _onNext(List<FAQBean> faqBeans) {
                        onSuccess(faqBeans);
                        // mDatas is checked after onSuccess has merged the reply, so the empty
                        // view appears only when no rows remain in total.
                        if (mDatas.isEmpty()) {
                            showEmpty("");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mSwipe.setRefreshing(false);
                        tip(message);
                    }
                }));
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_faq;
    }

    @Override
    public boolean isAddHeader() {
        return false;
    }

    @Override
    public boolean isMultiItem() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // super runs first, so the base list setup is done before the title bar with the back
        // arrow and FAQ title is added.
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getResources().getString(R.string.faq));
    }

    @Override
    protected void convertView(CommonViewHolder holder, Object item, int position) {
        FAQBean bean = (FAQBean) item;
        SuperTextView superTextView = holder.getView(R.id.SuperDriverRule_2);
        // An empty title empties the row, so a reused row shows no other question's title.
        if (!CommonUtils.isEmpty(bean.getTitle())) {
            superTextView.setLeftString(bean.getTitle());
        } else {
            superTextView.setLeftString("");
        }

        // The listener is set again on every bind, so a reused row opens the question it now shows
        // and not the one it held before.
        holder.setOnClickListener(R.id.SuperDriverRule_2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                // The whole bean travels in the bundle under "BEAN", so FAQDetailFragment has to
                // read that key.
                mBundle.putSerializable("BEAN", bean);
                startFragment(FAQDetailFragment.newInstance(mBundle));
            }
        });
    }
}
