/*
 * Last registration step. It shows the details gathered earlier and lets the driver pick four
 * certificate photos through ACTION_GET_CONTENT, using each view's index in IMG_IDS as the request
 * code. Each picked image is read fully into memory and uploaded as multipart, and the returned
 * URL goes into the same slot of mImgUrls. submit refuses until all four slots hold URLs, then
 * sends the bean, the current position and the URLs to improveDriverInfo and moves on to
 * CheckFragment.
 */
package com.rennovia.bianzw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseSwipeBackFragment;
import com.rennovia.bianzw.bean.DriverDetailBean;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxHelper;
import com.rennovia.bianzw.rxjava.RxSubscriber;
import com.rennovia.bianzw.service.Api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Third step: shows the bean of steps 1 and 2, uploads the four certificate photos (身份证, 行驶证,
 * 驾驶证, 车辆) picked from the content picker, then submits improveDriverInfo and goes to the exam.
 */
public class RegisterFragment_3 extends BaseSwipeBackFragment implements View.OnClickListener {
    /**
     * Index = request code: cardImg, travelCardImg, driverLicenseImg, autoImg.
     */
    private static final int[] IMG_IDS = {R.id.imgCard, R.id.imgTravelCard, R.id.imgDriverLicense, R.id.imgAuto};
    /**
     * One slot per IMG_IDS index. Null means the photo is not uploaded yet or is still uploading,
     * so submit can check completeness by looking for nulls.
     */
    private final String[] mImgUrls = new String[4];
    /**
     * Filled from the "BEAN" argument in initViewsAndEvents and read again by submit.
     */
    private DriverDetailBean bean;

    public static RegisterFragment_3 newInstance(Bundle bundle) {
        RegisterFragment_3 fragment = new RegisterFragment_3();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_register_3;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitleWithBackAndMiddle(R.drawable.left_arrow, getString(R.string.register));
        bean = (DriverDetailBean) getArguments().getSerializable("BEAN");
        ((TextView) mRootView.findViewById(R.id.tvContent)).setText(bean.getTrueName() + "\n" + bean.getCardNo()
                + "\n" + bean.getCityName() + " " + bean.getAreaName()
                + "\n" + bean.getContactName() + " " + bean.getContactTel()
                + "\n" + bean.getAutoNum() + "\n" + bean.getSpecial());
        // All the photo views and tvSubmit share one listener, and onClick tells them apart by id.
        for (int id : IMG_IDS) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
        mRootView.findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked id to its index; for example imgDriverLicense is index 2, so its result
        // comes back with request code 2.
        for (int i = 0; i < IMG_IDS.length; i++) {
            if (v.getId() == IMG_IDS[i]) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, i);
                return;
            }
        }
        // Any view not in IMG_IDS, here only tvSubmit, submits.
        submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes outside 0 to 3 are ignored, as are cancelled picks and results without a
        // URI; the range check also keeps the array lookups below in bounds.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || requestCode < 0 || requestCode >= IMG_IDS.length) {
            return;
        }
        Uri uri = data.getData();
        byte[] bytes;
        try {
            InputStream in = _mActivity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the stream in 8 KB chunks until read returns -1 at the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            tip(e.getMessage());
            return;
        }
        ((ImageView) mRootView.findViewById(IMG_IDS[requestCode])).setImageURI(uri);
        uploadImg(requestCode, bytes);
    }

    private void uploadImg(final int index, byte[] bytes) {
        // Cleared first, so that while a replacement photo uploads, or if its upload fails, submit
        // cannot send the old URL.
        mImgUrls[index] = null;
        // Each file goes as form part "file" named after its slot, for example img2.jpg for the
        // driver license, with the bytes unchanged.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "img" + index + ".jpg", RequestBody.create(MediaType.parse("image/*"), bytes))
                .build();
        addSubscribe(Api.create().userService.uploadImg(body)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscriber<String>(_mActivity, true) {
                    @Override
                    protected void _onNext(String url) {
                        // index is final and captured by the callback, so a late reply still lands
                        // in its own slot even if other uploads finish first.
                        mImgUrls[index] = url;
                    }

                    @Override
                    protected void _onError(String message) {
                        tip(message);
                    }
                }));
    }

    private void submit() {
        for (String url : mImgUrls) {
            if (url == null) {
                tip(getString(R.string.please_upload_certificate_photos));
                return;
            }
        }
        // A driverId in the bean wins; otherwise the logged-in driver's id is used, which requires
        // App.mCurrentDriverBean to be set.
        String driverId = bean.getDriverId() != null ? bean.getDriverId() : "" + App.mCurrentDriverBean.getDriverId();
        // Without a position fix, both coordinates are sent as 0.
        double lon = App.mPositionEntity != null ? App.mPositionEntity.longitude : 0;
        double lat = App.mPositionEntity != null ? App.mPositionEntity.latitue : 0;
        addSubscribe(Api.create().userService.improveDriverInfo(driverId, bean.getTrueName(), bean.getCardNo(),
                bean.getCityId(), bean.getCityName(), bean.getAreaId(), bean.getAreaName(), lon, lat,
                bean.getContactName(), bean.getContactTel(), bean.getAutoNum(), bean.getAutoType(), bean.getSpecial(),
                mImgUrls[0], mImgUrls[1], mImgUrls[2], mImgUrls[3])
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxSubscriber<String>(_mActivity, true, getString(R.string.being_submitted)) {
                    @Override
                    protected void _onNext(String s) {
                        tip(getString(R.string.register_success));
                        // Only a successful submit leaves this screen.
                        startFragmentWithPop(CheckFragment.newInstance());
                    }

                    @Override
                    protected void _onError(String message) {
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
