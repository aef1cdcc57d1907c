/*
 * Supplies three tabs to a ViewPager: evaluation, income and expense. The titles are read from
 * string resources in the constructor and fix the page count at three. getItem builds a
 * GradeFragment, IncomeFragment or ExpenseFragment for position 0, position 1 and any other
 * position.
 */
package com.rennovia.bianzw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.ui.fragment.ExpenseFragment;
import com.rennovia.bianzw.ui.fragment.GradeFragment;
import com.rennovia.bianzw.ui.fragment.IncomeFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SummonPageFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTab;
    private Context mContext;
    private List<SupportFragment> fragments;

    public SummonPageFragmentAdapter(FragmentManager fm, Context context,List<SupportFragment> list) {
        super(fm);
        mContext = context;
        fragments = list;
        // The title order must line up with getItem: 0 evaluation, 1 income, 2 expense.
        mTab = new String[]{mContext.getResources().getString(R.string.evaluate),
                mContext.getResources().getString(R.string.income),
                mContext.getResources().getString(R.string.expense)};
    }

    @Override
    public Fragment getItem(int position) {
        // Every position above 1 falls to ExpenseFragment, but with getCount at 3 only position 2
        // reaches it.
        return position == 0 ? GradeFragment.newInstance()
                : position == 1 ? IncomeFragment.newInstance()
                : ExpenseFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be 0 to 2, or the array index throws.
        return mTab[position];
    }
}
