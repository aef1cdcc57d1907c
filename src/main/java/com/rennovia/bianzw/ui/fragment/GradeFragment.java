/*
 * Shows the current driver's rating: an average score, an optional description and a paged list of
 * user comments. getNetWorkData calls getGradeInfo, and its reply sets the header labels and
 * passes the comment list to the base class's onSuccess to merge into mDatas. The no-more footer
 * is added when no rows are held. convertView fills each comment row with stars, text, time, name
 * and avatar.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.bean.CommentBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.utils.GlideUtils;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.RatingBarView;

public class GradeFragment extends ListViewFragment {
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.tvIntegral)
    TextView mTvIntegral;

    @BindView(R.id.target)
    View target;

    @BindView(R.id.tvService)
    TextView mTvService;

    private boolean isFirst = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_grade;
    }

    public static GradeFragment newInstance() {

        Bundle args = new Bundle();

        GradeFragment fragment = new GradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getNetWorkData() {
        // Each load is a single request, and loading more is turned off before it is sent.
        isCanLoadMore = false;
        getGradeInfo();
    }

    private void getGradeInfo() {
        Log.e("Jun", "=========================>" + GradeFragment.class.getSimpleName());
        // Driver id, page number and page size go out as strings with the token; unlike the
        // expense list, there is no date filter.
        addSubscribe(Api.create().apiService.getMyComment(App.mCurrentDriverBean.getDriverId() + "", pageNum + "", pageSize + "", App.mCurrentDriverBean.getToken())
                .compose(RxHelper.<CommentBean>handleResult())
                .subscribe(new RxSubscriber<CommentBean>(getActivity(), this, false, false, "") {
                    @Override
                    protected void _onNext(CommentBean commentBean) {
                        // The footer comes off first and goes back only when the merged list is
                        // empty, so an empty list shows it once.
                        mListView.removeFooterView(createNoMoreView());
                        mTvIntegral.setText(commentBean.getAverage() + "");
                        // An empty description leaves whatever text the label already had.
                        if (!TextUtils.isEmpty(commentBean.getDesc())) {
                            mTvService.setText(commentBean.getDesc());
                        }
                        onSuccess(commentBean.getCommentList());
                        mTvIntegral.setText(commentBean.getAverage() + "");
                        if (mDatas.isEmpty()) {
                            mListView.addFooterView(createNoMoreView());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                        mSwipe.setRefreshing(false);
                    }
                }));
    }

    @Override
    public int getItemId() {
        return R.layout.item_list_grade;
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
    protected void convertView(CommonViewHolder holder, Object item, int position) {
        CommentBean.CommentListBean bean = (CommentBean.CommentListBean) item;
        SuperTextView superTextView = holder.getView(R.id.SuperTextView);
        RatingBarView ratingBarView = holder.getView(R.id.ratingBar);
        // The star count is set on every bind, so it never carries over from a reused row.
        ratingBarView.setStarCount(bean.getStarLevel());
        // An empty field empties its view, so a reused row keeps nothing of an earlier entry.
        if (!TextUtils.isEmpty(bean.getComment())) {
            holder.setText(R.id.tvGrade, bean.getComment());
        } else {
            holder.setText(R.id.tvGrade, "");
        }
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            superTextView.setRightString(StringUtils.TimeChangeTime_(bean.getCreateTime()));
        } else {
            superTextView.setRightString("");
        }
        if (!TextUtils.isEmpty(bean.getUserName())) {
            superTextView.setLeftString(bean.getUserName());
        } else {
            superTextView.setLeftString("");
        }
        // Glide.clear also cancels a pending load for this view, so an avatar still loading for an
        // earlier entry cannot land on this row.
        if (!TextUtils.isEmpty(bean.getPhoto())) {
            GlideUtils.loadCircle(_mActivity, bean.getPhoto(), (ImageView) superTextView.getView(6));
        } else {
            Glide.clear(superTextView.getView(6));
        }
    }
}
