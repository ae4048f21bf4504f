package listener;

import com.google.android.gms.tasks.OnSuccessListener;
import com.lannovio.color.colorpaint.data.bean.Category;
import app.data.ListListener;
import app.data.ListTarget;
import app.data.RemoteSync;
import store.ItemList;

/**
 * Success listener of a category's paint page: converts the documents to PaintInfo off the main
 * thread, keeps the last one as that category's cursor (RemoteSync.map[cId]) and hands the page to
 * the listener on the main thread (JobRunnable case 11).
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
    public void onSuccess(ItemList page) {
        ListTarget.deliver(sync, this, page, category == null ? null : category.getcId(), 11);
    }
}
