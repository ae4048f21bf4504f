/*
 * FragmentPagerAdapter whose protected constructor passes a null manager. Its count and item
 * methods throw a NullPointerException whenever called.
 */
package com.lannovio.color.colorpaint.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    protected ViewPagerAdapter() {
        super(null);
    }

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public Fragment getItem(int position) {
        throw null;
    }
}
