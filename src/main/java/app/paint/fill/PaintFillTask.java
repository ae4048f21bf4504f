package app.paint.fill;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.Category;
import com.lannovio.color.colorpaint.data.bean.PaintInfo;
import com.lannovio.color.colorpaint.main.fill.data.SPNativeHelper;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixFillColorActivity;
import com.lannovio.color.colorpaint.main.fill.pixel.SPPixMiddleActivity;

import adcache.AdCache;

import adcore.AdCallback;
import adcore.AdRequestInfo;

import adnetwork.primary.PrimaryAd;
import adnetwork.primary.PrimaryRewardSession;
import adnetwork.secondary.SecondaryAd;
import adnetwork.secondary.SecondaryRewardSession;

import app.ads.AppUtils;
import app.ads.RemoteConfig;
import app.ads4.AdHolder;
import app.config.FillPresenter;
import app.data.ListTarget;
import app.data.RemoteSync;
import app.data.region.RegionDao;
import app.tasks.ItemHolder;
import listener.ListProvider;
import app.video.export.ColorPicManager;
import app.video.export.RenderCache;
import app.video.export.ThumbnailWriter;

import callbacks.CallbackTarget;

import checks.Preconditions;

import store.DocumentSnapshot;
import store.FieldConstraint;
import store.Query;
import store.QueryUtil;

import connections.ConnectionPoolState;

import contracts.TaskHandler;

import encoding.ByteEncoding;

import query.FilterOp;

import functions.ActionCallback;
import functions.CallbackAction;
import functions.PairFunction;

import headers.HeaderListBuilder;

import hint.HintCounter;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;





import pixelfill.FillView;
import pixelfill.RewardHintAction;

import rpc.RpcChannelBuilder;
import rpc.RpcClientStream;
import rpc.RpcStreamState;

import rpcmeta.RequestHeaders;

import rpcstream.StreamSink;

import scheduling.TaskScheduler;



import tracing.TraceMarks;

import zip.cipher.CipherKeys;
import net.lingala.zip4j.crypto.Decrypter;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.util.Zip4jUtil;

import zoom.ScaleChangeListener;
import zoom.ZoomAttacher;

/**
 * Each instance performs one behaviour chosen by kind, and the payload's type depends on it. A
 * payload of the wrong type for the kind fails with ClassCastException on first use.
 */
public final class PaintFillTask implements ActionCallback, TaskHandler, OnUserEarnedRewardListener, AdCallback, StreamSink, CallbackAction, Decrypter, org.chromium.net.FileChannelProvider {
    /* Selects which of the bundled behaviours this instance performs. */
    public int kind;

    /* State used by the selected behaviour. */
    public Object payload;

    public PaintFillTask(int i) {
        this.kind = i;
    }

    public PaintFillTask(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Java requires the this(...) call to run first, so the pool is built before timeUnit is
     * null-checked.
     */
    public PaintFillTask(TimeUnit timeUnit) {
        this(new ConnectionPoolState(TaskScheduler.INSTANCE, timeUnit));
        Preconditions.checkNotNull(timeUnit, "timeUnit");
    }

    public PaintFillTask(ConnectionPoolState pool) {
        this.kind = 22;
        this.payload = pool;
    }

    /**
     * The int is ignored, so kind is always 17.
     */
    public PaintFillTask(HeaderListBuilder builder, int i) {
        this(builder);
    }

    /**
     * Entries are stored as alternating name and value strings, which toString reads in pairs.
     */
    public PaintFillTask(HeaderListBuilder builder) {
        kind = 17;
        List list = builder.entries;
        this.payload = (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * With no arguments, the pool uses minutes as its time unit.
     */
    public PaintFillTask() {
        this(TimeUnit.MINUTES);
    }

    /**
     * For name "a1" the result is <filesDir>/download/a1.zip. No directory is created here.
     */
    public static String downloadZipPath(String name) {
        return PackDownloader.downloadZipPath(name);
    }

    /** <filesDir>/<imgId>: where a pack is unzipped. */
    public static String resolveTargetDir(String imgId) {
        return PackDownloader.resolveTargetDir(imgId);
    }

    /**
     * The write runs on ColorPicManager's executor, so this returns before the file ending in
     * thumbImg.webp exists.
     */
    public static void saveThumbnail(String id, Bitmap bitmap, boolean refresh) {
        String separator = File.separator;
        String path = MainApplication.instance.getFilesDir().getAbsolutePath() + separator + id + separator + "thumbImg.webp";
        ThumbnailWriter writer = new ThumbnailWriter(id, path, bitmap);
        writer.refresh = refresh;
        ColorPicManager.getInstance().getExecutor().execute(writer);
    }

    /**
     * This ignores kind and always expects a MiddleActivityCallbacks payload.
     */
    @Override
    public final void run() {
        SPPixMiddleActivity middleActivity = ((MiddleActivityCallbacks) this.payload).middleActivity;
        int i = SPPixMiddleActivity.defaultFlag;
        middleActivity.showQuitAd();
    }

    /**
     * Kinds 8 and 9 store a PrimaryAd. Kind 11 and every other kind store a SecondaryAd, both
     * keyed by placementId.
     */
    public final void storeItem() {
        switch (this.kind) {
            case 8:
                ItemHolder itemHolder = (ItemHolder) this.payload;
                ((AdCache) itemHolder.owner).loadedAds.put(((AdRequestInfo) itemHolder.items).placementId, (PrimaryAd) itemHolder.page);
                break;
            case 9:
                ItemHolder itemHolder2 = (ItemHolder) this.payload;
                ((AdCache) itemHolder2.owner).loadedAds.put(((AdRequestInfo) itemHolder2.items).placementId, (PrimaryAd) itemHolder2.page);
                break;
            case 11:
                ItemHolder itemHolder3 = (ItemHolder) this.payload;
                ((AdCache) itemHolder3.owner).loadedAds.put(((AdRequestInfo) itemHolder3.items).placementId, (SecondaryAd) itemHolder3.page);
                return;
            default:
                ItemHolder itemHolder4 = (ItemHolder) this.payload;
                ((AdCache) itemHolder4.owner).loadedAds.put(((AdRequestInfo) itemHolder4.items).placementId, (SecondaryAd) itemHolder4.page);
                break;
        }
    }

    /**
     * Kind 4 sets rewardEarned before checking the view. The reward is recorded even if the
     * activity is gone, but hints are added only while the view is alive.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        switch (this.kind) {
            case 4:
                ((FillPresenter) ((RewardHintAction) this.payload).presenter).rewardEarned = true;
                if (((FillPresenter) ((RewardHintAction) this.payload).presenter).viewRef != null && ((FillPresenter) ((RewardHintAction) this.payload).presenter).viewRef.get() != null) {
                    FillView fillView = (FillView) ((FillPresenter) ((RewardHintAction) this.payload).presenter).viewRef.get();
                    int i = ((RewardHintAction) this.payload).amount;
                    SPPixFillColorActivity sPPixFillColorActivity = (SPPixFillColorActivity) fillView;
                    HintCounter.getInstance().add(i);
                    sPPixFillColorActivity.updateHintCount();
                    return;
                }
                return;
            case 6:
                RegionDao dao = (RegionDao) this.payload;
                ((AdHolder) dao.fourthField).paintInfo = (PaintInfo) dao.database;
                return;
            case 10:
                ((PrimaryRewardSession) this.payload).rewardListener.onUserEarnedReward();
                return;
            default:
                ((SecondaryRewardSession) this.payload).rewardListener.onUserEarnedReward();
                return;
        }
    }

    @Override
    public final FileChannel getChannel() throws IOException {
        // getStatSize returns -1 when the descriptor is not a regular file. The descriptor is
        // closed before throwing, so the caller holds nothing open.
        if (((ParcelFileDescriptor) this.payload).getStatSize() != -1) {
            return new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) this.payload).getChannel();
        }
        ((ParcelFileDescriptor) this.payload).close();
        throw new IllegalArgumentException("Not a file: " + ((ParcelFileDescriptor) this.payload));
    }

    @Override
    public final Object apply(Object obj) {
        // Both branches go through applyArray, which does its own switch on kind.
        switch (this.kind) {
            case 18:
                return applyArray((Object[]) obj);
            default:
                return applyArray((Object[]) obj);
        }
    }

    public final Object applyArray(Object[] objArr) {
        switch (this.kind) {
            case 18:
                if (objArr.length == 2) {
                    return ((PairFunction) this.payload).apply(objArr[0], objArr[1]);
                }
                throw new IllegalArgumentException("Array of size 2 expected but got " + objArr.length);
            default:
                // Expects [source bitmap, main bitmap, RenderCache]. Any null element gives a null
                // result rather than an exception.
                if (objArr.length == 3) {
                    Object obj2 = objArr[0];
                    Object obj3 = objArr[1];
                    Object obj4 = objArr[2];
                    Bitmap bitmap = (Bitmap) obj2;
                    Bitmap bitmap2 = (Bitmap) obj3;
                    RenderCache pictureData = (RenderCache) obj4;
                    if (pictureData != null && bitmap != null && bitmap2 != null) {
                        Trace trace = FirebasePerformance.getInstance().newTrace("parse_pack");
                        trace.start();
                        // The index map is left null if the main bitmap was already recycled.
                        pictureData.indexMap = bitmap2.isRecycled() ? null : SPNativeHelper.indexRegions(bitmap2);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // One int per pixel, so a 1000x1000 source needs 1,000,000 ints (about 4
                        // MB).
                        int[] iArr = new int[width * height];
                        bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
                        // Only the source bitmap is released, after its pixels are copied. The
                        // main bitmap stays in use as mainBitmap.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        pictureData.colors = iArr;
                        pictureData.mainBitmap = bitmap2;
                        pictureData.width = bitmap2.getWidth();
                        pictureData.height = bitmap2.getHeight();
                        trace.stop();
                        return pictureData;
                    }
                    return null;
                }
                throw new IllegalArgumentException("Array of size 3 expected but got " + objArr.length);
        }
    }

    /**
     * Decrypts i2 bytes in place starting at offset i, and returns i2. A negative offset or length
     * throws before any byte changes.
     */
    @Override
    public final int decryptData(byte[] bArr, int i, int i2) throws ZipException {
        if (i >= 0 && i2 >= 0) {
            for (int i3 = i; i3 < i + i2; i3++) {
                // The key state is updated with the decrypted byte. Bytes must therefore be
                // processed once each and in stream order.
                byte b2 = (byte) (((bArr[i3] & 255) ^ ((CipherKeys) this.payload).nextKeyByte()) & 255);
                ((CipherKeys) this.payload).update(b2);
                bArr[i3] = b2;
            }
            return i2;
        }
        throw new ZipException("one of the input parameters were null in standard decrypt data");
    }

    /**
     * A retryCount below 6 is reset to 0, while 6 or more is kept. A null category does nothing
     * beyond that reset.
     */
    public final void loadCategoryPaints(Category category, boolean z) {
        if (RemoteConfig.getInstance().retryCount < 6) {
            RemoteConfig.getInstance().retryCount = 0;
        }
        RemoteSync instance = RemoteSync.getInstance();
        CallbackTarget callback = new CallbackTarget(4, this, z);
        if (category != null) {
            // Forcing a refresh drops the stored cursor, so the fetch restarts at the first page.
            if (z) {
                ((Map) instance.map).remove(category.getcId());
            }
            DocumentSnapshot lastSnapshot = (DocumentSnapshot) ((Map) instance.map).get(category.getcId());
            // The ordering must stay the same between calls, because the stored snapshot is used
            // as a startAfter cursor into it.
            Query query = ((FirebaseFirestore) instance.store).collection("paint").whereEquals(1L, "status").where(new FieldConstraint(QueryUtil.of("category"), FilterOp.ARRAY_CONTAINS, category.getcId())).where(new FieldConstraint(QueryUtil.of("day"), FilterOp.LESS_THAN_OR_EQUAL, Long.valueOf(AppUtils.getLongPref("launched_day", 0L)))).orderBy("day").orderBy("sort").orderBy("fCount");
            if (lastSnapshot == null) {
                // Pages hold 12 items. The success listener receives the category so it can store
                // the cursor for the next page.
                query.limit(12L).fetch(1).addOnSuccessListener(new ListProvider(instance, callback, category, 15)).addOnFailureListener(new ListTarget(instance, callback, 0));
            } else {
                query.startAfter(lastSnapshot).limit(12L).fetch(1).addOnSuccessListener(new ListProvider(instance, callback, category, 15)).addOnFailureListener(new ListTarget(instance, callback, 0));
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                StringBuilder sb = new StringBuilder();
                // Names and values are printed in pairs, and a trailing unpaired name is dropped.
                // For example, ["a","1","b"] prints "a: 1\n".
                int length = ((String[]) this.payload).length / 2;
                for (int i = 0; i < length; i++) {
                    int i2 = i * 2;
                    String str = null;
                    sb.append((i2 < 0 || i2 >= ((String[]) this.payload).length) ? null : ((String[]) this.payload)[i2]);
                    sb.append(": ");
                    int i3 = i2 + 1;
                    if (i3 >= 0 && i3 < ((String[]) this.payload).length) {
                        str = ((String[]) this.payload)[i3];
                    }
                    sb.append(str);
                    sb.append("\n");
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Scales the support matrix about (f2, f3) only if the result stays within bounds. The new
     * scale is sqrt(v[0]^2 + v[3]^2) of the trial matrix, so values 2 and 0 give 2.
     */
    public final void applyZoom(float f, float f2, float f3) {
        Matrix matrix = new Matrix(((ZoomAttacher) this.payload).suppMatrix);
        matrix.postScale(f, f, f2, f3);
        matrix.getValues(((ZoomAttacher) this.payload).matrixValues);
        float pow = (float) Math.pow(((ZoomAttacher) this.payload).matrixValues[0], 2.0d);
        matrix.getValues(((ZoomAttacher) this.payload).matrixValues);
        float sqrt = (float) Math.sqrt(pow + ((float) Math.pow(((ZoomAttacher) this.payload).matrixValues[3], 2.0d)));
        // Zooming in past maxScale or out below minScale is rejected. A factor moving back toward
        // the range is still allowed.
        if ((!(sqrt > ((ZoomAttacher) this.payload).maximumScale) || !(f > 1.0f)) && (!(sqrt < ((ZoomAttacher) this.payload).minimumScale) || !(f < 1.0f))) {
            if (((ZoomAttacher) this.payload).getScale() < ((ZoomAttacher) this.payload).maximumScale || f < 1.0f) {
                ScaleChangeListener listener = ((ZoomAttacher) this.payload).scaleListener;
                if (listener != null) {
                    // The listener is called before the matrix changes, so it still sees the old
                    // scale.
                    listener.onScaleChanged();
                }
                ((ZoomAttacher) this.payload).suppMatrix.postScale(f, f, f2, f3);
                ((ZoomAttacher) this.payload).applyMatrix();
            }
        }
    }

    /**
     * The path is "/" plus the method's full name. A non-null body switches the stream to GET and
     * is sent encoded in the query string.
     */
    public final void sendRequest(RequestHeaders headers, byte[] bArr) {
        TraceMarks.startTask();
        String str = "/" + ((RpcClientStream) this.payload).method.fullName;
        if (bArr != null) {
            ((RpcClientStream) this.payload).useGet = true;
            str = str + "?" + ByteEncoding.STANDARD.encode(bArr);
        }
        // Headers are passed on under the stream state's lock, so they are not handed over at the
        // same time as other state changes.
        synchronized (((RpcClientStream) this.payload).state.lock) {
            RpcStreamState.onHeadersReady(((RpcClientStream) this.payload).state, headers, str);
        }
    }

    @Override
    public final int getDefaultPort() {
        RpcChannelBuilder builder = (RpcChannelBuilder) this.payload;
        int ordinal = builder.negotiationType.ordinal();
        // Only the first two negotiation types have a default port. Any other type throws
        // AssertionError.
        if (ordinal == 0) {
            return 443;
        }
        if (ordinal == 1) {
            return 80;
        }
        throw new AssertionError(String.valueOf(builder.negotiationType).concat(" not handled"));
    }

    public PaintFillTask(RpcChannelBuilder builder) {
        this(builder, 15);
    }

    /**
     * A null or empty password fails at once. Otherwise the keys are reset, the password bytes are
     * mixed in, and the 12-byte header is run through.
     */
    public PaintFillTask(long j2, long j3, boolean z, byte[] bArr, char[] cArr) throws ZipException {
        this.kind = 21;
        this.payload = new CipherKeys();
        if (cArr != null && cArr.length > 0) {
            int[] iArr = ((CipherKeys) this.payload).keys;
            iArr[0] = 305419896;
            iArr[1] = 591751049;
            iArr[2] = 878082192;
            for (byte b : Zip4jUtil.convertCharArrayToByteArray(cArr, z)) {
                ((CipherKeys) this.payload).update((byte) (b & 255));
            }
            // The last of the 12 header bytes checks the password.
            byte b2 = bArr[0];
            int i2 = 0;
            // Every header byte is decrypted and fed back into the keys, so the key state matches
            // the first data byte afterwards.
            while (i2 < 12) {
                i2++;
                if (i2 == 12) {
                    byte check = (byte) (((CipherKeys) this.payload).nextKeyByte() ^ b2);
                    // The password is accepted if the last decrypted header byte equals the top
                    // byte of j2 or bits 8-15 of j3. For j2 = 0xAB123456 the first candidate is
                    // 0xAB.
                    if (check != ((byte) (j2 >> 24)) && check != ((byte) (j3 >> 8))) {
                        throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
                    }
                }
                ((CipherKeys) this.payload).update((byte) (b2 ^ ((CipherKeys) this.payload).nextKeyByte()));
                if (i2 != 12) {
                    b2 = bArr[i2];
                }
            }
        } else {
            throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
        }
    }
}
