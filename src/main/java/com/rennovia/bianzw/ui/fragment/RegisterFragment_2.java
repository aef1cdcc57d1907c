/*
 * Runs the second registration step. It reads a plate number built from a chosen prefix and the
 * typed remainder, a vehicle type, and the ticked special options. It adds them to the
 * DriverDetailBean received from RegisterFragment_1 and passes the bean on to RegisterFragment_3.
 * The prefix text, the car type name and the autoType value that goes into the bean all arrive
 * through onEventComming.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.DriverDetailBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.utils.StringUtils;
import com.rennovia.bianzw.widget.dialog.PlateChooseDialog;

public class RegisterFragment_2 extends BaseSwipeBackFragment implements View.OnClickListener {
    @BindView(R.id.editPlate)
    EditText mEditPlate;
    @BindView(R.id.tvChooseCar)
    TextView mTvChooseCar;
    @BindView(R.id.radioOne)
    CheckBox mRadioOne;
    @BindView(R.id.radioTwo)
    CheckBox mRadioTwo;
    @BindView(R.id.radioThree)
    CheckBox mRadioThree;
    @BindView(R.id.tvNext)
    TextView mTvNext;
    @BindView(R.id.tvPlateSort)
    TextView mTvPlateSort;
    private PlateChooseDialog dialog;
    private DriverDetailBean bean;
    /**
     * Only the auto-type event sets this. doNext writes it into the bean even while it is still
     * null, because the emptiness check looks at the displayed car name, not at this value.
     */
    private String autoType;

    public static RegisterFragment_2 newInstance(Bundle bundle) {
        RegisterFragment_2 fragment = new RegisterFragment_2();
        fragment.setArguments(bundle);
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
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getResources().getString(R.string.register));
    }

    private void initRadioButtonEvents() {
        mRadioOne.setOnClickListener(this);
        mRadioTwo.setOnClickListener(this);
        mRadioThree.setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_register_2;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_PLATE_CHOOSE) { // 选择车牌首字
            if (mTvPlateSort != null) {
                mTvPlateSort.setText((String) eventCenter.getData());
            }
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_CAR_TYPE_CHOOSE) { //选择车型
            if (mTvChooseCar != null) {
                mTvChooseCar.setText((String) eventCenter.getData());
            }
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_CAR_AUTO_TYPE_CHOOSE) { // 取得AutoType

            autoType = (String) eventCenter.getData();

        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    /**
     * Besides implementing View.OnClickListener, this method is bound to three views by the
     * binder; the check boxes are not routed here.
     */
    @Override
    @OnClick({R.id.tvNext, R.id.tvPlateSort, R.id.tvChooseCar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                doNext();
                break;
            case R.id.tvPlateSort:
                showDialog();
                break;
            case R.id.tvChooseCar:
                hideInputKeyBroad();
                startFragment(CarTypeChooseFragment.newInstance());
                break;
            default:
                break;
        }
    }

    private void doNext() {

        StringBuilder builder = new StringBuilder();

        // The prefix text is joined directly to the typed part, so prefix P and input 12345 are
        // validated as P12345.
        String plate = mTvPlateSort.getText().toString().trim() + mEditPlate.getText().toString().trim();
        // This local copy of the displayed text is used only for the emptiness check.
        String autoTypeName = mTvChooseCar.getText().toString();

        // Each checked box adds its trimmed label. The first two add a trailing comma and the
        // third does not, so ticking one and two gives "A,B," while ticking one and three gives
        // "A,C".
        if (mRadioOne.isChecked()) builder.append(mRadioOne.getText().toString().trim() + ",");
        if (mRadioTwo.isChecked()) builder.append(mRadioTwo.getText().toString().trim() + ",");
        if (mRadioThree.isChecked()) builder.append(mRadioThree.getText().toString().trim());
        String special = builder.toString();

        // Validation runs plate, then car type, then special options, and only the first failure
        // is shown.
        if (TextUtils.isEmpty(plate) || !StringUtils.isCarNum(plate)) {
            tip(getString(R.string.please_fill_in_correct_format_of_the_license_plate_number));
            return;
        }

        if (TextUtils.isEmpty(autoTypeName)) {
            tip(getString(R.string.please_select_the_vehicle_type));
            return;
        }

        if (TextUtils.isEmpty(special)) {
            tip(getString(R.string.please_select_special_specification));
            return;
        }

        // The bean is the one RegisterFragment_1 stored under BEAN, and it is updated in place
        // inside the arguments. Going back and tapping again therefore overwrites the same fields.
        // With no arguments nothing happens and no tip is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            DriverDetailBean bean = (DriverDetailBean) bundle.getSerializable("BEAN");
            bean.setAutoNum(plate);
            bean.setAutoType(autoType);
            bean.setSpecial(special);
            startFragment(RegisterFragment_3.newInstance(createBundle(bean)));
        }

    }

    /**
     * Wraps the bean under the same BEAN key that the previous step used.
     */
    private Bundle createBundle(DriverDetailBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BEAN", bean);
        return bundle;
    }

    /**
     * The dialog is created on first use and reused for later taps.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new PlateChooseDialog(_mActivity);
        }
        dialog.show();
    }
}
