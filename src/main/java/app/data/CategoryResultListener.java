package app.data;

import com.google.android.gms.tasks.OnSuccessListener;

import paint.PaintListUpdater;
import store.ItemList;

/**
 * Success listener of the Library's banner (kind 0) and category (kind 1) queries: hands the
 * result to RemoteSync's converters, which feed the updater.
 */
public final class CategoryResultListener implements OnSuccessListener<ItemList> {
    public final RemoteSync sync;
    public final PaintListUpdater updater;
    public final long country;
    public final int kind;

    public CategoryResultListener(RemoteSync sync, PaintListUpdater updater, long country, int kind) {
        this.sync = sync;
        this.updater = updater;
        this.country = country;
        this.kind = kind;
    }

    @Override
    public void onSuccess(ItemList result) {
        if (kind == 0) {
            RemoteSync.loadBanners(sync, result, updater);
        } else {
            RemoteSync.loadCategories(sync, result, updater);
        }
    }
}
