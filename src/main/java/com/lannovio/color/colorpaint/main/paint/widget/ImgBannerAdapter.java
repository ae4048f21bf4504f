/*
 * Feeds a banner carousel with BannerInfo items, using a daily layout for daily entries and an
 * image layout for all others. getItemViewType maps each item's type string to a view type,
 * onCreateHolder inflates the matching holder, and onBindView fills it. Image banners load
 * banner_img with Glide; daily banners show today's formatted date and a thumbnail of their
 * attached painting. setPaintInfo pushes one PaintInfo into every daily entry and rebinds all
 * items.
 */
package com.lannovio.color.colorpaint.main.paint.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.BannerInfo;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.youth.banner.adapter.BannerAdapter;

import app.ads.RemoteConfig;
import app.ads.AppUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.data.RemoteSync;
import app.dao.PackDao;

import java.io.File;
import java.util.ArrayList;


import widgets.BannerDailyHolder;
import widgets.BannerImgHolder;


public class ImgBannerAdapter extends BannerAdapter {

    /**
     * Holds the last value passed to setPaintInfo; binding reads each BannerInfo's own paintInfo,
     * not this field.
     */
    public PaintInfo paintInfo = null;

    public ImgBannerAdapter() {
        super(new ArrayList<BannerInfo>());
    }

    public final void setPaintInfo(PaintInfo paintInfo) {
        this.paintInfo = paintInfo;
        // mDatas holds BannerInfo items, and only TYPE_DAILY entries receive the painting. A null
        // paintInfo is stored too, and daily binding then loads no thumbnail.
        for (Object item : mDatas) {
            BannerInfo info = (BannerInfo) item;
            if (BannerInfo.TYPE_DAILY.equals(info.type)) {
                info.setPaintInfo(paintInfo);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // getRealPosition converts the carousel position into an index in mDatas before the
        // lookup.
        BannerInfo info = (BannerInfo) mDatas.get(getRealPosition(position));
        if (BannerInfo.TYPE_CATEGORY.equals(info.type)) {
            return BannerInfo.VIEW_TYPE_CATEGORY;
        }
        if (BannerInfo.TYPE_DAILY.equals(info.type)) {
            return BannerInfo.VIEW_TYPE_DAILY;
        }
        if (BannerInfo.TYPE_PAINT.equals(info.type)) {
            return BannerInfo.VIEW_TYPE_PAINT;
        }
        if (BannerInfo.TYPE_URL.equals(info.type)) {
            return BannerInfo.VIEW_TYPE_URL;
        }
        // A null or unknown type returns 0, and onCreateHolder gives every non-daily type,
        // including 0, an image holder. The constant-first equals calls never throw on a null
        // type.
        return 0;
    }

    //更新数据
    @Override
    public final void onBindView(Object viewHolder, Object data, int position, int size) {
        // Binding branches on the holder's class, which onCreateHolder derived from the view type.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) viewHolder;
        BannerInfo bannerInfo = (BannerInfo) data;
        if (holder instanceof BannerImgHolder) {
            // When banner_img is empty, no image request is made.
            if (!TextUtils.isEmpty(bannerInfo.banner_img)) {
                Uri uri = Uri.parse(bannerInfo.banner_img);
                Glide.with(MainApplication.instance).load(uri).into(((BannerImgHolder) holder).image);
            }
        } else if (holder instanceof BannerDailyHolder) {
            BannerDailyHolder dailyHolder = (BannerDailyHolder) holder;
            // The today key is turned into a string and formatted as the daily card's title.
            String key = "" + RemoteSync.getInstance().getTodayKey();
            String date = AppUtils.formatDate(key) ;
            dailyHolder.title.setText(date);

            if (bannerInfo.paintInfo != null) {
                PackInfo packInfo = PackDao.getInstance().getPackById(bannerInfo.paintInfo.imgId);
                boolean isLocalImage = packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http");
                ImageView image = dailyHolder.image;
                if (isLocalImage) {
                    Uri uri = Uri.fromFile(new File(packInfo.thumb));
                    // The thumb file changes while painting: no caching, centre-cropped.
                    Glide.with(MainApplication.instance).load(uri).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop()).into(image);
                } else if (!TextUtils.isEmpty(bannerInfo.paintInfo.thumbUrl)) {
                    Uri uri = Uri.parse(bannerInfo.paintInfo.thumbUrl);
                    // The CDN thumbnail replaces the thumb URL only when it is set and
                    // shouldRetry() is true.
                    if (!TextUtils.isEmpty(bannerInfo.paintInfo.getThumCdn())&&RemoteConfig.getInstance().shouldRetry()) {
                        uri = Uri.parse(bannerInfo.paintInfo.getThumCdn());
                    }
                    Glide.with(MainApplication.instance).load(uri).into(image);
                }
            }
        }
    }

    //创建ViewHolder
    @Override
    public final Object onCreateHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Only VIEW_TYPE_DAILY gets the daily layout; every other value gets the image layout.
        if (viewType == BannerInfo.VIEW_TYPE_DAILY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_daily_item_layout, parent, false);
            holder = new BannerDailyHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_img_item_layout, parent, false);
            holder = new BannerImgHolder(view);
        }
        return holder;
    }
}
