/*
 * Bottom-anchored dialog for picking a licence-plate prefix from two looping wheels. The first
 * wheel is filled from the string array R.array.items and the second from R.array.zimos. Setup
 * runs in a fixed order: the arrays are loaded, then the four wheels are styled and filled, then
 * the buttons are wired. Each wheel listener overwrites one of two fields. Confirm joins those
 * fields and posts the result on RxBus with code ENENT_CODE_PLATE_CHOOSE, and Cancel only
 * dismisses.
 */
package com.rennovia.bianzw.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.widget.WheelListView;

import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.rxjava.EventCenter;
import com.rennovia.bianzw.rxjava.RxBus;
import com.rennovia.bianzw.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择车牌的Dialog
 */
public class PlateChooseDialog extends BaseDialog {

    private String[] plates;
    private String[] zimos;
    /**
     * Single empty entry that fills the third and fourth wheels; those wheels have no listener, so
     * they never add to the posted text.
     */
    private String[] span = new String[]{""};

    private WheelListView mWheel1;
    private WheelListView mWheel2;
    private WheelListView mWheel3;
    private WheelListView mWheel4;
    private LineConfig mLineConfig;
    private ArrayList<WheelListView> list;

    /**
     * These are the values posted if Confirm is pressed before the first or second wheel reports a
     * selection.
     */
    private String currentCityPlate = "云";
    private String currentZimo = "A";

    public PlateChooseDialog(Context context) {
        super(context);
    }

    public PlateChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowAnimation() {
        return R.style.dialogWindowAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.dialog_plate_choose;
    }


    @Override
    protected void initAllViewsAndEvents() {
        // initDatas must run first, because initWheelListViews passes plates and zimos to
        // Arrays.asList, which throws on a null array.
        initDatas();
        initWheelListViews();
        initEvents();
    }

    private void initEvents() {
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is the two current values joined with no separator, so "云" and "A"
                // post "云A".
                dismiss();
                RxBus.getInstance().post(new EventCenter(Constants.ENENT_CODE_PLATE_CHOOSE, currentCityPlate + currentZimo));
            }
        });
    }

    private void initWheelListViews() {
        // 线颜色，高度，比例设置
        mLineConfig = new LineConfig();
        mLineConfig.setColor(mContext.getResources().getColor(R.color.headchar_grey));//线颜色
        mLineConfig.setHeight(DensityUtils.dip2px(mContext, 1));//线高度
        mLineConfig.setRatio(0);//线比例
        mWheel1 = (WheelListView) findViewById(R.id.wheel1);
        mWheel2 = (WheelListView) findViewById(R.id.wheel2);
        mWheel3 = (WheelListView) findViewById(R.id.wheel3);
        mWheel4 = (WheelListView) findViewById(R.id.wheel4);

//        初始化列表
        list = new ArrayList<>();
        list.add(mWheel1);
        list.add(mWheel2);
        list.add(mWheel3);
        list.add(mWheel4);
//        设置参数
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setTextSize(18);
            list.get(i).setUnSelectedTextColor(mContext.getResources().getColor(R.color.edit_hint_text_color));
            list.get(i).setSelectedTextColor(mContext.getResources().getColor(R.color.text_color));
            list.get(i).setLineConfig(mLineConfig);
            list.get(i).setCanLoop(true);
        }

//        加载数据
        mWheel1.setItems(Arrays.asList(plates));
        mWheel2.setItems(Arrays.asList(zimos));
        mWheel3.setItems(Arrays.asList(span));
        mWheel4.setItems(Arrays.asList(span));
//        设置监听
        mWheel1.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(boolean isUserScroll, int index, String item) {
                currentCityPlate = item;
            }
        });
        mWheel2.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(boolean isUserScroll, int index, String item) {
                currentZimo = item;
            }
        });
    }


    private void initDatas() {
        // Both arrays are read from the dialog's context resources, and their order is the order
        // the wheels show.
        plates = mContext.getResources().getStringArray(R.array.items);
        zimos = mContext.getResources().getStringArray(R.array.zimos);
    }

}
