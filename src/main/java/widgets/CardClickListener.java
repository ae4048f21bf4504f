package widgets;

import android.view.View;

import com.lannovio.color.colorpaint.data.bean.FillEvent;
import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import org.greenrobot.eventbus.EventBus;

import app.dao.PackDao;

/**
 * The heart of a picture cell (Library pages and the Daily grid): likes or unlikes the paint in
 * liked_info, shows the new state and posts a FillEvent so the liked list reloads.
 */
public final class CardClickListener implements View.OnClickListener {
    public final PaintInfo info;
    public final View likeView;

    public CardClickListener(int position, PaintInfo info, app.ui.main.LikedPaintViewHolder holder, Object adapter) {
        this.info = info;
        this.likeView = holder.likedBtn;
    }

    public CardClickListener(Object adapter, View likeView, PaintInfo info) {
        this.info = info;
        this.likeView = likeView;
    }

    @Override
    public void onClick(View v) {
        if (info.isLiked) {
            PackDao.getInstance().deleteLiked(info.imgId);
            info.setLiked(false);
        } else {
            LikedPaintInfo row = LikedPaintInfo.buildPaintInfo(info);
            if (row == null) {
                return;
            }
            PackDao.getInstance().saveLiked(row);
            info.setLiked(true);
        }
        likeView.setSelected(info.isLiked);
        FillEvent event = new FillEvent();
        event.imgId = info.imgId;
        EventBus.getDefault().post(event);
    }
}
