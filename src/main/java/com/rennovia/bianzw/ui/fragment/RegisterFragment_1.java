/*
 * Runs the first registration step. It collects a name, an ID card number, a city and area, and an
 * emergency contact, validates them, and passes them to RegisterFragment_2 inside a
 * DriverDetailBean. During view setup it starts a single location fix. onLocationGet then fills
 * the city text and queries the server's city and region lists to replace the default cityId and
 * areaId. A city picked in CityChooseFragment comes back through onEventComming as a display name
 * plus separate id events, which also overwrite those ids. doNext reads everything only when
 * tapped, so the bean gets whichever ids were written last.
 */
package com.rennovia.bianzw.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.bean.CityListBean;
import com.rennovia.bianzw.bean.DriverDetailBean;
import com.rennovia.bianzw.gaodemap.LocationTask;
import com.rennovia.bianzw.gaodemap.OnLocationGetListener;
import com.rennovia.bianzw.gaodemap.PositionEntity;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;
import com.rennovia.bianzw.strategy.ChooseCityAndAreaStrategy;
import com.rennovia.bianzw.utils.StringUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements OnLocationGetListener so that it receives the fix requested in location().
 */
public class RegisterFragment_1 extends BaseSwipeBackFragment implements OnLocationGetListener {
    @BindView(R.id.editName)
    EditText mEditName;
    @BindView(R.id.editCardNum)
    EditText mEditCardNum;
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.editMergenyContact)
    EditText mEditMergenyContact;
    @BindView(R.id.editMergenyContactNum)
    EditText mEditMergenyContactNum;
    @BindView(R.id.tvNext)
    TextView mTvNext;
    private LocationTask task;

    /**
     * Default ids that stay in the bean unless the located city and area are found among the
     * served ones (onLocationGet), or events 14 and 15 replace them.
     */
    private String cityId = "496";
    private String areaId = "892";

    public static RegisterFragment_1 newInstance() {
        Bundle args = new Bundle();
        RegisterFragment_1 fragment = new RegisterFragment_1();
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

    /**
     * Location starts as soon as the views exist, and its result arrives later in onLocationGet.
     */
    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow,
                getResources().getString(R.string.register));
        location();
    }

    /**
     * The listener is registered before the fix starts, so even an immediate result reaches
     * onLocationGet.
     */
    private void location() {
        task = LocationTask.getInstance(getActivity());
        task.setOnLocationGetListener(this);
        task.startSingleLocate();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_register_1;
    }

    /**
     * The city-choose event only changes the displayed text, and the id events only change cityId
     * and areaId. Names and ids therefore match only when the sender posts all of them. The null
     * check covers an event that arrives after unbind cleared the view.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == Constants.ENENT_CODE_CITY_CHOOSE) {
            if (mTvCity != null) {
                mTvCity.setText((String) eventCenter.getData());
            }
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_CITY_ID) {
            cityId = (String) eventCenter.getData();
        } else if (eventCenter.getEventCode() == Constants.ENENT_CODE_AREA_ID) {
            areaId = (String) eventCenter.getData();
        }
    }

    @Override
    protected boolean isBindRxBusHere() {
        return true;
    }

    /**
     * Both clickable views arrive here through the binder's debounced listeners. For tvCity, the
     * keyboard is hidden first, then the chooser opens with a ChooseCityAndAreaStrategy stored
     * under BEAN.
     */
    @OnClick({R.id.tvNext, R.id.tvCity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                doNext();
                break;
            case R.id.tvCity:
                hideInputKeyBroad();
                Bundle bundle = new Bundle();
                ChooseCityAndAreaStrategy strategy = new ChooseCityAndAreaStrategy();
                bundle.putSerializable("BEAN", strategy);
                startFragment(CityChooseFragment.newInstance(bundle));
                break;
            default:
                break;
        }
    }

    /**
     * Every value is trimmed first, so input of only spaces counts as empty. The checks then stop
     * at the first failure and show one tip; for example, an empty name shows the real-name tip
     * even when every other field is also empty.
     */
    private void doNext() {
        String name = mEditName.getText().toString().trim();
        String cardNum = mEditCardNum.getText().toString().trim();
        String city = mTvCity.getText().toString().trim();
        String mergency_contact = mEditMergenyContact.getText().toString().trim();
        String tele = mEditMergenyContactNum.getText().toString().trim();

        if (TextUtils.isEmpty(name) || name.equals("")) {
            tip(getResources().getString(R.string.please_input_real_name));
            return;
        }

        if (TextUtils.isEmpty(cardNum) || name.equals("")) {
            tip(getString(R.string.please_input_card_num));
            return;
        }

        if (!StringUtils.isCard(cardNum)) {
            tip(getString(R.string.id_card_number_format_is_not_correct));
            return;
        }

        if (TextUtils.isEmpty(city) || name.equals("")) {
            tip(getString(R.string.please_fill_in_the_city));
            return;
        }

        if (TextUtils.isEmpty(mergency_contact) || name.equals("")) {
            tip(getResources().getString(R.string.please_input_emergency_contact));
            return;
        }

        // The trimmed names are compared exactly, so the same name with a different case or inner
        // spacing passes.
        if (mergency_contact.equals(name)) {
            tip(getString(R.string.cannot_complete_the_emergency_contact_yourself));
            return;
        }

        if (TextUtils.isEmpty(tele) || name.equals("")) {
            tip(getResources().getString(R.string.please_input_emergency_contact_num));
            return;
        }

        if (!StringUtils.isPhoneNumber(tele)) {
            tip(getString(R.string.mobile_phone_number_number_format_is_not_correct));
            return;
        }

        // This comparison runs only when a current driver with a non-empty mobile is known;
        // otherwise the contact number is accepted without it.
        if (App.mCurrentDriverBean != null &&
                !StringUtils.isEmpty(App.mCurrentDriverBean.getMobile()) &&
                tele.equals(App.mCurrentDriverBean.getMobile())) {
            tip(getString(R.string.emergency_contact_phone_cannot_and_registration_number));
            return;
        }

        startFragment(RegisterFragment_2.newInstance(createBundle(name, cardNum, city, mergency_contact, tele)));
    }

    /**
     * Builds the bean carried through the later steps. The driver id is set only when a current
     * driver exists, and it is turned into text by appending an empty string.
     */
    private Bundle createBundle(String name, String cardNum, String city,
                                String mergency_contact, String tele) {
        DriverDetailBean bean = new DriverDetailBean();
        bean.setTrueName(name);
        bean.setCardNo(cardNum);
        if (App.mCurrentDriverBean != null) {
            bean.setDriverId(App.mCurrentDriverBean.getDriverId() + "");
        }

        // city text is "city area", separated by a space
        if (city != null && city.split(" ").length > 1) {
            bean.setCityName(city.split(" ")[0]);
            bean.setAreaName(city.split(" ")[1]);
        }

        // The ids come from the fields, not from the text, so they reflect the last location
        // lookup or chooser event rather than what the user sees.
        bean.setCityId(cityId);
        bean.setAreaId(areaId);
        bean.setContactName(mergency_contact);
        bean.setContactTel(tele);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BEAN", bean);
        Log.e("Jun", "cityId======>" + bean.getCityId());
        Log.e("Jun", "areaId======>" + bean.getAreaId());
        return bundle;
    }

    @Override
    public void onLocationGet(final PositionEntity entity) {
        // The position is stored on App before the view check, so it is kept even when this screen
        // is gone.
        App.mPositionEntity = entity;
        // The fix may come after the screen was left and unbind cleared the views.
        if (mTvCity == null) {
            return;
        }
        // The label joins city and region with one space, the same form that createBundle splits
        // on.
        mTvCity.setText(App.mPositionEntity.city + " " + App.mPositionEntity.region);
        // The ids that go with these names, found as the chooser's located-city row finds them.
        addSubscribe(Api.create().userService.queryCity()
                .compose(RxHelper.<CityListBean>handleResult())
                .flatMap(new Func1<CityListBean, Observable<List<CityBean>>>() {
                    @Override
                    public Observable<List<CityBean>> call(CityListBean cities) {
                        // The first city whose server name contains the located name wins, so a
                        // located "Foo" matches a listed "Foo City". cityId is written here,
                        // before the regions arrive. If no city matches, the stream completes
                        // without regions and both ids keep their earlier values.
                        for (CityBean city : cities.getCityList()) {
                            if (city.getName().contains(entity.city)) {
                                cityId = String.valueOf(city.getId());
                                return Api.create().userService.queryRegion(cityId)
                                        .compose(RxHelper.<List<CityBean>>handleResult());
                            }
                        }
                        return Observable.empty();
                    }
                })
                .subscribe(new RxSubscriber<List<CityBean>>(getActivity()) {
                    @Override
                    protected void _onNext(List<CityBean> regions) {
                        // Region names must match exactly, and when several match, the last one
                        // wins. If none match, areaId keeps its earlier value even though cityId
                        // may already have changed.
                        for (CityBean region : regions) {
                            if (region.getName().equals(entity.region)) {
                                areaId = String.valueOf(region.getId());
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An error from either request ends up here and is only shown as a tip;
                        // any id already written stays.
                        tip(message);
                    }
                }));
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {

    }
}
