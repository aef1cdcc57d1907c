/*
 * Interface for a helper that swaps which view a page shows among alternative layouts and can
 * restore the view the page started with.
 */
package com.rennovia.bianzw.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    /**
     * 切换到指定的View
     */
    void showLayout(View view);


    /**
     * inflate一个View
     */
    View inflate(int layoutId);


    /**
     * 恢复页面
     */
    void restoreView();


    /**
     * 列表不为空的时候显示的页面
     */
    View getView();


    /**
     * 获取当前的展示的View
     */
    View getCurrentLayout();

    Context getContext();
}
