// Stand-in for the AddApp pickers library: a wheel picker as a plain ListView. Tapping a row selects
// it (shown in the selected colour) and tells the OnWheelChangeListener. The list does not wrap,
// so setCanLoop has no effect.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.List;

public class WheelListView extends ListView {

    public interface OnWheelChangeListener {
        void onItemSelected(boolean isUserScroll, int index, String item);
    }

    private final List<String> mItems = new ArrayList<>();
    private int mSelected;
    private float mTextSize = 16;
    private int mSelectedColor = 0xFF000000;
    private int mUnSelectedColor = 0xFF999999;
    private OnWheelChangeListener mListener;
    private final ArrayAdapter<String> mAdapter;

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<String>(context, 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView : new TextView(getContext());
                int pad = (int) (mTextSize * getResources().getDisplayMetrics().density / 2);
                tv.setPadding(0, pad, 0, pad);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(mTextSize);
                tv.setText(mItems.get(position));
                tv.setTextColor(position == mSelected ? mSelectedColor : mUnSelectedColor);
                return tv;
            }
        };
        setAdapter(mAdapter);
        // Only a tap selects a row here, and the listener is always told it came from the user;
        // the library's wheel instead selects whichever row scrolling brings to the centre.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                mAdapter.notifyDataSetChanged();
                if (mListener != null)
                    mListener.onItemSelected(true, position, mItems.get(position));
            }
        });
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mSelected = 0;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    /** In sp. */
    public void setTextSize(float size) {
        mTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setSelectedTextColor(int color) {
        mSelectedColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setUnSelectedTextColor(int color) {
        mUnSelectedColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setLineConfig(LineConfig config) {
        int inset = (int) (getResources().getDisplayMetrics().widthPixels * config.getRatio());
        setDivider(new InsetDrawable(new ColorDrawable(config.getColor()), inset, 0, inset, 0));
        setDividerHeight(config.getHeight());
    }

    /**
     * The empty body means the list never wraps, whereas the library's wheel repeats its items
     * endlessly when this is true.
     */
    public void setCanLoop(boolean canLoop) {
    }
}
