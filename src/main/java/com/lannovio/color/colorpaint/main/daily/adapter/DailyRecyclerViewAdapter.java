/*
 * Shows paintings grouped by month in a grouped RecyclerView. Each DailyBean in dailyList is one
 * group with a month header and no footer, and its monthPaintList supplies the children. Binding a
 * child queries PackDao for the liked state and saved progress, then picks a thumbnail source from
 * a local pack file, the network URL, a CDN URL or a background thumbnail, depending on styleId
 * and RemoteConfig. Child taps go to the DailyClickListener. notifyPaintChanged finds one painting
 * by imgId and refreshes only that row. The adapter never fills dailyList itself, and every entry
 * must be a DailyBean because each read casts to it.
 */
package com.lannovio.color.colorpaint.main.daily.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.data.bean.DailyBean;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import callback.DailyClickListener;

import app.dao.PackDao;

import app.data.RemoteSync;

import app.ads.RemoteConfig;

import app.ui.main.ImageRetryListener;
import widgets.CardClickListener;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import listener.OnChildClickListener;

import structure.SectionInfo;

public class DailyRecyclerViewAdapter extends GroupedRecyclerViewAdapter implements OnChildClickListener {
    public List dailyList = new ArrayList();
    public final DailyClickListener callback;
    /**
     * Starts at 8 and is replaced in the constructor by RemoteSync's value. A value of 100 selects
     * the background-thumbnail layout and URIs, and 8 makes every header show the current month.
     */
    public long styleId = 8;

    public DailyRecyclerViewAdapter(FragmentActivity context, DailyClickListener callback) {
        super(context);
        // The adapter registers itself so that child taps reach onChildClick.
        setOnChildClickListener(this);

        this.callback = callback;

        RemoteSync remoteSync = RemoteSync.getInstance();
        styleId = remoteSync.getPaintLimit();
    }

    /** A tap on a picture opens it through the tab's callback. */
    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        if (callback != null) {
            // groupPosition indexes dailyList and childPosition indexes that group's
            // monthPaintList, the same indexing used when binding the child.
            callback.onPaintClick(((DailyBean) dailyList.get(groupPosition)).monthPaintList.get(childPosition));
        }
    }

    /** Every month group has a header (its month), and no footer. */
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.rv_daily_header_layout;
    }

    @Override
    public final void g() {

    }

    @Override
    public final int getGroupCount() {
        return dailyList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((DailyBean) dailyList.get(groupPosition)).monthPaintList.size();
    }

    @Override
    public final void j() {

    }

    @Override
    public final void m() {

    }

    @Override
    public final void n() {

    }

    @Override
    public final int getChildLayout() {
        // The layout is read from styleId on every call, so a styleId change only shows on rows
        // inflated afterwards.
        if (styleId == 100) {
            return R.layout.rv_daily_item_bg_layout;
        } else {
            return R.layout.rv_daily_item_layout;
        }
    }

    @Override
    public final void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView titleMonthTv = (TextView) holder.get(R.id.title_month_tv);
        String title = ((DailyBean) dailyList.get(groupPosition)).title;
        String month;
        // The group title is read as a yyyyMM string and shown as the locale's short month name.
        // An empty or unparseable title leaves the header text null, which shows as empty.
        if (!TextUtils.isEmpty(title)) {
            DateFormat formatter = new SimpleDateFormat("yyyyMM");
            try {
                Date date = formatter.parse(title);
                month = new SimpleDateFormat("MMM").format(date);
            } catch (Exception e) {
                month = null;
            }
        } else {
            month = null;
        }
        // With styleId 8, the month computed from the title is discarded and every group header
        // shows the current month instead.
        if (styleId == 8) {
            String currentMonth = null;
            try {
                Date currentTime = new Date();
                SimpleDateFormat formatterMonth = new SimpleDateFormat("MMM");
                currentMonth = formatterMonth.format(currentTime);
            } catch (Exception ignored) {
            }
            month = currentMonth;
        }

        titleMonthTv.setText(month);
    }

    @Override
    public final void q() {

    }

    @Override
    public final void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        SimpleDraweeView thumbIv = (SimpleDraweeView) holder.get(R.id.preview_img);
        TextView dayTv = (TextView) holder.get(R.id.paint_flag_tv);
        View rewardFlag = holder.get(R.id.reward_flag);
        View likeView = holder.get(R.id.liked_btn);
        View finishedIv = holder.get(R.id.finished_iv);
        PaintInfo paintInfo = ((DailyBean) dailyList.get(groupPosition)).monthPaintList.get(childPosition);

        // The liked flag is re-read from the database on each bind, so the row reflects likes made
        // elsewhere. The lookup runs on the UI thread, which relies on allowMainThreadQueries.
        if (PackDao.getInstance().getLikedPaint(paintInfo.imgId) != null) {
            paintInfo.setLiked(true);
        } else {
            paintInfo.setLiked(false);
        }

        likeView.setSelected(paintInfo.isLiked);
        likeView.setOnClickListener(new CardClickListener(this, likeView, paintInfo));

        // String concatenation never yields an empty string here. A null uDate becomes "null",
        // fails to parse, and so hides the day label. An eight-digit yyyyMMdd value shows its last
        // two digits as the day.
        String date = paintInfo.uDate + "";
        String day;
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty("dd")) {
            try {
                Date parsed = new SimpleDateFormat("yyyyMMdd").parse(date);
                day = new SimpleDateFormat("dd").format(parsed);
            } catch (Exception e) {
                day = null;
            }
        } else {
            day = null;
        }
        if (!TextUtils.isEmpty(day)) {
            dayTv.setText(day);
            dayTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows stay the same size.
            dayTv.setVisibility(View.INVISIBLE);
        }
        PackInfo pack = PackDao.getInstance().getPackById(paintInfo.imgId);
        if (pack != null) {
            // The finished mark needs at least one finished block and every block finished. A pack
            // with zero blocks never shows it.
            if (pack.finished_count > 0 && pack.finished_count == pack.block_count) {
                finishedIv.setVisibility(View.VISIBLE);
            } else {
                finishedIv.setVisibility(View.GONE);
            }
        } else {
            finishedIv.setVisibility(View.GONE);
        }
        // Later steps override earlier ones. The network thumbnail can be replaced by its CDN copy
        // when shouldRetry() is true, and style 100 switches to the background thumbnail and its
        // CDN copy.
        Uri uri = Uri.parse(paintInfo.getThumbUrl());
        if (!TextUtils.isEmpty(paintInfo.getThumCdn())) {
            if (RemoteConfig.getInstance().shouldRetry()) {
                uri = Uri.parse(paintInfo.getThumCdn());
            }
        }
        if (styleId == 100 && !TextUtils.isEmpty(paintInfo.getBgthumb())) {
            uri = Uri.parse(paintInfo.getBgthumb());
            if (!TextUtils.isEmpty(paintInfo.getBgthumbcdn())) {
                if (RemoteConfig.getInstance().shouldRetry()) {
                    uri = Uri.parse(paintInfo.getBgthumbcdn());
                }
            }
        }
        // A saved local thumbnail path, meaning one not starting with "http", beats every URL
        // chosen above. It is decoded from the file resized to 500 by 500.
        if (pack != null && !TextUtils.isEmpty(pack.thumb) && !pack.thumb.startsWith("http")) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(pack.thumb)))
                    .setResizeOptions(ResizeOptions.forDimensions(500, 500))
                    .build();
            thumbIv.setImageRequest(imageRequest);
        } else {
            PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(uri) //url为imageView上的一个显示路径
                    .setAutoPlayAnimations(true);
            // Only network loads get the retry listener; local-file requests do not.
            controller.setControllerListener(new ImageRetryListener());
            thumbIv.setController(controller.build());
        }

        // The reward badge shows only for texture paintings that are not loaded and whose reward
        // field is not 1.
        if ("texture".equals(paintInfo.paint_type) && !paintInfo.isLoaded() && paintInfo.reward != 1) {
            rewardFlag.setVisibility(View.VISIBLE);
        } else {
            rewardFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新指定图片对应的条目
     *
     * @param imgId
     */
    public final void notifyPaintChanged(String imgId) {
        // Searches for the painting by id, then converts its group and child index into a flat
        // adapter position. If the id is not found, nothing is notified.
        if (!dailyList.isEmpty()) {
            int groupIndex = -1;//标题的index
            int paintIndex = -1;//涂色的index
            int childIndex = -1;//第几个pos
            int flatPosition = -1;
            PaintInfo paintInfo = null;
            Iterator beanIterator = this.dailyList.iterator();
            while (beanIterator.hasNext()) {
                DailyBean dailyBean = (DailyBean) beanIterator.next();
                groupIndex++;
                // paintIndex is reset for each group, so after the search it is the child index
                // within the matching group. For example, the third painting of the second month
                // leaves groupIndex 1 and paintIndex 2.
                paintIndex = -1;


                Iterator paintIterator = dailyBean.monthPaintList.iterator();

                while (paintIterator.hasNext()) {
                    PaintInfo item = (PaintInfo) paintIterator.next();
                    paintIndex++;

                    if (item.imgId.equals(imgId)) {
                        paintInfo = item;
                        break;
                    }

                }

                // Stops the outer loop as well, so groupIndex stays on the matching group.
                if (paintInfo != null) {
                    break;
                }
            }
            childIndex = paintIndex;
            flatPosition = groupIndex;
            if (paintInfo != null && childIndex >= 0 && flatPosition >= 0) {
                // Structures are rebuilt first so the group layout read below matches the current
                // dailyList.
                rebuildStructures();

                if (groupIndex >= 0 && groupIndex < this.structures.size()) {
                    SectionInfo groupInfo = (SectionInfo) this.structures.get(groupIndex);
                    // Skips the refresh when the rebuilt group has fewer children than the found
                    // index.
                    if (groupInfo.childCount > childIndex) {
                        // 组中的子位置
                        int headerCount = groupInfo.hasHeader ? 1 : 0;
                        int itemCount = groupStartPosition(groupIndex);
                        // Flat adapter position is the header slot (1 or 0) plus the child index
                        // plus groupStartPosition() of the group.
                        int position = headerCount + childIndex + itemCount;

                        if (position >= 0) {
                            this.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

}
