/*
 * Demo list screen built on XRecyclerViewActivity in multi-item mode. After a simulated one-second
 * load it hands 15 strings to onSuccess. Every row position is its own view type: even types
 * inflate item and odd ones inflate item2, and convertView fills whichever view the inflated
 * layout offers. Rows are laid out in a one-column grid.
 */
package com.rennovia.bianzw.ui;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.adapter.quick.MultiItemTypeSupport;
import com.rennovia.bianzw.adapter.quick.QuickViewHolder;
import com.rennovia.bianzw.base.XRecyclerViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends XRecyclerViewActivity<String> {


    @Override
    public void convertView(QuickViewHolder holder, String s) {
        // The branch depends on whether the holder finds a textView in the row's layout; rows
        // without one show the launcher icon instead.
        if (holder.getView(R.id.textView) != null) {
            holder.setText(R.id.textView, s);
        } else {
            holder.setImageResource(R.id.imageView, R.mipmap.ic_launcher_round);
        }

    }

    @Override
    public int getItemId() {
        return 0;
    }

    @Override
    public boolean isMultiItem() {
        return true;
    }

    @Override
    public boolean isAddHeader() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 1);
    }

    @Override
    protected MultiItemTypeSupport<String> getMultiItemTypeSupport() {
        // The instance is also stored in the inherited mItemSupport field before being returned.
        mItemSupport = new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int itemType) {
                // Type equals position, so position 4 gets item and position 5 gets item2.
                return itemType % 2 == 0 ? R.layout.item : R.layout.item2;
            }

            @Override
            public int getItemViewType(int position, Object o) {
                return position;
            }
        };
        return mItemSupport;
    }

    @Override
    protected void getNetWorkData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> mList = new ArrayList<>();
                // Produces 15 labels, each the index followed by three spaces and a fixed suffix.
                for (int i = 0; i < 15; i++) {
                    mList.add(i + "   大爷");
                }

                onSuccess(mList);
            }
        }, 1000);
    }
}
