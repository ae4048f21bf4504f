/*
 * ViewPager2 adapter over a list of fragments that the caller fills in advance. Each item id is
 * the fragment's hashCode, and containsItem checks an id against fragmentIds. Callers must
 * therefore keep fragmentIds in step with fragments, because FragmentStateAdapter uses
 * containsItem to decide which fragments still belong to the data set.
 */
package com.lannovio.color.colorpaint.main.paint.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lannovio.color.colorpaint.main.paint.PaintListFragment;

import java.util.ArrayList;

public class PaintContainerViewPagerAdapter extends FragmentStateAdapter {
    /**
     * Untyped lists; getItemId casts entries to PaintListFragment, so fragments must hold only
     * that type.
     */
    public final ArrayList fragments = new ArrayList<>();
    public final ArrayList fragmentIds = new ArrayList<>();

    public PaintContainerViewPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public final boolean containsItem(long itemId) {
        // The long argument is boxed to a Long for contains, so fragmentIds must hold Long values
        // to match. Ids of 0 or below are always reported absent.
        return itemId > 0 && fragmentIds.contains(itemId);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public final long getItemId(int position) {
        // An out-of-range position yields id 0, which containsItem treats as absent.
        if (fragments == null || position >= fragments.size()) {
            return 0;
        } else {
            return ((PaintListFragment) fragments.get(position)).hashCode();
        }
    }
}
