/*
 * Supplies three order tabs to a ViewPager: underway, completed and cancelled. The constructor
 * reads the titles from string resources, and their count sets getCount. getItem maps position 0,
 * position 1 and any other position to the matching fragment.
 */
package com.rennovia.bianzw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennovia.bianzw.R;
import com.rennovia.bianzw.ui.fragment.CanceledFragment;
import com.rennovia.bianzw.ui.fragment.CompletedFragment;
import com.rennovia.bianzw.ui.fragment.UnderWayFragment;

/**
 * Description： OrderPageFragmentAdapter
 */
public class OrderPageFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTab;
    private Context mContext;

    public OrderPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        // The title order must match getItem's position mapping, or the tabs label the wrong
        // pages.
        mTab = new String[]{mContext.getResources().getString(R.string.underway),
                mContext.getResources().getString(R.string.off_the_stocks),
                mContext.getResources().getString(R.string.cancele)};
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment; FragmentPagerAdapter calls getItem only for positions
        // whose fragment the FragmentManager does not already hold.
        return position == 0 ? UnderWayFragment.newInstance()
                : position == 1 ? CompletedFragment.newInstance()
                : CanceledFragment.newInstance();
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
