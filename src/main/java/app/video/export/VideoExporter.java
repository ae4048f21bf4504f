/*
 * Renders a reveal animation of bitmap layers into an H.264 encoder's input surface and muxes the
 * output into an MP4 file. run sets up the codec and muxer on the MediaEncoder session. It then
 * calls drawFrame on the session's exporter until every layer has been started and has settled,
 * drains the encoder, and calls finishExport. drawFrame starts up to two layers from sourceItems
 * per frame and grows each one's clipping circle for ten steps. It then moves the layer to
 * settled, where it is drawn in full. finishExport stores the path, posts the event and recycles
 * settled bitmaps, so no frame may be drawn after it.
 */
package app.video.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.view.Surface;

import app.ads.MediaEncoder;
import app.dao.PackDao;

import com.lannovio.color.colorpaint.data.bean.GenEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoExporter implements Runnable {
    public final String eventKey;
    public final String outputFile;

    public final Paint paint = new Paint();
    public final Matrix scaleMatrix = new Matrix();
    public final Path revealPath = new Path();

    public final int sourceWidth;
    public final int sourceHeight;
    public final float scale;
    /**
     * Output width in pixels; run derives the height from the source aspect ratio.
     */
    public final int outputSize = 512;

    public final Picture overlay;

    public final List<BitmapLayer> sourceItems;
    /**
     * Layers whose circle is still growing; settled holds layers drawn whole on every frame.
     */
    public final ArrayList<BitmapLayer> animating;
    public ArrayList<BitmapLayer> settled;
    /**
     * Position in sourceItems of the next layer to start; it advances even past a duplicate that
     * is skipped.
     */
    public int nextIndex;

    public VideoExporter(String key, int width, int height, Picture overlay, String outputFile, List<BitmapLayer> frames) {
        this.animating = new ArrayList<BitmapLayer>();
        this.settled = new ArrayList<BitmapLayer>();
        this.nextIndex = 0;

        this.eventKey = key;
        this.outputFile = outputFile;
        this.sourceItems = frames;
        this.sourceWidth = width;
        this.sourceHeight = height;
        this.nextIndex = 0;
        this.overlay = overlay;

        // Float division, so 1024 wide gives 0.5. A zero width gives Infinity instead of throwing,
        // and run rejects that case.
        this.scale = (float) this.outputSize / width;
        this.scaleMatrix.postScale(this.scale, this.scale);
    }

    /**
     * Shared by every draw in drawFrame and reset before each use.
     */
    public final Matrix bitmapMatrix = new Matrix();

    public final void drawFrame(Canvas canvas) {
        long start = System.currentTimeMillis();

        canvas.drawColor(Color.WHITE);

        for (BitmapLayer layer : settled) {
            Bitmap bitmap = layer.bitmap;
            if (bitmap == null || bitmap.isRecycled()) continue;
            canvas.save();
            this.bitmapMatrix.reset();
            // The translate is applied before the scale, so a point maps to ((x + left) * scale,
            // (y + top) * scale). With left 100 and scale 0.5, the bitmap's left edge lands at 50.
            this.bitmapMatrix.preTranslate(layer.bounds.left, layer.bounds.top);
            this.bitmapMatrix.postScale(this.scale, this.scale);
            canvas.drawBitmap(layer.bitmap, this.bitmapMatrix, this.paint);
            canvas.restore();
        }

        // The size check runs once before up to two additions, so 11 animating layers can become
        // 13.
        if (this.animating.size() < 12 && this.nextIndex < this.sourceItems.size()) {
            for (int i = 0; i < 2; ++i) {
                if (this.nextIndex < this.sourceItems.size()) {
                    BitmapLayer item = this.sourceItems.get(this.nextIndex);
                    if (!this.animating.contains(item)) {
                        this.animating.add(item);
                    }
                    this.nextIndex += 1;
                }
            }
        }

        for (BitmapLayer layer : this.animating) {
            // The step grows before drawing. A layer whose step starts at 0 is shown at steps 1 to
            // 10, then settles.
            layer.step = layer.step + 1;
            Bitmap bitmap = layer.bitmap;
            // A layer with no live bitmap is not drawn, but it steps and settles like the others.
            if (bitmap == null || bitmap.isRecycled()) continue;
            canvas.save();
            // The radius gains this much per step in source pixels. Radius 200 gives 20, reaching
            // 200 at step 10; radius 30 gives the floor of 5, reaching 50. The circle is then
            // mapped to output space by scaleMatrix.
            int growth = Math.max(layer.radius / 10, 5);
            this.revealPath.reset();
            this.revealPath.addCircle(layer.centerX, layer.centerY, growth * layer.step, Path.Direction.CCW);
            this.revealPath.transform(this.scaleMatrix);
            canvas.clipPath(this.revealPath);

            this.bitmapMatrix.reset();
            this.bitmapMatrix.preTranslate(layer.bounds.left, layer.bounds.top);
            this.bitmapMatrix.postScale(this.scale, this.scale);
            canvas.drawBitmap(layer.bitmap, this.bitmapMatrix, this.paint);
            canvas.restore();
        }

        if (!this.animating.isEmpty()) {
            try {
                // The iterator's remove lets layers leave animating during the walk without a
                // concurrent modification error.
                Iterator<BitmapLayer> iterator = this.animating.iterator();
                while (iterator.hasNext()) {
                    BitmapLayer item = iterator.next();
                    if (item.step >= 10) {
                        if (!this.settled.contains(item)) {
                            this.settled.add(item);
                        }
                        iterator.remove();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // The overlay is drawn last, on top of all layers, at the same scale. setMatrix replaces
        // the canvas matrix until restore.
        if (this.overlay != null) {
            canvas.save();
            this.bitmapMatrix.reset();
            this.bitmapMatrix.postScale(this.scale, this.scale);
            canvas.setMatrix(this.bitmapMatrix);
            canvas.drawPicture(this.overlay);
            canvas.restore();
        }

        long costTime = System.currentTimeMillis() - start;
        // Sleeps for the rest of the 33 ms frame, so frames are spaced at 30 fps.
        if (costTime * 1000L < 33334L) {
            try {
                // A 10 ms frame sleeps 23 ms, and a 33 ms frame sleeps 0; 34 ms or more skips the
                // sleep.
                Thread.sleep(33L - costTime);
            } catch (Exception ignored) {
            }
        }
    }

    public final void finishExport(String path) {
        String key = this.eventKey;
        // An empty path or key skips the stored update, but the sticky event is still posted with
        // whatever key and path were given.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(key)) {
            PackDao.getInstance().updateVideoPath(key, path);
        }
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new GenEvent(key, path));

        ColorPicManager mgr = ColorPicManager.getInstance();
        // The manager's cache is marked ready and released only when it belongs to this export's
        // key.
        if (!TextUtils.isEmpty(key) && mgr.cache != null && key.equals(mgr.cache.key)) {
            mgr.cacheReady = true;
            mgr.releaseCache();
        }

        // settled is nulled here, so drawFrame must not run after this.
        if (this.settled != null && !this.settled.isEmpty()) {
            // Only settled layers are recycled here; layers still animating or never started keep
            // their bitmaps.
            for (BitmapLayer layer : this.settled) {
                if (layer.bitmap != null && !layer.bitmap.isRecycled()) {
                    layer.bitmap.recycle();
                    layer.bitmap = null;
                }
            }
            this.settled.clear();
            this.settled = null;
        }
    }

    public final MediaEncoder session = new MediaEncoder(this);

    @Override
    public final void run() {
        // These early returns post no event.
        if (this.sourceItems == null || this.sourceItems.isEmpty()) return;
        if (this.sourceWidth == 0 || this.sourceHeight == 0) return;

        int outputWidth = this.outputSize;
        // Integer math: 1000×1500 gives 768, while 1000×999 gives 511, which is bumped to 512. The
        // height is kept even because 4:2:0 video halves each dimension for chroma.
        int outputHeight = this.sourceHeight * outputWidth / this.sourceWidth;
        if (outputHeight % 2 != 0) outputHeight++;

        MediaEncoder session = this.session;
        VideoExporter exporter = session.videoExporter;
        if (outputWidth <= 0 || outputHeight <= 0) return;
        String outputFile = this.outputFile;
        if (TextUtils.isEmpty(outputFile)) return;

        // finished marks whether the muxer has been started, and it decides whether stop is called
        // on cleanup.
        session.finished = false;
        Surface surface = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", outputWidth, outputHeight);
            // 2.5 Mbit/s at 30 fps, matching the roughly 33 ms pacing in drawFrame.
            format.setInteger("bitrate", 2500000);
            format.setInteger("frame-rate", 30);
            // Surface color format: frames are drawn into the encoder's input surface
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Requests a key frame every second.
            format.setInteger("i-frame-interval", 1);
            // The muxer is made before the codec. If the codec fails to start, cleanup releases
            // the muxer without stopping it, since finished is still false.
            session.muxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            (session.codec = MediaCodec.createEncoderByType("video/avc")).configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created after configure and before
            // start.
            surface = session.codec.createInputSurface();
            session.codec.start();
            // This legacy buffer array must be refetched when INFO_OUTPUT_BUFFERS_CHANGED is
            // reported.
            ByteBuffer[] outputBuffers = session.codec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The track index stays -1 until the encoder reports its output format.
            int trackIndex = -1;
            List<BitmapLayer> layers;
            // Render and encode frames until every layer has been started and has settled. A layer
            // listed twice settles once, so the settled count is not compared with the list.
            do {
                Canvas canvas = surface.lockCanvas(new Rect(0, 0, outputWidth, outputHeight));
                exporter.drawFrame(canvas);
                surface.unlockCanvasAndPost(canvas);
                // Waits up to 20000 µs (20 ms) and handles at most one output result per drawn
                // frame, so output can lag behind input.
                int bufferIndex = session.codec.dequeueOutputBuffer(info, 20000L);
                if (bufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // The format change is expected once, before any data. A second one throws,
                    // the catch block cleans up, and finishExport gets null.
                    if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Output format changed: add the track and start the muxer
                        if (session.finished) {
                            throw new RuntimeException("start 2");
                        }
                        trackIndex = session.muxer.addTrack(session.codec.getOutputFormat());
                        session.muxer.start();
                        session.finished = true;
                    } else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = session.codec.getOutputBuffers();
                    } else {
                        // Negative results other than the three handled codes are treated as
                        // errors.
                        if (bufferIndex < 0) {
                            throw new RuntimeException("exception result");
                        }
                        ByteBuffer buffer = outputBuffers[bufferIndex];
                        if (buffer == null) {
                            throw new RuntimeException("read decode error");
                        }
                        // Codec config data is not written as a sample
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // Setting the size to 0 keeps the configuration data out of the
                            // samples; the buffer is still released below.
                            info.size = 0;
                        }
                        if (info.size != 0) {
                            if (!session.finished) {
                                throw new RuntimeException("media muxer not start");
                            }
                            if (trackIndex == -1) {
                                throw new RuntimeException("video track not start");
                            }
                            session.muxer.writeSampleData(trackIndex, buffer, info);
                        }
                        session.codec.releaseOutputBuffer(bufferIndex, false);
                    }
                }
                // The condition is read after drawFrame, so the frame in which the last layers
                // reach step 10 is encoded, and then the loop ends.
                layers = exporter.sourceItems;
            } while (layers != null && !layers.isEmpty()
                    && (exporter.nextIndex < layers.size() || !exporter.animating.isEmpty()));
            // End of input: the encoder still holds frames drawn above. They are drained into the
            // muxer until the buffer flagged end of stream (4) comes out, so none is lost.
            session.codec.signalEndOfInputStream();
            // info keeps the flags of the last dequeued buffer. Try-again and other negative
            // results just repeat the wait until the end-of-stream flag appears.
            while ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                int bufferIndex = session.codec.dequeueOutputBuffer(info, 20000L);
                if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (session.finished) {
                        throw new RuntimeException("start 2");
                    }
                    trackIndex = session.muxer.addTrack(session.codec.getOutputFormat());
                    session.muxer.start();
                    session.finished = true;
                } else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = session.codec.getOutputBuffers();
                } else if (bufferIndex >= 0) {
                    // Unlike the main loop, data arriving here before a format change throws,
                    // because trackIndex is still -1.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size != 0) {
                        if (trackIndex == -1) {
                            throw new RuntimeException("video track not start");
                        }
                        session.muxer.writeSampleData(trackIndex, outputBuffers[bufferIndex], info);
                    }
                    session.codec.releaseOutputBuffer(bufferIndex, false);
                }
            }
            // The codec is stopped before the surface feeding it is released. The muxer is stopped
            // only if it was started, because MediaMuxer.stop throws when it never started.
            MediaCodec codec = session.codec;
            if (codec != null) {
                codec.stop();
                session.codec.release();
                session.codec = null;
            }
            surface.release();
            MediaMuxer muxer = session.muxer;
            if (muxer != null) {
                if (session.finished) {
                    muxer.stop();
                }
                session.muxer.release();
                session.muxer = null;
            }
            // On success the event carries the written file path.
            exporter.finishExport(outputFile);
        } catch (Exception e) {
            // Cleanup mirrors the success path, releasing the codec, then the muxer, then the
            // surface. Errors here are swallowed so that finishExport still runs.
            try {
                MediaCodec codec = session.codec;
                if (codec != null) {
                    codec.stop();
                    session.codec.release();
                    session.codec = null;
                }
                MediaMuxer muxer = session.muxer;
                if (muxer != null) {
                    if (session.finished) {
                        muxer.stop();
                    }
                    session.muxer.release();
                    session.muxer = null;
                }
                if (surface != null) {
                    surface.release();
                }
            } catch (Exception ignored) {
            }
            // The event still goes out, with no path, so the pages learn that no video was made.
            exporter.finishExport(null);
        }
    }
}
