/*
 * Both gestures go to the fragment's page loader with the fragment's category. The boolean selects
 * either a first-page reload (true) or the next page (false).
 */
package listener;

import androidx.annotation.NonNull;

import com.lannovio.color.colorpaint.main.paint.PaintListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull-down reloads a Library page from its first page; pull-up loads its next page. */
public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final PaintListFragment fragment;

    public RefreshListener(PaintListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The category is read when the gesture happens, not when this listener is built. The
        // refreshLayout argument is not used.
        fragment.pageLoader.loadCategoryPaints(fragment.category, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fragment.pageLoader.loadCategoryPaints(fragment.category, false);
    }
}
