/*
 * The paint, the row holder and the adapter are captured when the listener is made. On click the
 * adapter's callback is cast to LikedFragment, and the item is removed through the fragment's own
 * adapter.
 */
package app.ui.main;

import android.view.View;

import app.dao.PackDao;
import com.lannovio.color.colorpaint.data.bean.FillEvent;
import com.lannovio.color.colorpaint.data.bean.LikedPaintInfo;
import com.lannovio.color.colorpaint.main.me.LikedFragment;
import com.lannovio.color.colorpaint.main.me.adapter.LikedPaintListAdapter;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Unlikes a paint. It deselects the button, deletes the liked row for the image, removes the item
 * from the fragment's list and posts a FillEvent.
 */
public final class LikedPaintClickListener
  implements View.OnClickListener
{
  public final LikedPaintInfo paintInfo;
  public final LikedPaintViewHolder holder;
  public final LikedPaintListAdapter adapter;
  
  public LikedPaintClickListener(int unused, LikedPaintInfo paintInfo, LikedPaintViewHolder holder, LikedPaintListAdapter adapter)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.paintInfo = paintInfo;
  }
  
  @Override
  public final void onClick( View v)
  {
    // The button is deselected before any check, so it turns off even when no callback is set or
    // paintInfo is null.
    holder.likedBtn.setSelected(false);
    if (adapter.callback != null)
    {
      LikedFragment fragment = (LikedFragment)adapter.callback;
      LikedPaintInfo paintInfo = this.paintInfo;
      if (paintInfo != null)
      {
        PackDao.getInstance().deleteLiked(paintInfo.imgId);
        // The list edited is the one in fragment.adapter, not in the adapter field held here.
        LikedPaintListAdapter likedAdapter = fragment.adapter;
        ArrayList items = likedAdapter.items;
        // The contains check keeps indexOf from giving -1 when the paint has already left the
        // list. The delete and the event below still run either way.
        if (items.contains(paintInfo))
        {
          int position = items.indexOf(paintInfo);
          items.remove(position);
          likedAdapter.notifyItemRemoved(position);
        }
        // The FillEvent is posted with the image id even when the paint was not found in the list.
        FillEvent fillEvent = new FillEvent();
        fillEvent.imgId = paintInfo.imgId;
        EventBus.getDefault().post(fillEvent);
      }
    }
  }
}
