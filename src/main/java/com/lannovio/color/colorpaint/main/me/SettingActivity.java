/*
 * Settings screen: a vertical list driven by SettingAdapter, whose row actions go to a
 * SettingPresenter wrapping this activity, plus a back button wired through FragmentClickListener
 * with code 3.
 */
package com.lannovio.color.colorpaint.main.me;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.main.me.adapter.SettingAdapter;
import com.lannovio.color.colorpaint.view.CPBasicActivity;

import settings.SettingPresenter;

import listener.FragmentClickListener;

public class SettingActivity extends CPBasicActivity {

    public RecyclerView recyclerView;
    public SettingAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        initImmersionBar();

        recyclerView = findViewById(R.id.setting_recycler_view);
        // The presenter wrapping this activity becomes the adapter's listener.
        adapter = new SettingAdapter(new SettingPresenter(this));
        recyclerView.setAdapter(adapter);
        // RecyclerView lays out only once both an adapter and a layout manager are present, so
        // setting the adapter first is harmless.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        findViewById(R.id.back_img).setOnClickListener(new FragmentClickListener(this, 3));
    }
}
