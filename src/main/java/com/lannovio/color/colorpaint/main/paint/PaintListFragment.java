/*
 * Shows one category's paintings in a RecyclerView grid inside a pull-to-refresh layout, and
 * rebinds single cards when fill events arrive. onCreate reads the Category from the arguments,
 * builds the AdHolder, hands it to a PaintFillTask and registers with EventBus. onViewCreated
 * finds the views and calls the two overridable init hooks, layout manager first and then adapter.
 * It then attaches RefreshListener to both pull actions and starts the first load for the
 * category. onDestroy unregisters from EventBus, and onDestroyView clears the category id in
 * RemoteSync.
 */
package com.lannovio.color.colorpaint.main.paint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bundle.BundleUtils;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.data.bean.FillEvent;
import com.lannovio.color.colorpaint.main.paint.widget.PaintListAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import app.paint.fill.PaintFillTask;

import org.greenrobot.eventbus.ThreadMode;

import app.ads4.AdHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ads.AppUtils;
import app.data.RemoteSync;
import listener.RefreshListener;

public class PaintListFragment extends Fragment {
    public Category category;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public AVLoadingIndicatorView loadingView;
    public PaintListAdapter adapter;
    public PaintFillTask pageLoader;
    public AdHolder presenter;

    /**
     * Subclasses override this hook; it must store the adapter in the field, because onFillEvent
     * checks that field before refreshing.
     */
    public void initAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter = new PaintListAdapter(presenter));
    }

    /**
     * The grid has two columns, or three when AppUtils.isLargeScreen() is true.
     */
    public void initLayoutManager(RecyclerView recyclerView) {
        int spanCount = 2;
        if (AppUtils.isLargeScreen()) {
            spanCount = 3;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, category stays null, so onViewCreated starts no load and
        // onDestroyView clears nothing.
        if (getArguments() != null) {
            category = BundleUtils.getExtra(getArguments(), "category", Category.class);
        }

        // The presenter must exist before onViewCreated, where initAdapter passes it to the
        // adapter, and before it is handed to the task on the next lines.
        presenter = new AdHolder(this);

        pageLoader = new PaintFillTask(7);
        pageLoader.payload = presenter;

        // Registration is paired with the unregister in onDestroy, not onDestroyView, so events
        // can arrive while the fragment has no view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paint_list_layout, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (category != null) {
            RemoteSync.getInstance().clearCid(category.getcId());
        }
    }

    /**
     * Because the subscription is sticky, the last FillEvent is delivered as soon as onCreate
     * registers. At that point adapter is still null, so the null check skips it. MAIN delivery
     * means notifyItemChanged runs on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFillEvent(FillEvent event) {
        if (!TextUtils.isEmpty(event.imgId) && adapter != null) {
            adapter.refreshItem(event.imgId);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.paint_list_rv);
        loadingView = view.findViewById(R.id.loading_sticker);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // The layout manager is set before the adapter.
        initLayoutManager(recyclerView);
        initAdapter(recyclerView);

        // listeners for the layout's pull actions
        refreshLayout.setOnLoadMoreListener(new RefreshListener(this));
        // Each pull action gets its own RefreshListener instance wrapping this fragment.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The initial page load runs only once the views and adapter exist.
        if (category != null) {
            pageLoader.loadCategoryPaints(category, true);
        }
    }
}
