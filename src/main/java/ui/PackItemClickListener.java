/*
 * Handles a tap on a pack row by building a mode-3 RouteBuilder with the pack stored as the "pack"
 * extra. Status 2 routes to the share page; any other status goes to the pixel middle page with
 * type "type_continue".
 */
package ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.main.me.adapter.ProgressAdapter;

import app.ui.main.ProgressViewHolder;
import router.RouteBuilder;

/**
 * A tap on a pack of the Me tab: a finished pack (status 2) opens its share page, any other the
 * pixel middle page in continue mode.
 */
public final class PackItemClickListener implements View.OnClickListener {
    public final ProgressAdapter adapter;
    public final PackInfo pack;

    public PackItemClickListener(ProgressAdapter adapter, RecyclerView.ViewHolder holder, PackInfo pack, ProgressViewHolder viewHolder) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        RouteBuilder builder = new RouteBuilder(MainApplication.instance, 3);
        builder.routeType = "type_activity";
        builder.withObject(pack, "pack");
        if (pack.status == 2) {
            builder.path = "/main/paint/share";
        } else {
            builder.path = "/main/paint/pix/middle";
            builder.withString("type", "type_continue");
        }
        // When the adapter's listener is a fragment attached to an activity, the route starts from
        // that activity. Otherwise the tapped view's context is used, and navigate adds
        // FLAG_ACTIVITY_NEW_TASK if that context is not an Activity.
        Object host = adapter.listener;
        builder.navigate(host instanceof Fragment && ((Fragment) host).getActivity() != null
                ? ((Fragment) host).getActivity() : v.getContext());
    }
}
