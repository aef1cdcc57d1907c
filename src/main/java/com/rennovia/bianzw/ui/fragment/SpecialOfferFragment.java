/*
 * Shows a list of special offers for the current driver and opens a tapped offer's page in
 * BaseWebActivity. getNetWorkData fetches the page given by pageNum and pageSize, hands the result
 * to onSuccess, and shows the empty state when mDatas ends up empty. convertView fills each row
 * from an EventInfoBean. The item click listener set in initViewsAndEvents reads the same mDatas
 * list to build the title and URL it passes on.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.BaseWebActivity;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.bean.EventInfoBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.CommonUtils;
import com.rennovia.bianzw.utils.GlideUtils;

import java.util.List;

public class SpecialOfferFragment<T> extends ListViewFragment {

    @BindView(R.id.target)
    View target;

    public static SpecialOfferFragment newInstance() {
        Bundle args = new Bundle();
        SpecialOfferFragment fragment = new SpecialOfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_list;
    }

    /**
     * Paging is turned off on every fetch, so only the page given by pageNum is loaded, with
     * pageSize rows.
     */
    @Override
    protected void getNetWorkData() {
        isCanLoadMore = false;
        if (this.getListView() != null){
            // The list is white only if getListView() already returns a view. Otherwise the
            // background stays unchanged.
            this.getListView().setBackgroundColor(this.getResources().getColor(R.color.white));
        }
        addSubscribe(Api.create()
                .apiService.getEventInfo(App.mCurrentDriverBean.getDriverId() + "",
                        App.mCurrentDriverBean.getToken(),
                        pageNum+"",
                        pageSize+"")
                .compose(RxHelper.<List<EventInfoBean>>handleResult())
                .subscribe(new RxSubscriber<List<EventInfoBean>>(getActivity(), this, true, false,"") {

                    @Override
                    protected void _onNext(List<EventInfoBean> eventInfoBeen) {
                        onSuccess(eventInfoBeen);
                        // The check comes after onSuccess, so it reflects mDatas once this page's
                        // results have been applied.
                        if (mDatas.isEmpty()) showEmpty("");
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error the refresh spinner is stopped by hand and the message is shown
                        // as a tip.
                        mSwipe.setRefreshing(false);
                        tip(message);
                    }
                }));
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_special_offer;
    }

    @Override
    public boolean isAddHeader() {
        // Returning false means the list has no header row, which is why the click listener can
        // index mDatas directly by position.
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
    protected void convertView(CommonViewHolder viewHolder, Object item, int position) {
        // Each of image, title and description is set only when that field is non-empty; an empty
        // one leaves that view as it was.
        EventInfoBean bean = (EventInfoBean) item;

        if (!CommonUtils.isEmpty(bean.getCoverImg())){
            GlideUtils.load(_mActivity, bean.getCoverImg(), viewHolder.getView(R.id.img));        }

        if (!CommonUtils.isEmpty(bean.getTitle())){
            viewHolder.setText(R.id.tvTilte, bean.getTitle());
        }

        if (!CommonUtils.isEmpty(bean.getEventDesc())){
            viewHolder.setText(R.id.tvContent, bean.getEventDesc());
        }
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.special_offer));

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used as an index into mDatas without any offset, which holds
                // because isAddHeader returns false.
                EventInfoBean bean = (EventInfoBean) mDatas.get(i);
                if (bean != null){
                    Bundle bundle = new Bundle();
                    // The title and URL are sent as strings under "BUNDLE_KEY_TITLE" and
                    // "BUNDLE_KEY_URL" for BaseWebActivity to read.
                    bundle.putString("BUNDLE_KEY_TITLE", bean.getTitle()+"");
                    bundle.putString("BUNDLE_KEY_URL", bean.getEventUrl()+"");
                    readyGo(BaseWebActivity.class, bundle);
                }
            }
        });
    }
}
