/*
 * Shared constants: preference and intent key strings, verification-code purpose types, event
 * codes carried by EventCenter on RxBus, order-status strings and UI flags. The event codes are
 * ints from 11 to 42, mostly rising in declaration order. The values 15, 24 and 36 each belong to
 * two names, so a subscriber switching on the code sees each pair as one event. Order statuses are
 * the strings "1", "2" and "3", to be compared as strings, not ints.
 */
package com.rennovia.bianzw;

/**
 * Only static constants; no instance state.
 */
public class Constants {

    /**
     * These keys' values equal their own names, for example "FIRST_MAIN_KEY".
     */
    public final static String FIRST_MAIN_KEY = "FIRST_MAIN_KEY";
    public final static String FIRST_TIME_KEY = "FIRST_TIME_KEY";
    public final static String IS_OPEN_VOICE = "IS_OPEN_VOICE";

    /**
     * 云appid
     */
    public static final String APP_ID = "";
    /**
     * Passed as the first two arguments of uploadAddress in UploadAddressService, before the fixed
     * "1" and the JSON row.
     */
    public static final String YUN_KEY = "YOUR_YUN_KEY";
    public static final String YUN_TABLE_ID = "YOUR_YUN_TABLE_ID";

    /**
     * Request code sent with a runtime permission request and matched in the result callback; it
     * must differ from the activity's other request codes.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 10000;//权限

    public static final String CONFIG = "config";

    /**
     * 司机信息
     */
    public static final String DRIVER_INFO = "DRIVER_INFO";

    /**
     * 默认日志TAG
     */
    public static final String TAG = "Jun";

    public static final String FIRST_IN_APP = "FIRST_IN_APP";

    /**
     * 司机的标识
     */
    public static final String DRIVER_TYPE = "3";

    /**
     * Purpose codes 1 to 5 for a verification code, in this order: register, forget password,
     * login, update phone, DRAWAL.
     */
    public static final int CODE_TYPE_REGISTER = 1;

    public static final int CODE_TYPE_FORGET_PSD = 2;

    public static final int CODE_TYPE_LOGIN = 3;

    public static final int CODE_TYPE_UPDATE_PHONE = 4;

    public static final int CODE_TYPE_DRAWAL = 5;

    /**
     * The key names "phone" and "code" are lower-case, unlike most keys here, so lookups must use
     * these exact strings.
     */
    public static final String PHONE = "phone";
    public static final String CODE = "code";

    /**
     * 回车
     */
    public static final String ENTER = "\n";

    /**
     * 逗号 汉
     */
    public static final String DOUHAO_ZH = "，";

    /**
     * 逗号  英
     */
    public static final String DOUHAO_EN = ",";

    /**
     * 事件码 选择城市
     */
    public static final int ENENT_CODE_CITY_CHOOSE = 11;

    /**
     * 车牌号码选择
     */
    public static final int ENENT_CODE_PLATE_CHOOSE = 12;

    /**
     * 车型选择
     */
    public final static int ENENT_CODE_CAR_TYPE_CHOOSE = 13;

    /**
     * 城市ID
     */
    public static final int ENENT_CODE_CITY_ID = 14;

    /**
     * 区县ID
     */
    public static final int ENENT_CODE_AREA_ID = 15;

    /**
     * 事件码 车型选择
     */
    public final static  int ENENT_CODE_CAR_AUTO_TYPE_CHOOSE = 16;

    public final static  int ENENT_CODE_ENTER =17;

    /**
     * 更新个人信息
     */
    public final static  int ENENT_CODE_UPDATE_INFO = 18;

    /**
     * 完善资料成功
     */
    public final static int ENENT_CODE_PERFECT_INFO_SUCCESS = 15;

    /**
     * 实时改变收入
     */
    public final static int ENENT_CODE_TIME_CHANGE_INCOME = 19;

    /**
     * 实时改变费用
     */
    public final static int ENENT_CODE_TIME_CHANGE_EXPENSE = 20;

    /**
     * 司机接单
     */
    public static final int ENENT_CODE_ORDER_RECEIVING = 21;

    public static final int ENENT_CODE_NOT_WORKING = 22;

    /**
     * 通知司机跳转
     */
    public static final int ENENT_CODE_ONLY_CITY_ID = 23;

    /**
     * 通知司机跳转到选择订单标准界面
     */
    public static final int ENENT_CODE_ONLY_CITY_ID_CHANGE_STANDARD = 24;

    public static final int ENENT_CODE_GO_ORDER_INFO = 24;

    /**
     * 开始行车标识
     */
    public static final int ENENT_CODE_START_PROCESS_ORDER = 25;

    /**
     * 通知路径规划成功
     */
    public final static int ENENT_CODE_CALCULATE_ROUTE_SUCCESS = 26;

    /**
     * 通知更新预估价格
     */
    public final static int ENENT_CODE_GPS_OVER = 27;

    /**
     * 进行中刷新
     */
    public final static int ENENT_CODE_UNDER_WAY_REFRESH = 28;

    /**
     * 网络检测
     */
    public static int ENENT_CODE_NET_CONNECT = 29;

    /**
     * 支付推送过来
     */
    public static final int ENENT_CODE_PAY_SUCCESS = 30;

    /**
     * 新准备订单消息
     */
    public static final int ENENT_CODE_NEW_ORDER_MESSAGE = 31;

    /**
     * 订单取消
     */
    public static final int ENENT_CODE_ORDER_CANCELED = 32;

    /**
     * 司机支付成功
     */
    public static final int ENENT_CODE_ORDER_PAY_SUCCESS = 33;

    public static final int ENENT_CODE_ORDER_CANCELED_ED = 34;

    /**
     * 关闭当前页面
     */
    public static final int ENENT_CODE_CLOSE_PROCESS_PAGER = 35;

    /**
     * 关闭上一个订单详情页
     */
    public static final int ENENT_CODE_GO_ORDER_DETAIL = 36;

    /**
     * 改变 司机状态
     */
    public static final int ENENT_CODE_DRIVER_STATUS_CHANGE = 36;

    /**
     * 通知司机到达标准
     */
    public static final int ENENT_CODE_DRIVER_STATUS_CONFERRED = 37;

    /**
     * 预约单额外流程
     */
    public static final int ENENT_CODE_ORDER_APPOINTMENT = 38;

    /**
     * 评价
     */
    public static final int ENENT_CODE_ORDER_EVALUATE = 39;

    /**
     * 提现
     */
    public static final int ENENT_CODE_DRAWAL_REQUEST = 40;

    /**
     * 支付成功标识
     */
    public static final int EVENT_CASH_PAY_SUCCESS = 41;

    /**
     * 用户约车退出流程
     */
    public static final int ENENT_CODE_USER_AGREE_OVER = 42;

    /**
     * 司机订单状态已经完成
     */
    public static final String ORDER_COMPLETED = "2";

    /**
     * 司机订单状态已经进行中
     */
    public static final String ORDER_ONGOING = "1";

    /**
     * 订单取消
     */
    public static final String ORDER_CANCELLED = "3";

    public static final String ISOPENAPP = "ISOPENAPP";

    /**
     * Its value is "isLogin", not its own name, so code reading this key by literal must use
     * "isLogin".
     */
    public static final String ENTER_TAG = "isLogin";

    public static final String BEAN = "BEAN";
    // 转场动画时间
    public static final int ANIMATION_TIME = 300;


    /**
     * 是否返回键优化（back to top）
     */
    public static final boolean IS_BACK_ENABLE = true;

    /**
     * false:模拟导航 true:真实导航
     */
    public static final boolean IS_REAL_NAVI = true;


}
