/*
 * Lists colouring packs by status in a two-column staggered grid, with an empty-state panel when
 * there are none: "progress_in" shows status 1 and "progress_finished" shows status 2. newInstance
 * builds the fragment through the router and passes the type in its arguments. onCreate reads the
 * type and registers with EventBus. onViewCreated builds the adapter and empty view, then loads
 * the list once, and later FillEvents reload it. The EventBus registration lasts from onCreate to
 * onDestroy, so it spans any number of view recreations.
 */
package com.lannovio.color.colorpaint.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bundle.BundleUtils;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.FillEvent;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.main.me.adapter.ProgressAdapter;

import app.ads.AppUtils;

import app.data.region.PackInfoDao;

import router.RouteBuilder;

import app.dao.PackDao;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.FragmentClickListener;

import app.ui.main.PackClickListener;

public class ProgressFragment extends Fragment implements PackClickListener {

    public String type;
    public RecyclerView recyclerView;
    public ProgressAdapter adapter;
    public View emptyView;

    /**
     * Any other value returns null without routing, so callers must pass one of the two type
     * strings. The cast relies on the route "/main/me/progress" of type "type_fragment" resolving
     * to this class.
     */
    public static ProgressFragment newInstance(String value) {
        if ("progress_in".equals(value) || "progress_finished".equals(value)) {
            RouteBuilder builder = new RouteBuilder(MainApplication.instance, 3);
            builder.path = "/main/me/progress";
            builder.routeType = "type_fragment";
            builder.putString("type", value);
            return (ProgressFragment) builder.navigate();
        }
        return null;
    }

    /**
     * Queries PackDao on the calling thread and replaces the adapter contents wholesale. emptyView
     * is used with no null check, so this must run only after onViewCreated has assigned it. Any
     * other type, including null, does nothing. The two branches differ only in the status code
     * they query.
     */
    public final void refreshData() {
        if ("progress_in".equals(type)) {
            final PackInfoDao packInfoDao = (PackInfoDao) PackDao.getInstance().packInfoDao;
            final ArrayList<PackInfo> list = packInfoDao.getPacksByStatus(1); // 进行中
            if (adapter != null) {
                // Clearing before addAll makes the list mirror the query exactly.
                // notifyDataSetChanged is used because no per-item diff is computed.
                adapter.items.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
            if (list.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if ("progress_finished".equals(type)) { // 已完成
            final PackInfoDao packInfoDao = (PackInfoDao) PackDao.getInstance().packInfoDao;
            final ArrayList<PackInfo> list = packInfoDao.getPacksByStatus(2); // 已完成
            if (adapter != null) {
                adapter.items.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }

            if (list.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type stays null: refreshData then does nothing and the empty text
        // shows the finished-pictures message.
        if (getArguments() != null) {
            type = BundleUtils.getValue(getArguments(), "type", String.class);
        }

        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me_progress_layout, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.progress_rv);

        AppUtils.isLargeScreen();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProgressAdapter(this);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.empty_view);
        TextView emptyText = view.findViewById(R.id.empty_tv);
        // Any type other than "progress_in", including null, gets the finished-pictures text.
        if ("progress_in".equals(type)) { // 正在涂色
            emptyText.setText(getString(R.string.no_coloring_pic));
        } else { // 已完成
            emptyText.setText(getString(R.string.no_finished_pic));
        }
        view.findViewById(R.id.color_now_tv).setOnClickListener(new FragmentClickListener(this, 2));

        // The first load happens here, after emptyView is assigned, because refreshData needs it.
        refreshData();
    }

    @Override
    public final void onResume() {
        super.onResume();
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
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    // imgId为空时不刷新; a sticky event delivered in onCreate, before the view, waits for onViewCreated's refresh
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFillEvent(FillEvent fillEvent) {
        // Any event with a non-empty imgId reloads the whole list, whichever pack changed.
        // ThreadMode.MAIN delivers it on the main thread, where refreshData touches views.
        if (TextUtils.isEmpty(fillEvent.imgId) || emptyView == null) {
            return;
        }
        refreshData();
    }
}
