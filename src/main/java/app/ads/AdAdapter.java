/*
 * Serves as many unrelated callbacks and adapters in one class, with the int type fixed at
 * construction choosing the behaviour and the class that target is cast to. Pangle interaction
 * events go to the MediationAdCallback of the target ad: 21 is app open, 22 interstitial, 23
 * native, and any other type rewarded. InMobi load, extras and keywords calls go to the
 * interstitial for type 19 and to the native ad otherwise. Other roles are a Task listener, a
 * Glide stream encoder, a SHA-256 digest factory, proxy and preload task bookkeeping, and an HTTP
 * callback that streams a video into a cache file. A type paired with the wrong target fails with
 * ClassCastException at the first cast.
 */
package app.ads;

import android.util.Base64;
import android.util.Log;

import kotlinx.coroutines.CancellableContinuation;

import com.bytedance.sdk.component.Og.pA.DX;
import com.bytedance.sdk.component.Og.pA.KZx;
import com.bytedance.sdk.component.Og.pA.Og_2;
import com.bytedance.sdk.component.Og.pA.oX;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.lannovio.color.colorpaint.data.bean.CPPushToken;
import com.lannovio.color.colorpaint.data.bean.ConfigChangeEvent;

import common.ConfigFetchListener;
import common.Provider;

import core.Component;
import core.ComponentHolder;

import com.bumptech.glide.load.Options;

import org.greenrobot.eventbus.EventBus;

import facebook.FacebookRewardedAd;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import keys.DigestContainer;
import keys.DigestPool;

import loading.AdapterResourceHolder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import pangle.PangleAppOpenAd;
import pangle.PangleInterstitialAd;
import pangle.PangleNativeAd;
import pangle.PangleRewardedAd;

import com.bumptech.glide.util.pool.FactoryPools.Factory;

import proxy.Encoder;
import proxy.PreloadRegistry;
import proxy.PreloadTask;
import proxy.ProxyConfig;
import proxy.ProxyException;
import proxy.ProxyServer;
import proxy.ProxyTask;

import remoteconfig.RemoteConfigClient;

import resource.DefaultResourceHolder;
import resource.HolderBuilder;
import resource.HolderFactory;
import resource.HolderRegistry;
import resource.ResourceHolder;


import video.VideoCacheLoader;

/** Shared callback and adapter object; {@link #type} selects the behaviour. */
public final class AdAdapter implements OnCompleteListener, Factory, HolderBuilder, HolderFactory,
        com.bumptech.glide.load.Encoder<Object>, Encoder, KZx, MediaViewListener, PAGAppOpenAdInteractionListener,
        PAGInterstitialAdInteractionListener, PAGNativeAdInteractionListener,
        PAGRewardedAdInteractionListener, Provider {
    /**
     * Picks the role. Values read in this class are 0, 6, 7, 8, 10, 12, 14, 19, 21 to 23 and 25 to
     * 27, and most methods fall back to a default branch for anything else.
     */
    public final int type;
    /**
     * The wrapped object each method casts before use. It is public and mutable, and the
     * constructors assign it according to type.
     */
    public Object target;

    /**
     * Stores both values as given, with no check that target suits type.
     */
    public AdAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Accepts only strings that start with "data:image", contain a comma, and whose part before
     * the first comma ends in ";base64". For example "data:image/png,xyz" passes the first two
     * checks but throws because its metadata lacks ";base64".
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        int commaPos = dataUrl.indexOf(',');
        if (commaPos == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String metadata = dataUrl.substring(0, commaPos);
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        // Everything after the first comma is the payload. Base64 text contains no commas, so
        // splitting at the first one is enough.
        String base64Data = dataUrl.substring(commaPos + 1);
        // Android's Base64.decode throws IllegalArgumentException on malformed input, so bad
        // payloads fail the same way as bad headers.
        byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);

        return new ByteArrayInputStream(imageBytes);
    }

    /**
     * Takes target as a PreloadRegistry and drops the task's key from the inner map stored under
     * the task's index. If there is no map for that index, nothing is removed.
     */
    private void removePreloadTask(PreloadTask preloadTask) {
        final PreloadRegistry preloader = (PreloadRegistry) target;
        final int index = preloadTask.getIndex();
        // Locks the outer container so the lookup and the removal cannot interleave with other
        // changes to the same map.
        synchronized (preloader.preloadMap) {
            final Map preloadMap = (Map) preloader.preloadMap.get(index);
            if (preloadMap != null) {
                preloadMap.remove(preloadTask.key);
            }
        }
        if (ProxyConfig.debug) Log.d("TAG_PROXY_Preloader", "afterExecute, key: " + preloadTask.key);
    }

    /**
     * Wraps the provider's value in a ComponentHolder. A value that is not a Component throws
     * ClassCastException.
     */
    @Override
    public Object get() {
        Object result = ((Provider) target).get();
        return new ComponentHolder((Component) result);
    }

    /**
     * Returns a new container with its own SHA-256 digest on every call. Every Java platform must
     * provide SHA-256, so the rethrow should not happen in practice.
     */
    @Override
    public Object create() {
        try {
            return new DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The outer switch has only a default, so the inner switch alone decides: type 19 loads the
     * InMobi interstitial and any other type loads the native ad.
     */
    public void load() {
        switch (type) {
            default:
                switch (type) {
                    case 19:
                        ((InMobiInterstitial) target).load();
                        break;
                    default:
                        ((InMobiNative) target).load();
                        break;
                }
                break;
        }
    }

    /**
     * Same dispatch as load(), passing the response bytes to the chosen InMobi ad.
     */
    public void load(byte[] response) {
        switch (type) {
            default:
                switch (type) {
                    case 19:
                        ((InMobiInterstitial) target).load(response);
                        break;
                    default:
                        ((InMobiNative) target).load(response);
                        break;
                }
                break;
        }
    }

    /**
     * For type 12, adds the preload task's downloaded and total counters to the ProxyTask in
     * target. Any other type removes the task from the preload registry instead.
     */
    public void onTaskComplete(PreloadTask preloadTask) {
        switch (type) {
            case 12:
                final ProxyTask proxyTask = (ProxyTask) target;
                proxyTask.downloaded.addAndGet(preloadTask.downloaded.get());
                proxyTask.total.addAndGet(preloadTask.total.get());
                // notifyAll must be called while holding the task's lock, or Java throws
                // IllegalMonitorStateException. It wakes threads waiting on that lock.
                synchronized (preloadTask.lock) {
                    preloadTask.lock.notifyAll();
                }
                // Only state 2 sends the aggregated result to the proxy task's callback. Other
                // states just update the counters and wake waiters.
                if (preloadTask.state.get() == 2) {
                    proxyTask.callback.onComplete(proxyTask.buildResult(), null);
                }
                break;
            default:
                removePreloadTask(preloadTask);
                break;
        }
    }

    /**
     * Syncs the descriptor so buffered writes reach storage before closing. A null target is a
     * no-op, and any error from sync or close is swallowed.
     */
    public void closeFile() {
        RandomAccessFile randomAccessFile = (RandomAccessFile) target;
        if (randomAccessFile != null) {
            try {
                randomAccessFile.getFD().sync();
                randomAccessFile.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Copies the whole stream into file using a buffer of STANDARD_BUFFER_SIZE_BYTES borrowed from
     * the ArrayPool in target. Returns true only when every byte was written and the close
     * succeeded. The input stream is not closed here.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        byte[] buffer = ((ArrayPool) target).get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean succeeded = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed close counts as a failed encode. The second
            // close in finally does nothing further on a FileOutputStream that is already closed.
            outputStream.close();
            succeeded = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) target).put(buffer);
        }
        return succeeded;
    }

    /**
     * Same dispatch as load(): type 19 goes to the interstitial, any other type to the native ad.
     */
    public void setExtras(HashMap<String, String> extras) {
        switch (type) {
            default:
                switch (type) {
                    case 19:
                        ((InMobiInterstitial) target).setExtras(extras);
                        break;
                    default:
                        ((InMobiNative) target).setExtras(extras);
                        break;
                }
                break;
        }
    }

    /**
     * Same dispatch as load(): type 19 goes to the interstitial, any other type to the native ad.
     */
    public void setKeywords(String keywords) {
        switch (type) {
            default:
                switch (type) {
                    case 19:
                        ((InMobiInterstitial) target).setKeywords(keywords);
                        break;
                    default:
                        ((InMobiNative) target).setKeywords(keywords);
                        break;
                }
                break;
        }
    }

    /**
     * Type 7 builds a DefaultResourceHolder with argument 1 and any other type an
     * AdapterResourceHolder. Both wrap target as an AdAdapter, and registry is not used.
     */
    @Override
    public ResourceHolder build(HolderRegistry registry) {
        switch (type) {
            default:
                return new AdapterResourceHolder((AdAdapter) target);
            case 7:
                return new DefaultResourceHolder((AdAdapter) target, 1);
        }
    }

    /**
     * Reports the click to the ad's MediationAdCallback. When that callback is still null, the
     * click is dropped without error.
     */
    @Override
    public void onAdClicked() {
        switch (type) {
            default:
                PangleRewardedAd rewardedAd = (PangleRewardedAd) target;
                MediationAdCallback rewardedCallback = rewardedAd.adCallback;
                if (rewardedCallback != null) {
                    rewardedCallback.reportAdClicked();
                    return;
                }
                return;
            case 21:
                PangleAppOpenAd appOpenAd = (PangleAppOpenAd) target;
                MediationAdCallback appOpenCallback = appOpenAd.adCallback;
                if (appOpenCallback != null) {
                    appOpenCallback.reportAdClicked();
                    return;
                }
                return;
            case 22:
                PangleInterstitialAd interstitialAd = (PangleInterstitialAd) target;
                MediationAdCallback interstitialCallback = interstitialAd.adCallback;
                if (interstitialCallback != null) {
                    interstitialCallback.reportAdClicked();
                    return;
                }
                return;
            case 23:
                PangleNativeAd nativeAd = (PangleNativeAd) target;
                MediationAdCallback nativeCallback = nativeAd.adCallback;
                if (nativeCallback != null) {
                    nativeCallback.reportAdClicked();
                    return;
                }
                return;
        }
    }

    /**
     * Forwards closing as onAdClosed for the rewarded, app open and interstitial cases. Type 23
     * (native) forwards nothing.
     */
    @Override
    public void onAdDismissed() {
        switch (type) {
            default:
                PangleRewardedAd rewardedAd = (PangleRewardedAd) target;
                MediationAdCallback rewardedCallback = rewardedAd.adCallback;
                if (rewardedCallback != null) {
                    rewardedCallback.onAdClosed();
                    return;
                }
                return;
            case 21:
                PangleAppOpenAd appOpenAd = (PangleAppOpenAd) target;
                MediationAdCallback appOpenCallback = appOpenAd.adCallback;
                if (appOpenCallback != null) {
                    appOpenCallback.onAdClosed();
                    return;
                }
                return;
            case 22:
                PangleInterstitialAd interstitialAd = (PangleInterstitialAd) target;
                MediationAdCallback interstitialCallback = interstitialAd.adCallback;
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClosed();
                    return;
                }
                return;
            case 23:
                return;
        }
    }

    /**
     * The full-screen types report opened and then an impression, in that order. The native case
     * (23) reports only an impression.
     */
    @Override
    public void onAdShowed() {
        switch (type) {
            default:
                PangleRewardedAd rewardedAd = (PangleRewardedAd) target;
                MediationAdCallback rewardedCallback = rewardedAd.adCallback;
                if (rewardedCallback != null) {
                    rewardedCallback.onAdOpened();
                    ((PangleRewardedAd) target).adCallback.reportAdImpression();
                    return;
                }
                return;
            case 21:
                PangleAppOpenAd appOpenAd = (PangleAppOpenAd) target;
                MediationAdCallback appOpenCallback = appOpenAd.adCallback;
                if (appOpenCallback != null) {
                    appOpenCallback.onAdOpened();
                    ((PangleAppOpenAd) target).adCallback.reportAdImpression();
                    return;
                }
                return;
            case 22:
                PangleInterstitialAd interstitialAd = (PangleInterstitialAd) target;
                MediationAdCallback interstitialCallback = interstitialAd.adCallback;
                if (interstitialCallback != null) {
                    interstitialCallback.onAdOpened();
                    ((PangleInterstitialAd) target).adCallback.reportAdImpression();
                    return;
                }
                return;
            case 23:
                PangleNativeAd nativeAd = (PangleNativeAd) target;
                MediationAdCallback nativeCallback = nativeAd.adCallback;
                if (nativeCallback != null) {
                    nativeCallback.reportAdImpression();
                    return;
                }
                return;
        }
    }

    /**
     * By default, completes a coroutine: a task exception resumes with a failure, cancellation
     * calls cancel(null), and otherwise the result is resumed. Type 0 reacts to a finished
     * remote-config fetch instead.
     */
    @Override
    public void onComplete(Task task) {
        switch (type) {
            default:
                // The exception is checked before cancellation, so a failed task is always
                // reported as a failure and never as a cancel.
                Exception exception = task.getException();
                if (exception == null) {
                    if (task.isCanceled()) {
                        ((CancellableContinuation) target).cancel(null);
                    } else {
                        ((CancellableContinuation) target).resumeWith(task.getResult());
                    }
                } else {
                    ((CancellableContinuation) target).resumeWith(kotlin.ResultKt.createFailure(exception));
                }
                break;
            case 0:
                ConfigFetchListener listener = (ConfigFetchListener) target;
                RemoteConfig remoteConfig = (RemoteConfig) listener.config;
                // getClass() throws NullPointerException if the listener carries no config, which
                // stops the steps below.
                remoteConfig.getClass();
                RemoteConfigClient configClient = RemoteConfigClient.getInstance();
                // Reads "show_h_ad" and discards the value; then refreshes the push token and
                // posts "country_changed_event" on the default EventBus.
                configClient.getLong("show_h_ad");
                CPPushToken.updateToken();
                EventBus.getDefault().post(new ConfigChangeEvent("country_changed_event"));
                break;
        }
    }

    /**
     * Of the Facebook media-view events, only completion is handled, by onComplete(MediaView).
     * These empty bodies only satisfy MediaViewListener.
     */
    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    /**
     * Forwards the reward to the rewarded ad's callback when it is set. The contents of the reward
     * item are not read.
     */
    @Override
    public void onUserEarnedReward(PAGRewardItem rewardItem) {
        PangleRewardedAd rewardedAd = (PangleRewardedAd) target;
        if (rewardedAd.adCallback != null) {
            rewardedAd.adCallback.onUserEarnedReward();
        }
    }

    /**
     * A failed reward is only logged under the Pangle error domain, and no callback is told. For
     * example, code 5 with message "x" logs an AdError reading "Failed to reward user: x".
     */
    @Override
    public void onUserEarnedRewardFail(int errorCode, String errorMessage) {
        AdError adError = new AdError(errorCode, String.format("Failed to reward user: %s", errorMessage), PangleMediationAdapter.ERROR_DOMAIN);
        Log.d(PangleMediationAdapter.TAG, adError.toString());
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {
    }

    /**
     * A failed request marks the video loader unsuccessful and sets its length to -1, so the
     * completion check in the response handler can never match.
     */
    @Override
    public void pA(Og_2 call, IOException exception) {
        ((VideoCacheLoader) target).successful = false;
        ((VideoCacheLoader) target).totalLength = -1;
    }

    /**
     * Type 14 owns a RandomAccessFile opened with the given mode, which closeFile() later syncs
     * and closes. A missing file surfaces as a ProxyException.
     */
    public AdAdapter(File file, String mode) throws ProxyException {
        this.type = 14;
        try {
            target = new RandomAccessFile(file, mode);
        } catch (FileNotFoundException e) {
            throw new ProxyException(e);
        }
    }

    /**
     * Takes target as a ProxyServer and removes the task from the set stored under its index,
     * holding the lock on taskSets. A missing set is ignored.
     */
    public void removeProxyTask(ProxyTask proxyTask) {
        if (ProxyConfig.debug) Log.d("ProxyServer", "afterExecute, ProxyTask: " + proxyTask);
        final ProxyServer proxyServer = (ProxyServer) target;
        final int index = proxyTask.getIndex();
        synchronized (proxyServer.taskSets) {
            final Set taskSet = (Set) proxyServer.taskSets.get(index);
            if (taskSet != null) {
                taskSet.remove(proxyTask);
            }
        }
    }

    /**
     * Type 8 holds a DigestPool that is given this adapter, whose create() makes SHA-256 digest
     * containers.
     */
    public AdAdapter() {
        this.type = 8;
        target = new DigestPool(this);
    }

    /**
     * Streams the response body into the loader's cache file starting at its startOffset, then
     * calls finishDownload when the file has reached the expected length. Any failure sets
     * successful to false and totalLength to -1.
     */
    @Override
    public void pA(Og_2 call, DX response) {
        // A null response is handled the same way as a request failure.
        if (response == null) {
            ((VideoCacheLoader) target).successful = false;
            ((VideoCacheLoader) target).totalLength = -1;
            return;
        }

        InputStream inputStream = null;
        oX body = null;
        long startOffset = 0L;

        try {
            ((VideoCacheLoader) target).successful = response.ZZv();
            if (!((VideoCacheLoader) target).successful) {
                ((VideoCacheLoader) target).successful = false;
                ((VideoCacheLoader) target).totalLength = -1;
                return;
            }

            body = response.JG();
            if (((VideoCacheLoader) target).successful && body != null) {
                startOffset = ((VideoCacheLoader) target).startOffset;
                ((VideoCacheLoader) target).totalLength = body.pA() + startOffset;
                inputStream = body.KZx();
            }

            // With no stream nothing is written, but the finally block still closes the response
            // and runs the completion check.
            if (inputStream == null) {
                return;
            }

            byte[] buffer = new byte[8192];
            int bytesRead;
            long downloaded = 0;
            // writerOffset is the file position of the next flush. It starts at startOffset, so a
            // resumed download appends after the bytes already cached.
            long writerOffset = startOffset;
            int bufferOffset = 0;

            while ((bytesRead = inputStream.read(buffer, bufferOffset, buffer.length - bufferOffset)) != -1) {
                bufferOffset += bytesRead;
                downloaded += bytesRead;

                // Flush to disk every 8 KB or on reaching the expected end
                boolean isFlush = (downloaded % 8192) == 0 || downloaded == ((VideoCacheLoader) target).totalLength - ((VideoCacheLoader) target).startOffset;
                ((VideoCacheLoader) target).videoModel.Sn();
                ((VideoCacheLoader) target).videoModel.Wx();

                // Example with startOffset 1000 and totalLength 6000: reads of 3000 and 2000 give
                // downloaded 3000, then 5000. Only the second read matches 6000 - 1000, so 5000
                // buffered bytes are written at offset 1000.
                if (isFlush) {
                    // Seek and write happen under the loader's lock so that other code holding
                    // that lock never sees them interleaved.
                    synchronized (((VideoCacheLoader) target).lock) {
                        RandomAccessFile raf = ((VideoCacheLoader) target).randomAccessFile;
                        long offset = writerOffset;
                        ((VideoCacheLoader) target).videoModel.Sn();

                        // A failed seek or write ends the download as unsuccessful below.
                        raf.seek(offset);
                        raf.write(buffer, 0, bufferOffset);

                        // Moves the file position past the bytes just written and empties the
                        // buffer for the next reads.
                        writerOffset += bufferOffset;
                        bufferOffset = 0;
                    }
                }
            }

            // With an unknown (negative) length the expected end never matches, so what is left
            // in the buffer is written here.
            if (bufferOffset > 0) {
                // Writes the tail at writerOffset so that it follows the last flushed chunk.
                synchronized (((VideoCacheLoader) target).lock) {
                    ((VideoCacheLoader) target).randomAccessFile.seek(writerOffset);
                    ((VideoCacheLoader) target).randomAccessFile.write(buffer, 0, bufferOffset);
                }
            }
            ((VideoCacheLoader) target).videoModel.Wx();
        } catch (Throwable e) {
            ((VideoCacheLoader) target).successful = false;
            ((VideoCacheLoader) target).totalLength = -1;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (body != null) {
                    body.close();
                }

                response.close();

                // Finishes only if the download is still marked successful and the file length
                // equals totalLength, for example exactly 6000 bytes. A short or failed download
                // is not finished.
                if (((VideoCacheLoader) target).successful && ((VideoCacheLoader) target).cacheFile.length() == ((VideoCacheLoader) target).totalLength) {
                    VideoCacheLoader.finishDownload((VideoCacheLoader) target);
                }
            } catch (Throwable e) {
                // A failure while closing does not affect the download
            }
        }
    }

    /**
     * Type 10 targets a new type-8 adapter with its digest pool. Types 25 and 26 keep target at
     * its default of null, 27 sets null explicitly, and any other type targets a new type-6
     * adapter that wraps this one.
     */
    public AdAdapter(int type) {
        this.type = type;
        if (type != 10) {
            switch (type) {
                case 25:
                    return;
                case 26:
                    return;
                case 27:
                    target = null;
                    return;
                default:
                    target = new AdAdapter(this, 6);
                    return;
            }
        }
        target = new AdAdapter();
    }

    /**
     * Tells the Facebook rewarded ad's callback that the video completed, when that callback is
     * set.
     */
    @Override
    public void onComplete(MediaView mediaView) {
        FacebookRewardedAd rewardedAd = (FacebookRewardedAd) target;
        if (rewardedAd.adCallback != null) {
            rewardedAd.adCallback.onVideoComplete();
        }
    }
}
