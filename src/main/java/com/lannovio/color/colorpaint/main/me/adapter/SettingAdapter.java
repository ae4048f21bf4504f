/*
 * Drives a fixed six-row settings list. Rows 0 and 1 are switches for auto switch and sound
 * effect, read from boolean prefs that default to on. Rows 2 to 5 are tap rows: highlight area
 * with a preview image, rate, privacy and terms, whose clicks go to SettingClickListener with this
 * adapter and the position. Positions are hard-coded in getItemViewType, getItemCount and
 * onBindViewHolder, so reordering or adding rows means changing all three together.
 */
package com.lannovio.color.colorpaint.main.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.paint.coloring.book.sexy.adult.color.number.R;


import app.ads.AppUtils;

import app.ui.main.AutoSwitchListener;
import app.ui.main.SettingAreaViewHolder;
import app.ui.main.SettingClickListener;
import settings.SettingPresenter;
import app.ui.main.SettingViewHolder;
import app.ui.main.SoundSwitchListener;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SettingPresenter listener;
    public SettingAdapter(SettingPresenter listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        // 0-普通项，1-开关
        if (position == 0 || position == 1) return 1;
        return 0;
    }

    @Override
    public final int getItemCount() {
        // Must match the position branches in onBindViewHolder; a seventh row would bind as a
        // plain row with no icon or title set.
        return 6;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_setting_item, parent, false);
            return new SettingAreaViewHolder(item);
        } else if (viewType == 1) {
            final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_setting_switch_item, parent, false);
            return new SettingViewHolder(item);
        }
        // Not reached for this adapter, since getItemViewType only returns 0 or 1.
        return null;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SettingAreaViewHolder) {
            final SettingAreaViewHolder viewHolder = (SettingAreaViewHolder) holder;
            if (position == 2) {
                viewHolder.logoImg.setImageResource(R.mipmap.ic_setting_highlight);
                viewHolder.titleTv.setText(R.string.highlight_area);

                viewHolder.selectAreaView.setVisibility(View.VISIBLE);
                // Pref value 0, also the default, shows area_blue; 1 shows shader_gray and 2 shows
                // area_pure. Any other value leaves whatever image the recycled holder already
                // had.
                final long settingArea = AppUtils.getLongPref("select_area_key", 0L);

                if (settingArea == 0L) {
                    viewHolder.areaImg.setImageResource(R.drawable.area_blue);
                } else if (settingArea == 1L) {
                    viewHolder.areaImg.setImageResource(R.drawable.shader_gray);
                } else if (settingArea == 2L) {
                    viewHolder.areaImg.setImageResource(R.drawable.area_pure);
                }
            } else if (position == 3) {
                viewHolder.logoImg.setImageResource(R.mipmap.ic_setting_ratting);
                viewHolder.titleTv.setText(R.string.setting_rate);
            } else if (position == 4) {
                viewHolder.logoImg.setImageResource(R.mipmap.ic_privacy);
                viewHolder.titleTv.setText(R.string.setting_privacy);
            } else if (position == 5) {
                viewHolder.logoImg.setImageResource(R.mipmap.ic_term_service);
                viewHolder.titleTv.setText(R.string.setting_term);
            }

            viewHolder.itemView.setOnClickListener(new SettingClickListener(this, position));

        } else if (holder instanceof SettingViewHolder) {
            final SettingViewHolder viewHolder = (SettingViewHolder) holder;
            if (position == 0) {
                viewHolder.logoImg.setImageResource(R.mipmap.ic_auto_select);
                viewHolder.titleTv.setText(R.string.auto_switch);
                boolean isChecked = AppUtils.getBooleanPref("auto_switch_key", Boolean.TRUE);
                viewHolder.switchBtn.setChecked(isChecked);
                viewHolder.switchBtn.setOnCheckedChangeListener(new AutoSwitchListener());
            } else if (position == 1) {
                viewHolder.logoImg.setImageResource(R.mipmap.ic_audio);
                viewHolder.titleTv.setText(R.string.sound_effect);
                boolean isChecked = AppUtils.getBooleanPref("sound_effect_key", Boolean.TRUE);
                viewHolder.switchBtn.setChecked(isChecked);
                viewHolder.switchBtn.setOnCheckedChangeListener(new SoundSwitchListener());
            }
        }
    }
}
