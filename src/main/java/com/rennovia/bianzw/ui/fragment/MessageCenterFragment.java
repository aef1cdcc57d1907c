/*
 * Lists the current driver's messages page by page under a "message center" title. getNetWorkData
 * calls getMessageInfo and hands each page to the ListViewFragment base's onSuccess, which fills
 * mDatas and refreshes the adapter. If the data is still empty after that, the base's empty state
 * is shown. convertView fills the title, time and content of each row. The title bar is set in
 * initViewsAndEvents.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.bean.MessageCenterBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.CommonUtils;
import com.rennovia.bianzw.utils.StringUtils;

import java.util.List;

public class MessageCenterFragment<T> extends ListViewFragment {


    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static MessageCenterFragment newInstance() {
        Bundle args = new Bundle();
        MessageCenterFragment fragment = new MessageCenterFragment<>();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_list;
    }

    @Override
    protected void getNetWorkData() {
        // Loading more is turned off while this request is in flight.
        isCanLoadMore = false;
        // Unlike the other list requests, this one takes the token before the page number and page
        // size.
        addSubscribe(
                Api.create().apiService.getMessageInfo(
                        "" + App.mCurrentDriverBean.getDriverId(),
                        App.mCurrentDriverBean.getToken(),
                        "" + pageNum,
                        "" + pageSize)
                        .compose(RxHelper.<List<MessageCenterBean>>handleResult())
                        .subscribe(new RxSubscriber<List<MessageCenterBean>>
                                (getActivity(), this, true, false, "") {
                            @Override
                            protected void _onNext(List<MessageCenterBean> messageCenterBeen) {
                                onSuccess(messageCenterBeen);
                                // An empty result on the first load shows the empty state with
                                // blank text instead of an empty list.
                                if (mDatas.isEmpty()) {
                                    showEmpty("");
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                // The spinner is stopped before the error message is shown.
                                mSwipe.setRefreshing(false);
                                tip(message);
                            }
                        })
        );
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_msg_center;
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

    /**
     * Each text is set from its field; a missing field empties that view, so a reused row keeps
     * nothing of another message.
     */
    @Override
    protected void convertView(CommonViewHolder viewHolder, Object item, int position) {
        MessageCenterBean bean = (MessageCenterBean) item;
        if (!CommonUtils.isEmpty(bean.getTitle())) {
            viewHolder.setText(R.id.tvTilte, bean.getTitle());
        } else {
            viewHolder.setText(R.id.tvTilte, "");
        }
        if (!CommonUtils.isEmpty(bean.getCreateDate())) {
            // The raw create date is shown only after StringUtils.TimeChangeTime converts it.
            viewHolder.setText(R.id.tv_time, StringUtils.TimeChangeTime(bean.getCreateDate()));
        } else {
            viewHolder.setText(R.id.tv_time, "");
        }
        if (!CommonUtils.isEmpty(bean.getContents())) {
            viewHolder.setText(R.id.tv_content, bean.getContents());
        } else {
            viewHolder.setText(R.id.tv_content, "");
        }
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The base setup runs first, and then the title bar is given a back arrow and the message
        // center title.
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.message_center));
    }
}
