/*
 * Feeds a ViewPager2 a fixed list of prebuilt fragments, copied at construction. createFragment
 * returns the stored instance at each position rather than building a new one, and the page count
 * equals the size of that list.
 */
package com.lannovio.color.colorpaint.main.me.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class ProgressFragmentAdapter extends FragmentStateAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public ProgressFragmentAdapter(Fragment fragment, ArrayList<? extends Fragment> fragments) {
        super(fragment);
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
