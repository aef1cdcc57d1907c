/*
 * Shows the exam result passed in by CheckFragment and chooses the next step from it.
 * initViewsAndEvents reads the ExameResultBean stored under "BEAN", fills in the score and
 * messages, and sets the submit button's label from isPass and isMargin. onClick later picks its
 * action by comparing that label, so the label set here is what selects the action. The back arrow
 * is routed through the same button.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.ExameResultBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.ui.activity.HomeActivity;
import com.rennovia.bianzw.utils.SharePreferenceUtil;

public class CheckResultFragment extends BaseSwipeBackFragment{
    @BindView(R.id.tvCores)
    TextView mTvCores;
    @BindView(R.id.tvResult)
    TextView mTvResult;
    @BindView(R.id.tvResultDown)
    TextView mTvResultDown;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;

    private ExameResultBean exameResultBean;

    public static CheckResultFragment newInstance(Bundle args) {
        CheckResultFragment fragment = new CheckResultFragment();
        fragment.setArguments(args);
        return fragment;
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

    @Override
    protected void initViewsAndEvents() {

        initTitleWithBackAndMiddle(R.drawable.left_arrow, "考试成绩");

        // Back does not simply close the screen: it performs the submit button's click, so leaving
        // goes through the result's next step.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvSubmit.performClick();
            }
        });

        Bundle bundle  = getArguments();
        if (bundle!=null){
            exameResultBean = (ExameResultBean) bundle.getSerializable("BEAN");
            // Any isPass other than 0 takes the pass branch, and the score is shown either way.
            if (exameResultBean.getIsPass()==0){//没有通过
                mTvCores.setText(""+exameResultBean.getScore());
                mTvResult.setText(getResources().getString(R.string.sorry_to_you_pass_the_exam));
                mTvResultDown.setText(getResources().getString(R.string.sorry_to_you_pass_the_exam_click));
                mTvSubmit.setText(getResources().getString(R.string.eading_material_and_problem_solving));
            }else {
                mTvCores.setText(""+exameResultBean.getScore());
                mTvResult.setText(getResources().getString(R.string.cngratulations_to_you_pass_the_exam));
                mTvResultDown.setText(getResources().getString(R.string.access_result));
                // On a pass, isMargin 0 labels the button to enter directly, and any other value
                // labels it to pay the deposit; these match the two branches of onClick.
                if (exameResultBean.getIsMargin()==0){
                    mTvSubmit.setText(getResources().getString(R.string.now_come_in));
                }else mTvSubmit.setText(getResources().getString(R.string.pay_the_deposit_immediately));
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_start_performance;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindRxBusHere() {
        return false;
    }

    @OnClick(R.id.tvSubmit)
    public void onClick(View view) {

        // The action is chosen by the visible label, so it depends on the label strings set in
        // initViewsAndEvents staying distinct.
        if (mTvSubmit.getText().toString().trim().equals(getResources().getString(R.string.eading_material_and_problem_solving))){
            // If a WebFragment is already held by the fragment manager, this screen is popped
            // instead of a second one being opened.
            if (!isContainWebFragment()){
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TITLE", "阅读材料");
                bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR",false);
                startFragmentWithPop(WebFragment.newInstance(bundle));
            }else pop();
        }else {

            if (exameResultBean!=null){
                // isMargin 0 goes to HomeActivity and saves App.mCurrentDriverBean under
                // "DRIVER_INFO", and any other value opens the deposit screen. Nothing happens if
                // no result was passed in.
                if (exameResultBean.getIsMargin()==0){
                    readyGoThenKill(HomeActivity.class);
                    SharePreferenceUtil.setObject("DRIVER_INFO",App.mCurrentDriverBean);
                }else {
                    startFragmentWithPop(PayDepositFragment.newInstance());
                }
            }
        }
    }

    /**
     * Scans every fragment held by the support fragment manager and reports whether any of them is
     * a WebFragment.
     */
    private boolean isContainWebFragment(){
        for (int i = 0; i <getSupportFragmentManager().getFragments().size(); i ++){
            if (getSupportFragmentManager().getFragments().get(i) instanceof WebFragment){
                return true;
            }
        }
        return false;
    }
}
