package app.data;

import com.bumptech.glide.JobRunnable;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import android.os.Handler;

import app.tasks.ItemHolder;
import store.DocumentSnapshot;
import store.ItemList;

/**
 * Result listener of a paged paint query. Kind 2: a Daily page arrived; its documents become
 * PaintInfo off the main thread, the last one is kept as the "Daily_key" cursor, and the page goes
 * to the listener on the main thread (JobRunnable case 10). Kinds 1 (Daily) and 0 (a category page): the
 * query failed; an empty last page ends the listener's loading.
 */
public final class ListTarget implements OnSuccessListener<ItemList>, OnFailureListener {
    public final RemoteSync sync;
    public final Object listener;
    public final int kind;

    public ListTarget(RemoteSync sync, Object listener, int kind) {
        this.sync = sync;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onSuccess(final ItemList page) {
        deliver(sync, this, page, "Daily_key", 10);
    }

    /**
     * Turns a page of paints into PaintInfo off the main thread, keeps its last document as the
     * cursor under cursorKey (when given) and posts the page to the main thread as JobRunnable case code.
     */
    public static void deliver(final RemoteSync sync, final Object owner, final ItemList page,
                               final String cursorKey, final int code) {
        ((Executor) sync.executor).execute(new Runnable() {
            @Override
            public void run() {
                List<PaintInfo> items = new ArrayList<PaintInfo>();
                DocumentSnapshot last = null;
                for (DocumentSnapshot snapshot : page) {
                    items.add(snapshot.toObject(PaintInfo.class));
                    last = snapshot;
                }
                if (last != null && cursorKey != null) sync.map.put(cursorKey, last);
                ((Handler) sync.handler).post(new JobRunnable(new ItemHolder(owner, items, page), code));
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        ItemList empty = new ItemList(new ArrayList<DocumentSnapshot>());
        ((Handler) sync.handler).post(new JobRunnable(new ItemHolder(this, new ArrayList<PaintInfo>(), empty), 10));
    }
}
