package data;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;

import java.util.ArrayList;

import paint.PaintListUpdater;
import store.DocumentSnapshot;
import store.ItemList;

/**
 * Listener of the today's-paint query: the documents become PaintInfo and go to the updater. A
 * failure leaves the daily banner as it is.
 */
public final class ResultCallback implements OnSuccessListener<ItemList>, OnFailureListener {
    public final PaintListUpdater updater;

    public ResultCallback(PaintListUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onSuccess(ItemList result) {
        ArrayList<PaintInfo> paints = new ArrayList<PaintInfo>();
        for (DocumentSnapshot snapshot : result) {
            paints.add(snapshot.toObject(PaintInfo.class));
        }
        updater.onDataLoaded(paints);
    }

    @Override
    public void onFailure(Exception e) {
    }
}
