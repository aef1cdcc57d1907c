/*
 * Shows a server-loaded list of cities, with a header row for the located city, a section letter
 * pinned over the top of the list, and a side letter bar for jumping between groups.
 * initViewsAndEvents reads a CityClickStrategy from the arguments, builds the adapter on the
 * shared mDatas list and wires the listeners; doPostDelayed then calls queryAllCity, which refills
 * mDatas and re-adds the header. Because the list has one header row, each list position is one
 * greater than its mDatas index, and the side bar, scroll and popup code all adjust for this. A
 * city-choose event on the RxBus dismisses the popup and pops the page after 300 ms, and a
 * network-connect event reloads the list.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.CityAdapter;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.bean.CityListBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.strategy.CityClickStrategy;
import com.rennovia.bianzw.utils.DensityUtils;
import com.rennovia.bianzw.widget.SideBar;
import com.rennovia.bianzw.widget.popu.CityPopuWindow;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SwipeBackLayout;

public class CityChooseFragment extends BaseSwipeBackFragment {

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.target)
    View mTarget;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.tv_zimo)
    TextView mTvZimo;
    @BindView(R.id.textDialog)
    TextView mTextDialog;
    @BindView(R.id.sideBar)
    SideBar mSideBar;


    /**
     * The adapter is given this list once in initDatas, and the click strategy also receives it,
     * so it is cleared and refilled in place and never reassigned.
     */
    private List<CityBean> mDatas = new ArrayList<>();
    private CityAdapter cityAdapter;
    /**
     * Created on the first load and reused after that; later loads remove it before adding it
     * again, so the list keeps a single header.
     */
    private View header;
    private CityPopuWindow cityPopuWindow;
    /**
     * First visible list position from the previous scroll callback; the pinned letter is reset
     * only when the top row changes.
     */
    private int lastFirstVisibleItem;
    /**
     * Null when the arguments carry no strategy; item clicks then do nothing.
     */
    private CityClickStrategy mCityClickStrategy;


    public static CityChooseFragment newInstance(Bundle bundle) {
        CityChooseFragment cityChooseFragment = new CityChooseFragment();
        cityChooseFragment.setArguments(bundle);
        return cityChooseFragment;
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
        return mListView;
    }

    @Override
    protected void initViewsAndEvents() {
        // Expects the bundle passed to newInstance to hold the strategy under "BEAN".
        mCityClickStrategy = (CityClickStrategy) getArguments().getSerializable("BEAN");
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.city_selection));
        // Pull-to-refresh is both stopped and disabled on this page.
        setSwipeRefresh(false);
        // Must run before the side bar listener is attached, because that listener uses
        // cityAdapter.
        initDatas();
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.OnSwipeListener() {
            @Override
            public void onDragStateChange(int state) {
            }

            @Override
            public void onEdgeTouch(int oritentationEdgeFlag) {

            }

            // Any swipe-back drag closes an open popup, so it does not stay on screen while the
            // page slides away.
            @Override
            public void onDragScrolled(float scrollPercent) {
                if (cityPopuWindow != null) {
                    if (cityPopuWindow.isShowing()) cityPopuWindow.dismiss();
                }

            }
        });
        mSideBar.setTextView(mTextDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                // A result of -1 means no city starts with that letter. Otherwise one is added to
                // skip the header row: a group that starts at adapter index 0 selects list row 1.
                if (position != -1) {
                    mListView.setSelection(position + 1);
                }
            }
        });

    }

    private void initDatas() {
        // The adapter and the popup are each created once, here, and shared by the listeners and
        // the load callback.
        cityAdapter = new CityAdapter(getActivity());
        cityPopuWindow = new CityPopuWindow(getActivity());
        cityAdapter.setData(mDatas);
        mListView.setAdapter(cityAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed on is the list position, so row 0 is the header and row n is
                // mDatas[n - 1].
                if (mCityClickStrategy != null) {
                    mCityClickStrategy.clickCity(cityPopuWindow, view, position, mDatas, cityAdapter, CityChooseFragment.this);
                }
            }
        });
        /**
         * 滑动事件监听
         */
        addScrollListener();

    }

    @Override
    protected void doPostDelayed() {
        // Loading is started from the delayed hook and not from initViewsAndEvents.
        queryAllCity();
    }

    /**
     * For row 0 (the header) it searches for the first city whose name contains the located city
     * name and uses that city's id. Any other row maps to mDatas[position - 1]. In both cases the
     * popup gets the city name and queries with the id, and the id is posted on the RxBus. Only
     * the chosen row is then marked selected.
     */
    private void showPopWindow(View parent, int position) {
        //没有显示 则显示
        if (cityPopuWindow != null && !cityPopuWindow.isShowing()) cityPopuWindow.show(parent);
        if (cityPopuWindow != null) {
            if (position == 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getName().contains(App.mPositionEntity.city)) {
                        cityPopuWindow.setCity(App.mPositionEntity.city);
                        cityPopuWindow.queryAllCity(String.valueOf(mDatas.get(i).getId()));
                        RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CITY_ID, String.valueOf(mDatas.get(i).getId())));
                        break;
                    }
                }
            } else {
                cityPopuWindow.setCity(mDatas.get(position - 1).getName());
                cityPopuWindow.queryAllCity(String.valueOf(mDatas.get(position - 1).getId()));
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_CITY_ID, String.valueOf(mDatas.get(position - 1).getId())));
            }

        }
        //选中item 其他不选中
        clear();
        // Choosing the header row leaves every city unselected.
        if (position > 0) {
            (mDatas.get(position - 1)).setSelected(true);
        }
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Drives the pinned section letter: it shows the top row's letter, and as the next group
     * scrolls up it pushes the letter up by a negative top margin.
     */
    private void addScrollListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll callbacks can still arrive after the view fields have been set to null.
                if (mTvZimo == null) return;
                // The pinned letter is hidden while the header row is at the top.
                if (firstVisibleItem == 0) {
                    mTvZimo.setVisibility(View.GONE);
                } else {
                    mTvZimo.setVisibility(View.VISIBLE);
                }
                if (mDatas.size() == 0) return;
                // currentPosition is the mDatas index of the top row. nextSecPosition is the list
                // position where the next letter group starts, with one added for the header. When
                // that group does not exist, -1 + 1 gives 0, which can never equal
                // firstVisibleItem + 1 here.
                if (firstVisibleItem > 0) {
                    //当前显示的条目在集合中 打下标
                    int currentPosition = firstVisibleItem - 1;
                    //当前条目的字母段
                    int currentSection = cityAdapter.getSectionForPosition(currentPosition);
                    //下一条目的位置 是否等于第一行
                    int nextSecPosition = cityAdapter.getPositionForSection(currentSection + 1) + 1;
                    //顶部置位
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        // On a new top row the margin returns to 0 and the text becomes the top
                        // city's letter. firstVisibleItem is above 0 at this point, so the index
                        // used is firstVisibleItem - 1.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvZimo
                                .getLayoutParams();
                        params.topMargin = 0;
                        mTvZimo.setLayoutParams(params);
                        mTvZimo
                                .setText((mDatas.get(firstVisibleItem > 0 ? firstVisibleItem - 1 : firstVisibleItem))
                                        .getZimo());

                    }
                    // True when the second visible row begins the next group, which makes the top
                    // row the last of its group.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        //下一条目首字母段===
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = mTvZimo.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvZimo
                                    .getLayoutParams();
                            // Example: with a letter 60 px tall and a top row bottom at 40, the
                            // margin becomes -20 and the letter slides up with the row. Once the
                            // bottom is back at 60 or more, the margin returns to 0.
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                mTvZimo.setLayoutParams(params);
                            } else if (params.topMargin != 0) {
                                params.topMargin = 0;
                                mTvZimo.setLayoutParams(params);
                            }
                        }
                    }
                    // Recorded only while past the header, so scrolling back to the header and
                    // down again rewrites the letter.
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Requests the full city list. RxHelper.handleResult unwraps the response before the
     * subscriber's _onNext or _onError runs.
     */
    private void queryAllCity() {
        Api.create().userService.queryCity()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CityListBean>(getActivity(), this, true, true, getResources().getString(R.string.load_with_life)) {
                    @Override
                    protected void _onNext(CityListBean bean) {
                        // The list is cleared and refilled, not replaced, because the adapter and
                        // the strategy hold this same list.
                        mDatas.clear();
                        setSwipeRefresh(false);
                        mDatas.addAll(bean.getCityList());
                        if (header == null) {
                            header = createHeaderView();
                        } else {
                            mListView.removeHeaderView(header);
                        }
                        // Re-adding the header on every load keeps it at row 0 above the new data.
                        // The side bar is shown only after a successful load.
                        mListView.addHeaderView(header);
                        cityAdapter.notifyDataSetChanged();
                        mSideBar.setVisibility(View.VISIBLE);
                        // An empty result still keeps the header and the side bar, and also shows
                        // the empty state.
                        if (mDatas.isEmpty()) {
                            showEmpty("");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only a message is shown, and the current list is kept.
                        tip(message);
                    }

                });
    }

    /**
     * One flag sets both the spinner and whether the user can pull to refresh.
     */
    private void setSwipeRefresh(boolean b) {
        mSwipe.setRefreshing(b);
        mSwipe.setEnabled(b);
    }

    /**
     * Builds the header row, 50 dp tall with 20 dp of left padding. Its text is a label plus the
     * located city and region, or a fixed fallback when App.mPositionEntity is null. Tapping it
     * only shows its own text as a tip.
     */
    private View createHeaderView() {
        final TextView header = new TextView(getActivity());
        header.setTextColor(getResources().getColor(R.color.text_color));
        header.setText(getString(R.string.current_urban_positioning) + (App.mPositionEntity == null ? "定位失败" : (App.mPositionEntity.city + " " + App.mPositionEntity.region)));
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 50));
        header.setGravity(Gravity.LEFT | Gravity.CENTER);
        header.setPadding(DensityUtils.dip2px(getActivity(), 20), 0, 0, 0);
        header.setLayoutParams(lp);
        // The id is given in code because this view is created here and not inflated from the
        // layout.
        header.setId(R.id.tv_city);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tip(header.getText().toString());
            }
        });
        return header;
    }


    /**
     * 恢复所有数据没有点击的状态
     */
    private void clear() {
        for (int i = 0; i < mDatas.size(); i++) {
            (mDatas.get(i)).setSelected(false);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_choose_city;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // The null check covers events that arrive after the popup or views are gone. The 300 ms
        // delay lets the popup close before the page is popped.
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_CITY_CHOOSE) {
            if (cityPopuWindow == null || mSwipe == null) return;
            cityPopuWindow.dismiss();
            mSwipe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pop();
                }
            }, 300);
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_NET_CONNECT) {
            // A restored network connection reloads the whole list, which also re-adds the header.
            queryAllCity();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open popup and consumes the press; only the next press reaches the
        // base handling.
        if (cityPopuWindow.isShowing()) {
            cityPopuWindow.dismiss();
            return true;
        }
        return super.onBackPressedSupport();
    }

}
