/*
 * Routes the Daily tab's list gestures to its data manager and its picture taps to the static
 * DailyFragment.enterPaint.
 */
package handlers;

import androidx.annotation.NonNull;

import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.daily.DailyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import callback.DailyClickListener;

/** The Daily tab's pull-down (reload), pull-up (next page) and picture taps. */
public final class DailyListener implements OnRefreshListener, OnLoadMoreListener, DailyClickListener {
    public final DailyFragment fragment;

    public DailyListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The data manager may not exist yet, in which case the pull is ignored. Passing true asks
        // the manager to reload from the start.
        if (fragment.dailyDataManager != null) {
            fragment.dailyDataManager.fetchDailyPaints(true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (fragment.dailyDataManager != null) {
            // Passing false asks for the following page, behind the same null guard as onRefresh.
            fragment.dailyDataManager.fetchDailyPaints(false);
        }
    }

    @Override
    public void onPaintClick(PaintInfo paint) {
        DailyFragment.enterPaint(fragment, paint);
    }
}
