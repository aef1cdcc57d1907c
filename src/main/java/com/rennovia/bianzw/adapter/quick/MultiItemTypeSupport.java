/*
 * Maps each item to a view type and each view type to a layout.
 */
package com.rennovia.bianzw.adapter.quick;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);
    int getItemViewType(int position, T t);
}
