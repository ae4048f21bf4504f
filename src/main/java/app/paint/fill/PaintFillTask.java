/*
 * Bundles many unrelated behaviours in one class: the integer kind picks the behaviour and the
 * untyped payload holds its state. The behaviours cover ad-cache storage and reward callbacks, a
 * file-channel provider, bitmap-to-render-data parsing, a ZIP stream decrypter, a paged category
 * query, header formatting, bounded zoom, RPC request sending and default-port lookup. Each
 * constructor sets kind and payload together. Most instance methods cast payload to the type their
 * kind expects, so calling a method on an instance built for another kind fails at that cast. The
 * static helpers delegate to PackDownloader or queue a thumbnail write on a shared executor.
 */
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

public final class PaintFillTask implements ActionCallback, TaskHandler, OnUserEarnedRewardListener, AdCallback, StreamSink, CallbackAction, Decrypter, org.chromium.net.FileChannelProvider {
    /* Selects which of the bundled behaviours this instance performs. */
    public int kind;

    /* State used by the selected behaviour. */
    public Object payload;

    /**
     * Leaves payload null, so any method that dereferences payload would fail on such an instance.
     */
    public PaintFillTask(int kind) {
        this.kind = kind;
    }

    public PaintFillTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The null check runs only after the delegated constructor has already used timeUnit, because
     * the this(...) call must come first.
     */
    public PaintFillTask(TimeUnit timeUnit) {
        this(new ConnectionPoolState(TaskScheduler.INSTANCE, timeUnit));
        Preconditions.checkNotNull(timeUnit, "timeUnit");
    }

    public PaintFillTask(ConnectionPoolState pool) {
        // Kind 22 marks an instance whose payload is the connection-pool state.
        this.kind = 22;
        this.payload = pool;
    }

    public PaintFillTask(HeaderListBuilder builder, int unused) {
        this(builder);
    }

    /**
     * Kind 17 flattens the builder's entries into a String array, which toString reads as
     * alternating names and values.
     */
    public PaintFillTask(HeaderListBuilder builder) {
        kind = 17;
        List list = builder.entries;
        this.payload = (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * The default pool state uses minutes as its time unit.
     */
    public PaintFillTask() {
        this(TimeUnit.MINUTES);
    }

    public static String downloadZipPath(String name) {
        return PackDownloader.downloadZipPath(name);
    }

    /** <filesDir>/<imgId>: where a pack is unzipped. */
    public static String resolveTargetDir(String imgId) {
        return PackDownloader.resolveTargetDir(imgId);
    }

    /**
     * Writes asynchronously to <filesDir>/<id>/thumbImg.webp on the ColorPicManager executor, so
     * the file may not exist yet when this returns; refresh is passed to the writer unchanged.
     */
    public static void saveThumbnail(String id, Bitmap bitmap, boolean refresh) {
        String separator = File.separator;
        String path = MainApplication.instance.getFilesDir().getAbsolutePath() + separator + id + separator + "thumbImg.webp";
        ThumbnailWriter writer = new ThumbnailWriter(id, path, bitmap);
        writer.refresh = refresh;
        ColorPicManager.getInstance().getExecutor().execute(writer);
    }

    @Override
    public final void run() {
        // Payload must be the MiddleActivityCallbacks whose activity shows the quit ad.
        SPPixMiddleActivity middleActivity = ((MiddleActivityCallbacks) this.payload).middleActivity;
        middleActivity.showQuitAd();
    }

    /**
     * Records a loaded ad in the ad cache under its placement id. Kinds 8 and 9 store
     * primary-network ads, while kind 11 and every other kind store secondary-network ads, so a
     * page of the other ad type fails on the cast.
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

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        switch (this.kind) {
            // Kind 4 marks the reward as earned on the presenter even when the view is gone; hints
            // are added only while the view reference still holds a view.
            case 4:
                ((FillPresenter) ((RewardHintAction) this.payload).presenter).rewardEarned = true;
                if (((FillPresenter) ((RewardHintAction) this.payload).presenter).viewRef != null && ((FillPresenter) ((RewardHintAction) this.payload).presenter).viewRef.get() != null) {
                    FillView fillView = (FillView) ((FillPresenter) ((RewardHintAction) this.payload).presenter).viewRef.get();
                    int amount = ((RewardHintAction) this.payload).amount;
                    SPPixFillColorActivity fillActivity = (SPPixFillColorActivity) fillView;
                    // The count is increased before the activity refreshes its display, so the
                    // refreshed display includes this reward.
                    HintCounter.getInstance().add(amount);
                    fillActivity.updateHintCount();
                    return;
                }
                return;
            // Kind 6 copies the paint info held in the DAO's database field onto the ad holder.
            case 6:
                RegionDao dao = (RegionDao) this.payload;
                ((AdHolder) dao.fourthField).paintInfo = (PaintInfo) dao.database;
                return;
            // Kind 10 and the default branch forward the reward to their session's own listener.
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
        // getStatSize returns -1 when the descriptor is not a regular file. Wrapping the
        // descriptor in an AutoCloseInputStream means that closing the stream or channel also
        // closes the descriptor.
        if (((ParcelFileDescriptor) this.payload).getStatSize() != -1) {
            return new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) this.payload).getChannel();
        }
        ((ParcelFileDescriptor) this.payload).close();
        throw new IllegalArgumentException("Not a file: " + ((ParcelFileDescriptor) this.payload));
    }

    @Override
    public final Object apply(Object args) {
        switch (this.kind) {
            case 18:
                return applyArray((Object[]) args);
            default:
                return applyArray((Object[]) args);
        }
    }

    public final Object applyArray(Object[] args) {
        switch (this.kind) {
            case 18:
                // Kind 18 requires exactly two arguments, which it forwards to the pair function.
                if (args.length == 2) {
                    return ((PairFunction) this.payload).apply(args[0], args[1]);
                }
                throw new IllegalArgumentException("Array of size 2 expected but got " + args.length);
            default:
                // Every other kind expects (source bitmap, main bitmap, render cache) and returns
                // null if any of them is null.
                if (args.length == 3) {
                    Bitmap sourceBitmap = (Bitmap) args[0];
                    Bitmap mainBitmap = (Bitmap) args[1];
                    RenderCache pictureData = (RenderCache) args[2];
                    if (pictureData != null && sourceBitmap != null && mainBitmap != null) {
                        Trace trace = FirebasePerformance.getInstance().newTrace("parse_pack");
                        trace.start();
                        // The region index comes from the main bitmap and is set to null if that
                        // bitmap is already recycled.
                        pictureData.indexMap = mainBitmap.isRecycled() ? null : SPNativeHelper.indexRegions(mainBitmap);
                        int width = sourceBitmap.getWidth();
                        int height = sourceBitmap.getHeight();
                        // One int per pixel with stride equal to width, so rows are packed without
                        // gaps; for example, a 100x80 source gives 8000 entries.
                        int[] pixels = new int[width * height];
                        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        // The source bitmap is recycled once its pixels are copied. Only the int
                        // array is kept, while the main bitmap stays alive inside the cache.
                        if (!sourceBitmap.isRecycled()) {
                            sourceBitmap.recycle();
                        }
                        pictureData.colors = pixels;
                        pictureData.mainBitmap = mainBitmap;
                        // The stored dimensions come from the main bitmap, not from the source
                        // bitmap.
                        pictureData.width = mainBitmap.getWidth();
                        pictureData.height = mainBitmap.getHeight();
                        trace.stop();
                        return pictureData;
                    }
                    return null;
                }
                throw new IllegalArgumentException("Array of size 3 expected but got " + args.length);
        }
    }

    /**
     * Decrypts length bytes in place starting at offset, and returns length. A negative offset or
     * length throws before any byte changes.
     */
    @Override
    public final int decryptData(byte[] buffer, int offset, int length) throws ZipException {
        if (offset >= 0 && length >= 0) {
            // Each byte is XORed with the next key byte, and then the keys are updated with the
            // plaintext. Bytes must therefore pass through in stream order, and one instance
            // serves one continuous stream.
            for (int index = offset; index < offset + length; index++) {
                byte plain = (byte) (((buffer[index] & 255) ^ ((CipherKeys) this.payload).nextKeyByte()) & 255);
                ((CipherKeys) this.payload).update(plain);
                buffer[index] = plain;
            }
            return length;
        }
        throw new ZipException("one of the input parameters were null in standard decrypt data");
    }

    public final void loadCategoryPaints(Category category, boolean refresh) {
        // A retry count below 6 is reset to 0, and a count of 6 or more is left as it is.
        if (RemoteConfig.getInstance().retryCount < 6) {
            RemoteConfig.getInstance().retryCount = 0;
        }
        RemoteSync instance = RemoteSync.getInstance();
        // The callback captures this task and the refresh flag for the list listeners.
        CallbackTarget callback = new CallbackTarget(4, this, refresh);
        // A null category does nothing beyond the retry reset.
        if (category != null) {
            // Refreshing drops the saved cursor for this category, so the query starts again from
            // the first page.
            if (refresh) {
                instance.map.remove(category.getcId());
            }
            DocumentSnapshot lastSnapshot = (DocumentSnapshot) instance.map.get(category.getcId());
            // Selects paint documents whose status is 1 and whose category array contains this id,
            // with day no later than the launched_day preference (default 0), ordered by day, then
            // sort, then fCount.
            Query query = ((FirebaseFirestore) instance.store).collection("paint").whereEquals(1L, "status").where(new FieldConstraint(QueryUtil.of("category"), FilterOp.ARRAY_CONTAINS, category.getcId())).where(new FieldConstraint(QueryUtil.of("day"), FilterOp.LESS_THAN_OR_EQUAL, Long.valueOf(AppUtils.getLongPref("launched_day", 0L)))).orderBy("day").orderBy("sort").orderBy("fCount");
            // Each page holds 12 documents. The first page has no cursor, and later pages start
            // after the last snapshot saved for this category id.
            if (lastSnapshot == null) {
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
                // Pairs are counted as length/2, so an odd trailing name is dropped; for example,
                // ["a","1","b","2"] gives "a: 1\nb: 2\n".
                int length = ((String[]) this.payload).length / 2;
                for (int i = 0; i < length; i++) {
                    int nameIndex = i * 2;
                    String value = null;
                    // An index outside the array appends the text "null" instead of throwing.
                    sb.append((nameIndex < 0 || nameIndex >= ((String[]) this.payload).length) ? null : ((String[]) this.payload)[nameIndex]);
                    sb.append(": ");
                    int valueIndex = nameIndex + 1;
                    if (valueIndex >= 0 && valueIndex < ((String[]) this.payload).length) {
                        value = ((String[]) this.payload)[valueIndex];
                    }
                    sb.append(value);
                    sb.append("\n");
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Scales the support matrix about (focusX, focusY) only if the result stays within bounds. The
     * new scale is sqrt(v[0]^2 + v[3]^2) of the trial matrix, so values 2 and 0 give 2.
     */
    public final void applyZoom(float factor, float focusX, float focusY) {
        // The zoom is tried on a copy of the support matrix, so a rejected zoom leaves the real
        // matrix untouched.
        Matrix matrix = new Matrix(((ZoomAttacher) this.payload).suppMatrix);
        matrix.postScale(factor, factor, focusX, focusY);
        matrix.getValues(((ZoomAttacher) this.payload).matrixValues);
        float pow = (float) Math.pow(((ZoomAttacher) this.payload).matrixValues[0], 2.0d);
        matrix.getValues(((ZoomAttacher) this.payload).matrixValues);
        float sqrt = (float) Math.sqrt(pow + ((float) Math.pow(((ZoomAttacher) this.payload).matrixValues[3], 2.0d)));
        // The bounds block only movement further outward. Zooming in past the maximum or out past
        // the minimum is rejected, while zooming back toward the range is always allowed; for
        // example, with a maximum of 3, a trial scale of 3.5 with factor 0.9 passes.
        if ((!(sqrt > ((ZoomAttacher) this.payload).maximumScale) || !(factor > 1.0f)) && (!(sqrt < ((ZoomAttacher) this.payload).minimumScale) || !(factor < 1.0f))) {
            // A second guard checks the current scale: once it has reached the maximum, only
            // factors below 1 are applied.
            if (((ZoomAttacher) this.payload).getScale() < ((ZoomAttacher) this.payload).maximumScale || factor < 1.0f) {
                // The listener is notified before the support matrix changes.
                ScaleChangeListener listener = ((ZoomAttacher) this.payload).scaleListener;
                if (listener != null) {
                    listener.onScaleChanged();
                }
                ((ZoomAttacher) this.payload).suppMatrix.postScale(factor, factor, focusX, focusY);
                ((ZoomAttacher) this.payload).applyMatrix();
            }
        }
    }

    public final void sendRequest(RequestHeaders headers, byte[] body) {
        TraceMarks.startTask();
        // The request path is a slash followed by the method's full name.
        String path = "/" + ((RpcClientStream) this.payload).method.fullName;
        // With a body, the request switches to GET and carries the encoded body as the query
        // string. A null body leaves useGet unchanged and the path plain.
        if (body != null) {
            ((RpcClientStream) this.payload).useGet = true;
            path = path + "?" + ByteEncoding.STANDARD.encode(body);
        }
        // Holding the stream state's lock keeps header delivery ordered with other updates to that
        // state.
        synchronized (((RpcClientStream) this.payload).state.lock) {
            RpcStreamState.onHeadersReady(((RpcClientStream) this.payload).state, headers, path);
        }
    }

    @Override
    public final int getDefaultPort() {
        RpcChannelBuilder builder = (RpcChannelBuilder) this.payload;
        // Ordinal 0 maps to port 443 and ordinal 1 to port 80; any other negotiation type raises
        // an AssertionError.
        int ordinal = builder.negotiationType.ordinal();
        if (ordinal == 0) {
            return 443;
        }
        if (ordinal == 1) {
            return 80;
        }
        throw new AssertionError(String.valueOf(builder.negotiationType).concat(" not handled"));
    }

    public PaintFillTask(RpcChannelBuilder builder) {
        // Kind 15 serves getDefaultPort for this builder.
        this(builder, 15);
    }

    /**
     * Kind 21: initializes the key state from the password and checks it against the 12-byte entry
     * header. Afterwards the same instance decrypts the entry data through decryptData.
     */
    public PaintFillTask(long crc, long lastModifiedTime, boolean useUtf8, byte[] header, char[] password) throws ZipException {
        this.kind = 21;
        this.payload = new CipherKeys();
        // A null or empty password is rejected before the header is read.
        if (password != null && password.length > 0) {
            int[] keys = ((CipherKeys) this.payload).keys;
            // The three keys start from fixed values and are then updated with each password byte
            // in order.
            keys[0] = 305419896;
            keys[1] = 591751049;
            keys[2] = 878082192;
            // useUtf8 decides how the password characters become bytes before they are fed to the
            // keys.
            for (byte b : Zip4jUtil.convertCharArrayToByteArray(password, useUtf8)) {
                ((CipherKeys) this.payload).update((byte) (b & 255));
            }
            // The last of the 12 header bytes checks the password.
            byte headerByte = header[0];
            int count = 0;
            // Decrypts the 12 header bytes, updating the keys with each plaintext byte, so the key
            // state ends positioned at the first data byte. The header must hold at least 12
            // bytes.
            while (count < 12) {
                count++;
                if (count == 12) {
                    byte check = (byte) (((CipherKeys) this.payload).nextKeyByte() ^ headerByte);
                    // The password is accepted if the last decrypted header byte equals the top
                    // byte of crc or bits 8-15 of lastModifiedTime. For crc = 0xAB123456 the first
                    // candidate is 0xAB.
                    if (check != ((byte) (crc >> 24)) && check != ((byte) (lastModifiedTime >> 8))) {
                        throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
                    }
                }
                ((CipherKeys) this.payload).update((byte) (headerByte ^ ((CipherKeys) this.payload).nextKeyByte()));
                // The next header byte is read only while count is below 12, so header[12] is
                // never accessed.
                if (count != 12) {
                    headerByte = header[count];
                }
            }
        } else {
            throw new ZipException("Wrong password!", ZipException.Type.WRONG_PASSWORD);
        }
    }
}
