/*
 * Declares the Retrofit contract for the driver-side calls: order lists and details, order state
 * changes, online status, balances, income, points, comments, skills, FAQ, feedback, payments,
 * profile edits and a map data upload. Each method maps to one POST whose form-encoded body is
 * built from its @Field parameters. Retrofit generates the implementation and resolves each
 * relative path against the base URL supplied when it is built. Results come back as RxJava 1
 * Observables, so no request goes out until something subscribes. The interface keeps no state,
 * and callers pass driverId and token on each authenticated call.
 */
package com.rennovia.bianzw.service;

import com.rennovia.bianzw.bean.BalanceBean;
import com.rennovia.bianzw.bean.BalanceInfoBean;
import com.rennovia.bianzw.bean.CarDetailBean;
import com.rennovia.bianzw.bean.ChargeStandardBean;
import com.rennovia.bianzw.bean.CommentBean;
import com.rennovia.bianzw.bean.DriverBean;
import com.rennovia.bianzw.bean.DriverStatusBean;
import com.rennovia.bianzw.bean.EventInfoBean;
import com.rennovia.bianzw.bean.FAQBean;
import com.rennovia.bianzw.bean.FAQDetailBean;
import com.rennovia.bianzw.bean.GrabOrderListBean;
import com.rennovia.bianzw.bean.InComeBean;
import com.rennovia.bianzw.bean.IntegralBean;
import com.rennovia.bianzw.bean.MessageCenterBean;
import com.rennovia.bianzw.bean.OrderInfoBean;
import com.rennovia.bianzw.bean.OrderListBean;
import com.rennovia.bianzw.bean.OrderString;
import com.rennovia.bianzw.bean.RefundBean;
import com.rennovia.bianzw.bean.SkillBean;
import com.rennovia.bianzw.bean.SysDictBean;
import com.rennovia.bianzw.rxjava.BaseResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {

    //我的订单列表
        @FormUrlEncoded
        @POST("driverInfo/myOrderInfo")
        Observable<BaseResponse<List<OrderListBean>>> getMyOrderInfo(@Field("driverId")String driverId,
                                                                     @Field("pageNum")String pageNum,
                                                                     @Field("pageSize")String pageSize,
                                                                     @Field("token")String token,
                                                                     @Field("orderStatus")String orderStatus
                                                                     );

        //订单信息详情
        @FormUrlEncoded
        @POST("driverInfo/orderInfoDetail")
        Observable<BaseResponse<OrderInfoBean>> getOrderInfoDetail(@Field("driverId")String driverId,
                                                        @Field("token")String token,
                                                        @Field("orderId")String orderId);


        //获得事件通知
        @FormUrlEncoded
        @POST("driverInfo/eventInfo")
        Observable<BaseResponse<List<EventInfoBean>>> getEventInfo(@Field("driverId")String driverId,
                                                                   @Field("token")String token,
                                                                   @Field("pageNum")String pageNum,
                                                                   @Field("pageSize")String pageSize);

        //控制司机接单状态
        @FormUrlEncoded
        @POST("driverOrder/orderStatusSwitch")
        Observable<BaseResponse<String>> orderStatusSwitch(@Field("driverId")String driverId,
                                                           @Field("token")String token,
                                                           @Field("status")String status,
                                                           @Field("dateTime")String dateTime,
                                                           @Field("orderId")String orderId);

        //司机上线/下线接口
        @FormUrlEncoded
        @POST("driver/driverStatusSwitch")
        Observable<BaseResponse<Object>> updateDriverStatusSwitch(@Field("driverId")String driverId,
                                                        @Field("token")String token,
                                                        @Field("status")String status,
                                                        @Field("lon")String lon,
                                                        @Field("lat")String lat);

        //司机状态查询
        @FormUrlEncoded
        @POST("driver/driverStatus")
        Observable<BaseResponse<DriverStatusBean>> getDriverStatus(@Field("driverId")String driverId,
                                                                   @Field("token")String token);

        //获得我的余额
        @FormUrlEncoded
        @POST("driverInfo/myBalance")
        Observable<BaseResponse<BalanceBean>> getMyBalance(@Field("driverId")String driverId,
                                                           @Field("token")String token);


        //查询钱包账户
        @FormUrlEncoded
        @POST("driverInfo/myEwalletInfo")
        Observable<BaseResponse<BalanceBean>> getMyEwalletInfo(@Field("driverId")String driverId,
                                                           @Field("token")String token);

        //我的余额明细*
        @FormUrlEncoded
        @POST("driverInfo/myBalanceInfo")
        Observable<BaseResponse<List<BalanceInfoBean>>> getMyBalanceInfo(@Field("driverId")String driverId,
                                                                         @Field("pageNum")String pageNum,
                                                                         @Field("pageSize")String pageSize,
                                                                         @Field("token")String token);


        //我的收入明细*
        @FormUrlEncoded
        @POST("driverInfo/myInOutCome")
        Observable<BaseResponse<InComeBean>> getMyInOutCome(@Field("driverId") String driverId,
                                                            @Field("pageNum") String pageNum,
                                                            @Field("pageSize")String pageSize,
                                                            @Field("token")String token,
                                                            @Field("queryDate")String queryDate,
                                                            @Field("type") String type);

        //获取用户的积分明细*
        @FormUrlEncoded
        @POST("driverInfo/myPoint")
        Observable<BaseResponse<IntegralBean>> getMyPoint(@Field("driverId")String driverId,
                                                          @Field("pageNum") String pageNum,
                                                          @Field("pageSize")String pageSize,
                                                           @Field("token")String token
                                                           );

        //查询司机评价*
        @FormUrlEncoded
        @POST("driverInfo/myComment")
        Observable<BaseResponse<CommentBean>> getMyComment(@Field("driverId")String driverId,
                                                                @Field("pageNum") String pageNum,
                                                                @Field("pageSize")String pageSize,
                                                                 @Field("token")String token
                                                           );

        //获得司机的技能提高框
        @FormUrlEncoded
        @POST("driverInfo/mySkillInfo")
        Observable<BaseResponse<List<SkillBean>>> getMySkillInfo(@Field("driverId")String driverId,
                                                                 @Field("token")String token);


        //司机抢单信息
        @FormUrlEncoded
        @POST("driver/grapOrderInfo")
        Observable<BaseResponse<List<GrabOrderListBean>>> getGrapOrderList(@Field("driverId") String driverId,
                                             @Field("pageNum") String pageNum,
                                             @Field("pageSize") String pageSize);


        /*************************************************订单交互*******************************************/
        //订单执行*发车、结束、服务
        @FormUrlEncoded
        @POST("driverOrder/orderOperate")
        Observable<BaseResponse<String>> orderOperate(@Field("driverId") String driverId,
                                                          @Field("token") String token,
                                                          @Field("operType") String operType,
                                                          @Field("orderId") String orderId);

        //车辆出入服务*
        @FormUrlEncoded
        @POST("driverInfo/carCheckOut")
        Observable<BaseResponse<CarDetailBean>> carCheckOut(@Field("driverId") String driverId,
                                                        @Field("token") String token,
                                                        @Field("carCheckStatus") String carCheckStatus);



        /********************************************************获得网络框*******************************/
        //获得查询系统字典
        @FormUrlEncoded
        @POST("common/querySysDict")
        Observable<BaseResponse<List<SysDictBean>>> getQuerySysDict(@Field(("type"))String type);


        //获得计费标准*
        @FormUrlEncoded
        @POST("common/queryChargeStandard")
        Observable<BaseResponse<ChargeStandardBean>> queryChargeStandard(@Field("driverId") String driverId,
            @Field("token") String token,
            @Field("cityCode") String cityCode,
            @Field("autoType") String autoType);


        //售后服务
        @FormUrlEncoded
        @POST("driverOrder/endOrder")
        Observable<BaseResponse<String>> endOrder(@Field("driverId") String driverId,
                                                      @Field("orderId") String orderId,
                                                      @Field("token") String token);

        //保证金退款
        @FormUrlEncoded
        @POST("driverInfo/refund")
        Observable<BaseResponse<RefundBean>> refund(@Field("driverId") String driverId,
                                                        @Field("token") String token,
                                                        @Field("payAcc") String payAcc,
                                                        @Field("payType") String payType);

        //检测开放城市
        @FormUrlEncoded
        @POST("common/checkOpenCity")
        Observable<BaseResponse<String>> checkOpenCity(@Field(("cityCode"))String cityCode);

        //查询司机常见问题列表
        @FormUrlEncoded
        @POST("common/queryQuestionList")
        Observable<BaseResponse<List<FAQBean>>> getQueryQuestionList(@Field("driverId") String driverId,
                                                                     @Field("token") String token);

        //查询司机常见问题详情
        @FormUrlEncoded
        @POST("common/queryQuestionDetail")
        Observable<BaseResponse<FAQDetailBean>> getQueryQuestionDetail(@Field("driverId") String driverId,
                                                                       @Field("token") String token,
                                                                       @Field("questionId") String questionId);

        //意见反馈
        @FormUrlEncoded
        @POST("common/feedBack")
        Observable<BaseResponse<String>> feedBack(@Field("userId") String userId,
                                                  @Field("token") String token,
                                                  @Field("userType") String userType,
                                                  @Field("telephone") String telephone,
                                                  @Field("contents") String contents
                                                  );

        //alipay
        @FormUrlEncoded
        @POST("alipay/orderString")
        Observable<BaseResponse<OrderString>> alipay(@Field("targetId") String targetId,
                                                     @Field("type") String type);


        //获取消息中心
        @FormUrlEncoded
        @POST("driverInfo/messageInfo")
        Observable<BaseResponse<List<MessageCenterBean>>> getMessageInfo(@Field(("driverId"))String driverId,
                                                                         @Field(("token"))String token,
                                                                         @Field(("pageNum"))String pageNum,
                                                                         @Field(("pageSize"))String pageSize
                                                                         );
        /**
         * Sends a cash payment for an order as three form fields: amount, orderId and type. It
         * takes no driverId or token, unlike the surrounding order calls. amount travels as text,
         * so the caller decides its precision and format. The payload arrives as a String inside
         * BaseResponse.
         */
        @FormUrlEncoded
        @POST("cashPay/cashPayImp")
        Observable<BaseResponse<String>> cashPayImp(@Field(("amount"))String amount, @Field(("orderId"))String orderId, @Field(("type"))String type);









    /***************************用户信息司机****************************/
        //司机个人信息
        @FormUrlEncoded
        @POST("driver/myInfo")
        Observable<BaseResponse<DriverBean>> getMyInfo(@Field("driverId") String driverId, @Field("token")String token);

        //修改个人信息
        @FormUrlEncoded
        @POST("driver/updateMyInfo")
        Observable<BaseResponse<Object>> updateMyInfo(@Field("driverId") String driverId,
                                                    @Field("photo") String photo,
                                                    @Field("mobile") String mobile,
                                                    @Field("checkCode") String checkCode,
                                                    @Field("trueName") String trueName,
                                                      @Field("token") String token
                                                    );
        //提现
        @FormUrlEncoded
        @POST("driverInfo/withdraw")
        Observable<BaseResponse<String>> withdraw(@Field("driverId") String driverId,
                                                      @Field("token") String token,
                                                      @Field("mobile") String mobile,
                                                      @Field("payType") String payType,
                                                      @Field("payAcc") String payAcc,
                                                      @Field("amount") String amount,
                                                      @Field("checkCode") String checkCode
                                                      );


    //我的技能提高
    @FormUrlEncoded
    @POST("driverInfo/mySkillImprove")
    Observable<BaseResponse<Object>> mySkillImprove(@Field("driverId") String driverId,
                                              @Field("token") String token,
                                              @Field("skillSet") String skillSet);


    //取消订单
    @FormUrlEncoded
    @POST("driverOrder/cancelOrder")
    Observable<BaseResponse<Object>> cancelOrder(@Field("driverId") String driverId,
                                     @Field("token") String token,
                                     @Field("orderId") String orderId);

    /********************************************地图相关*******************************************/

    //上传地址信息高德
    @FormUrlEncoded
    @POST("http://yuntuapi.amap.com/datamanage/data/update")
    Observable<String> uploadAddress(@Field("key")String key,
                                     @Field("tableid")String tableid,
                                     @Field("loctype")String loctype,
                                     @Field("data")String data);

}
