package listener;

import android.os.Handler;

import com.bumptech.glide.p_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.data.ListListener;
import app.data.RemoteSync;
import app.tasks.ItemHolder;
import store.DocumentSnapshot;
import store.ItemList;

/**
 * Success listener of a category's paint page: converts the documents to PaintInfo off the main
 * thread, keeps the last one as that category's cursor (RemoteSync.map[cId]) and hands the page to
 * the listener on the main thread (p_2 case 11).
 */
public final class ListProvider implements OnSuccessListener<ItemList> {
    public final RemoteSync sync;
    public final ListListener listener;
    public final Category category;

    public ListProvider(RemoteSync sync, Object listener, Category category, int kind) {
        this.sync = sync;
        this.listener = (ListListener) listener;
        this.category = category;
    }

    @Override
    public void onSuccess(final ItemList page) {
        ((Executor) sync.executor).execute(new Runnable() {
            @Override
            public void run() {
                List<PaintInfo> items = new ArrayList<PaintInfo>();
                DocumentSnapshot last = null;
                for (DocumentSnapshot snapshot : page) {
                    items.add(snapshot.toObject(PaintInfo.class));
                    last = snapshot;
                }
                if (last != null && category != null) sync.map.put(category.getcId(), last);
                ((Handler) sync.handler).post(new p_2(new ItemHolder(ListProvider.this, items, page), 11));
            }
        });
    }
}
