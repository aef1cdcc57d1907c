/*
 * Declares the Retrofit contract for account and onboarding calls: login, registration,
 * verification codes, password reset, profile completion, image upload, region, city and
 * vehicle-type lookups, exam history and submission, and logout. Most methods send form-encoded
 * POST fields. queryCity is a parameterless GET. uploadImg posts a caller-built RequestBody as the
 * whole body, so the caller sets its content type and encoding. Every call returns an RxJava 1
 * Observable of BaseResponse that sends its request only on subscription. The interface holds no
 * state, and identity travels as explicit driverId or mobile fields.
 */
package com.rennovia.bianzw.service;

import com.rennovia.bianzw.base.QuestionBean;
import com.rennovia.bianzw.bean.CarTypeBean;
import com.rennovia.bianzw.bean.CityBean;
import com.rennovia.bianzw.bean.CityListBean;
import com.rennovia.bianzw.bean.CodeBean;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.bean.ExameResultBean;
import com.rennovia.bianzw.rxjava.BaseResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * None of these calls takes a token; driver-specific ones identify the driver only by driverId,
 * and getMobileCode carries a separate sign field. improveDriverInfo is the only method with
 * non-String fields. Its lon and lat are doubles, which Retrofit turns into text through toString,
 * so 116.4 is sent as "116.4", but a tiny value such as 0.0001 becomes "1.0E-4". examCommit sends
 * all answers in one contents string, so its layout must match what the server parses.
 */
public interface UserService {

    /************************用户*******************************/

        //司机登陆
        @FormUrlEncoded
        @POST("driver/login")
        Observable<BaseResponse<DriverBean>> login(@Field("mobile") String mobile, @Field("password")String password);
        //司机注册
        @FormUrlEncoded
        @POST("driver/register")
        Observable<BaseResponse<DriverBean>> register(@Field("mobile") String mobile, @Field("password")String password,
                                                      @Field("checkCode")String checkCode);
            //获取验证码*
            @FormUrlEncoded
            @POST("common/getMobileCodeNew")
            Observable<BaseResponse<CodeBean>> getMobileCode(@Field("mobile")String mobile,
                                                             @Field("type")String type,
                                                             @Field("userType")String userType,
                                                             @Field("sign")String sign);

            //重置密码*
            @FormUrlEncoded
            @POST("common/resetPwd")
            Observable<BaseResponse<String>> resetPwd(@Field("mobile")String mobile,
                                                      @Field("password")String password,
                                                      @Field("checkCode")String checkCode,
                                                      @Field("userType")String userType
                                                      );

            //司机完善资料
            @FormUrlEncoded
            @POST("driver/improveDriverInfo")
            Observable<BaseResponse<String>> improveDriverInfo(@Field("driverId")String driverId,
                                                                @Field("trueName")String trueName,
                                                               @Field("cardNo")String cardNo,
                                                               @Field("cityId")String cityId,
                                                               @Field("cityName")String cityName,
                                                               @Field("areaId")String areaId,
                                                               @Field("areaName")String areaName,
                                                               @Field("lon")double lon,
                                                               @Field("lat")double lat,
                                                               @Field("contactName")String contactName,
                                                               @Field("contactTel")String contactTel,
                                                               @Field("autoNum")String autoNum,
                                                               @Field("autoType")String autoType,
                                                               @Field("special")String special,
                                                               @Field("cardImg")String cardImg,
                                                               @Field("travelCardImg")String travelCardImg,
                                                               @Field("driverLicenseImg")String driverLicenseImg,
                                                               @Field("autoImg")String autoImg
                                                               );
        //上传图片
        @POST("common/uploadImg")
        Observable<BaseResponse<String>> uploadImg(@Body RequestBody imageBody);

            //查询区县
        @FormUrlEncoded
        @POST("common/queryRegion")
        Observable<BaseResponse<List<CityBean>>> queryRegion(@Field("cityId")String cityId);

            //获得城市列表
            @GET("common/queryCity")
            Observable<BaseResponse<CityListBean>> queryCity();

            //车型列表
            @FormUrlEncoded
            @POST("common/queryAutoType")
            Observable<BaseResponse<List<CarTypeBean>>> queryAutoType(@Field("autoTypeName")String autoTypeName);


        //获得历史考试信息
        @FormUrlEncoded
        @POST("driver/examInfo")
        Observable<BaseResponse<List<QuestionBean>>> getExamInfo(@Field("driverId")String driverId);

        //司机提交考试
        @FormUrlEncoded
        @POST("driver/examCommit")
        Observable<BaseResponse<ExameResultBean>> examCommit(@Field("driverId")String driverId,
                                                @Field("contents") String contents);


        //退出
        @FormUrlEncoded
        @POST("driver/logout")
        Observable<BaseResponse<Object>> logout(@Field("driverId")String driverId);


}
