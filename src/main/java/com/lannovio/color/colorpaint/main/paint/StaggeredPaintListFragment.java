/*
 * Variant of the paint list that uses a two-column vertical staggered grid and
 * StaggerPaintListAdapter, with item change animations turned off. It overrides both init hooks,
 * which the inherited onViewCreated calls. It then adjusts the item animator after that base setup
 * has finished.
 */
package com.lannovio.color.colorpaint.main.paint;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lannovio.color.colorpaint.main.paint.widget.StaggerPaintListAdapter;

public class StaggeredPaintListFragment extends PaintListFragment {
    @Override
    public final void initAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter = new StaggerPaintListAdapter(presenter));
    }

    @Override
    public final void initLayoutManager(RecyclerView recyclerView) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, the layout manager does not move items around to close gaps
        // between columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The super call must come first: it assigns recyclerView and installs the layout manager
        // and adapter that the lines below depend on.
        super.onViewCreated(view, savedInstanceState);

        // DefaultItemAnimator extends SimpleItemAnimator, so the second check also covers it.
        // Disabling change animations lets notifyItemChanged from refreshItem rebind a card in
        // place instead of cross-fading it.
        if ((recyclerView.getItemAnimator() != null) && (recyclerView.getItemAnimator() instanceof DefaultItemAnimator)) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        if ((recyclerView.getItemAnimator() != null) && (recyclerView.getItemAnimator() instanceof SimpleItemAnimator)) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // A zero change duration makes any remaining change animation finish immediately.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
    }
}
