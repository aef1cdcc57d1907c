/*
 * Shows the current driver's exam as a list of three-option questions, records each answer on its
 * QuestionBean, and submits all answers together. getNetWorkData loads the questions for
 * App.mCurrentDriverBean into mDatas. convertView draws each row and keeps the chosen option in
 * the bean's isWhoCheck field as "1", "2" or "3", and the submit click reads those fields back.
 * Submission is refused until every question has a choice, and a successful response is handed to
 * CheckResultFragment.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.common.CommonViewHolder;
import com.rennovia.bianzw.base.ListViewFragment;
import com.rennovia.bianzw.base.QuestionBean;
import com.rennovia.bianzw.bean.ExameResultBean;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;

import java.util.List;

public class CheckFragment extends ListViewFragment<QuestionBean> {
    public static CheckFragment newInstance() {
        Bundle args = new Bundle();
        CheckFragment fragment = new CheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_check;
    }

    @Override
    protected void addItemViewDelegates() {

    }

    @Override
    protected void getNetWorkData() {

        // Load-more is switched off before the request, so the list is filled only by this call.
        isCanLoadMore = false;
        // The driver id is sent as a string, and handleResult unwraps the response into the
        // question list before it reaches the subscriber.
        addSubscribe(Api.create().userService.getExamInfo(App.mCurrentDriverBean.getDriverId() + "")
                .compose(RxHelper.<List<QuestionBean>>handleResult())
                .subscribe(new RxSubscriber<List<QuestionBean>>(_mActivity, this, true, false, "") {
                    @Override
                    protected void _onNext(List<QuestionBean> questionBeen) {
                        // Pull-to-refresh is turned off once questions arrive, leaving the loaded
                        // list as the one that answers are recorded on.
                        mSwipe.setEnabled(false);
                        onSuccess(questionBeen);
                        // mDatas is checked after onSuccess has added the questions, and an empty
                        // result shows the no-test message instead of a blank list.
                        if (mDatas.isEmpty()) showEmpty(getString(R.string.no_test_more_information));
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the refresh spinner is stopped and the message is shown, and
                        // mDatas is left as it was.
                        mSwipe.setRefreshing(false);
                        tip(message);
                    }
                }));

    }

    @Override
    public int getItemId() {
        // Each question row uses item_list_access, which must contain tvTitle and the three radio
        // buttons that convertView reads.
        return R.layout.item_list_access;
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.test));
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * Binds one question row. The three RadioButtons are kept exclusive by hand: when one becomes
     * checked, its listener unchecks the other two and writes its option number into the bean at
     * position. The listeners are installed before the saved choice is restored. So when a
     * recycled row is bound again, the restore fires this row's listeners and not those of the row
     * it showed before.
     */
    @Override
    protected void convertView(CommonViewHolder holder, QuestionBean bean, final int position) {
        holder.setText(R.id.tvTitle, bean.getSubject() + "");
        holder.setText(R.id.radioButtonOne, bean.getOption1() + "");
        holder.setText(R.id.radioButtonTwo, bean.getOption2() + "");
        holder.setText(R.id.radioButtonThree, bean.getOption3() + "");

        final RadioButton radioButton1 = holder.getView(R.id.radioButtonOne);
        final RadioButton radioButton2 = holder.getView(R.id.radioButtonTwo);
        final RadioButton radioButton3 = holder.getView(R.id.radioButtonThree);

        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mDatas.get(position).setIsWhoCheck("1");
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                }
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mDatas.get(position).setIsWhoCheck("2");
                    radioButton1.setChecked(false);
                    radioButton3.setChecked(false);
                }
            }
        });
        radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mDatas.get(position).setIsWhoCheck("3");
                    radioButton2.setChecked(false);
                    radioButton1.setChecked(false);
                }
            }
        });

        // Restores the saved choice: for example, isWhoCheck "2" checks the second button and
        // clears the others. Null means unanswered, so all three are cleared to undo state left
        // from a recycled row. The "1" branch relies on the first button's listener to clear the
        // other two.
        if (bean.getIsWhoCheck()!=null) {
            if (bean.getIsWhoCheck().equals("1")){
                radioButton1.setChecked(true);
            }else if (bean.getIsWhoCheck().equals("2")){
                radioButton2.setChecked(true);
                radioButton1.setChecked(false);
                radioButton3.setChecked(false);
            }else if (bean.getIsWhoCheck().equals("3")){
                radioButton3.setChecked(true);
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
            }

            Log.e("ExamLog",bean.getIsWhoCheck());
        }else {
            radioButton1.setChecked(false);
            radioButton2.setChecked(false);
            radioButton3.setChecked(false);
        }

    }

    @OnClick(R.id.tvSubmit)
    public void onClick(View view) {

        // Stops at the first unanswered question. For example, with rows 0 and 1 answered but not
        // row 2, it shows the reminder, scrolls row 2 to the top over 300 ms and sends nothing.
        for (int i = 0; i <mDatas.size(); i ++){
            QuestionBean bean = mDatas.get(i);
            if (bean.getIsWhoCheck() == null){
                tip(getString(R.string.have_not_finished_your_exams));
                if (getListView()!=null){
                    getListView().smoothScrollToPositionFromTop(i,0,300);
                }
                return;
            }
        }

        // Encodes answers as subjectId,choice pairs joined by '|'. Subjects 7 and 9 answered 2 and
        // 1 build "7,2|9,1|", and removing the trailing '|' gives "7,2|9,1".
        StringBuilder contents = new StringBuilder();
        for (int j=0;j<mDatas.size();j++){
            QuestionBean bean = mDatas.get(j);
            contents.append(bean.getSubjectId()).append(",").append(bean.getIsWhoCheck()).append("|");
        }
        // With an empty list nothing is appended, so no request is sent.
        if (contents.length()>=1){
            contents.deleteCharAt(contents.length()-1);
            Log.e("ExamLog",contents.toString());
            addSubscribe(Api.create().userService
                    .examCommit(App.mCurrentDriverBean.getDriverId()+"",contents.toString())
                    .compose(RxHelper.<ExameResultBean>handleResult())
                    .subscribe(new RxSubscriber<ExameResultBean>(getActivity(), true, getResources().getString(R.string.being_submitted)) {
                        @Override
                        protected void _onNext(ExameResultBean examResultBean) {
                            // The progress dialog is dismissed here before navigating away to the
                            // result screen.
                            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                            Bundle bundle = new Bundle();
                            // The result travels under the key "BEAN", which CheckResultFragment
                            // reads back from its arguments.
                            bundle.putSerializable("BEAN", examResultBean);
                            startFragmentWithPop(CheckResultFragment.newInstance(bundle));
                        }

                        @Override
                        protected void _onError(String message) {
                            // On failure the message is shown and the answers stay in mDatas, so
                            // the user can submit again.
                            tip(message);
                        }
                    }));
        }

    }
}
