package callbacks;

import com.lannovio.color.colorpaint.data.bean.DailyBean;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.daily.DailyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.data.ListListener;
import app.data.RemoteSync;

/**
 * Receives one page of paints (JobRunnable cases 10/11: onLoaded(list, lastPage)). Kind 4 fills a Library
 * page (owner = its PaintFillTask loader, whose payload is the page presenter); kind 3 fills the
 * Daily tab (owner = RemoteSync(5) whose store is the DailyFragment), grouped by month.
 * {@code refresh} means the page replaces what was shown.
 */
public final class CallbackTarget implements ListListener {
    public final int kind;
    public final Object owner;
    public final boolean refresh;

    public CallbackTarget(int kind, Object owner, boolean refresh) {
        this.kind = kind;
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onLoaded(List<PaintInfo> items, boolean noMore) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (kind == 3) {
            onDailyLoaded(items, noMore);
            return;
        }
        // The loader (PaintFillTask) carries the page presenter as its payload. Read by name, so
        // this class (and RemoteSync, which builds it) does not depend on the loader's class.
        Object presenter;
        try {
            presenter = owner.getClass().getField("payload").get(owner);
        } catch (ReflectiveOperationException e) {
            return;
        }
        ((PageListener) presenter).onPageLoaded(items, refresh, noMore);
    }

    private void onDailyLoaded(List<PaintInfo> items, boolean noMore) {
        DailyFragment fragment = (DailyFragment) ((RemoteSync) owner).store;
        if (fragment.adapter == null || fragment.getView() == null) {
            return;
        }
        List dailyList = fragment.adapter.dailyList;
        if (refresh) {
            dailyList.clear();
        }
        Integer todayKey = RemoteSync.getTodayKey();
        PaintInfo today = null;
        PaintInfo newest = null;
        for (PaintInfo paint : items) {
            String month = String.valueOf(paint.uDate / 100);
            DailyBean last = dailyList.isEmpty() ? null : (DailyBean) dailyList.get(dailyList.size() - 1);
            if (last == null || !month.equals(last.title)) {
                last = new DailyBean();
                last.title = month;
                last.monthPaintList = new ArrayList<>();
                dailyList.add(last);
            }
            last.monthPaintList.add(paint);
            if (todayKey != null && paint.uDate == todayKey) {
                today = paint;
            }
            if (newest == null || paint.uDate > newest.uDate) {
                newest = paint;
            }
        }
        if (today == null) {
            today = newest;
        }
        if (today != null && (refresh || fragment.paintInfo == null)) {
            fragment.showDailyPaint(today);
        }
        fragment.adapter.notifyDataSetChanged();
        if (fragment.loadingView != null) {
            fragment.loadingView.hide();
        }
        finish(fragment.refreshLayout, noMore);
    }

    public static void finish(RefreshLayout layout, boolean noMore) {
        if (layout == null) {
            return;
        }
        layout.finishRefresh();
        if (noMore) {
            layout.finishLoadMoreWithNoMoreData();
        } else {
            layout.finishLoadMore();
            layout.setNoMoreData(false);
        }
    }

    /** A Library page's presenter: shows one loaded page of paints. */
    public interface PageListener {
        void onPageLoaded(List<PaintInfo> items, boolean refresh, boolean noMore);
    }
}
