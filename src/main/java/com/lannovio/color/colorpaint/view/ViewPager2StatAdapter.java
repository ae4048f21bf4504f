/*
 * FragmentStateAdapter over a list of ready-made fragments, using each fragment's hashCode as its
 * stable item id.
 */
package com.lannovio.color.colorpaint.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class ViewPager2StatAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<Long> fragmentIds = new ArrayList<>(); // hold Ids to check if two fragments are the same

    public ViewPager2StatAdapter(AppCompatActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment) {
        // Duplicates by equals are ignored, which keeps fragments and fragmentIds the same length
        // and order.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            fragmentIds.add((long) (fragment.hashCode()));
        }
    }

    @Override
    public boolean containsItem(long itemId){
        // Ids of 0 or below are reported as absent, so a fragment with a non-positive hashCode is
        // never found here.
        return itemId>0 && fragmentIds.contains(itemId);
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        if (fragments == null || position >= fragments.size()) {
            // Positions past the end return 0.
            return 0;
        } else
            return fragments.get(position).hashCode();
    }
}
