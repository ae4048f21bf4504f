/*
 * Renders a coloring picture into an MP4 video in which regions fill one at a time, each as a
 * circle growing from its click point. The constructor builds the scale matrix, the paints and an
 * overlay holding the gray image and the lines. run sets up an AVC encoder with an input surface
 * and a muxer, calls drawFrame on the exporter held by the encoder once per frame, and drains the
 * encoded buffers into the file. drawFrame carries state across calls: the phase, the next region
 * index, the animating and finished regions, and the holes cut into the overlay. saveResult then
 * records and announces the outcome.
 */
package app.video.export;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.dao.PackDao;

import app.ads.MediaEncoder;

import util.CollectionUtils;

import com.lannovio.color.colorpaint.data.bean.ColorPicInfo;
import com.lannovio.color.colorpaint.data.bean.GenEvent;
import com.lannovio.color.colorpaint.data.bean.IncidentalInfo;
import com.lannovio.color.colorpaint.data.bean.Region;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;


public final class ColorVideoExporter implements Runnable {
    /**
     * Width of every video frame in pixels; the height follows from the picture's aspect ratio.
     */
    public final int outputWidth = 500;
    public final MediaEncoder encoder;
    public final String imgId;
    public final String outputPath;
    public final ColorPicInfo info;
    /**
     * Overlay drawn over the fills on every frame. It starts as the gray image (or white) plus the
     * lines, and each finished region is cleared to transparency in it.
     */
    public final Bitmap frameBitmap;
    public final Canvas frameCanvas;
    public final Matrix matrix = new Matrix();
    public final Paint fillPaint;
    public final Paint clearPaint;
    /**
     * Regions whose animation has ended; on later frames each is drawn in full beneath the
     * overlay.
     */
    public final ArrayList<Region> drawnRegions = new ArrayList<>();
    /**
     * Regions still animating, mapped to a frame counter that starts at 1; a region leaves once
     * its counter passes 5.
     */
    public final HashMap<Region, Integer> activeRegions = new HashMap<>();
    /**
     * Counter that drawFrame uses to space out the start of new regions.
     */
    public int phase = 1;
    /**
     * Index in mRegionList of the next region to start.
     */
    public int regionIndex = 0;
    public final Path tmpPath = new Path();

    public ColorVideoExporter(ColorPicInfo colorPicInfo, String imgId, String outputPath) {
        this.info = colorPicInfo;
        encoder = new MediaEncoder(this);
        this.imgId = imgId;
        this.outputPath = outputPath;
        final int targetWidth = outputWidth;
        // The height keeps the aspect ratio in integer arithmetic and is rounded up to even,
        // matching the size computed in run. For example, a 1000x1503 picture gives 751, so the
        // frame is 500x752 and the scale is 0.5.
        final int targetHeight = colorPicInfo.height * outputWidth / colorPicInfo.width;
        final int frameHeight = targetHeight % 2 == 0 ? targetHeight : (targetHeight + 1);
        final float scale = (float) targetWidth / colorPicInfo.width;
        matrix.postScale(scale, scale);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0.5f);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setStrokeWidth(0.5f);
        clearPaint.setAntiAlias(true);

        Paint linePaint = new Paint();

        // For texture pictures, fillPaint samples the texture through the scale matrix, so the
        // growing circles show the texture. Lines use the texture too only when lineType is also
        // texture.
        if ("texture".equals(colorPicInfo.picType)) {
            final BitmapShader bitmapShader = new BitmapShader(colorPicInfo.mTextureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(matrix);
            fillPaint.setShader(bitmapShader);
            fillPaint.setFilterBitmap(true);
            final BitmapShader lineShader = new BitmapShader(colorPicInfo.mTextureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Lines are drawn scaled by the same matrix, so their texture is scaled with them.
            lineShader.setLocalMatrix(matrix);
            if ("texture".equals(colorPicInfo.lineType)) {
                linePaint.setShader(lineShader);
            }
        }

        frameBitmap = Bitmap.createBitmap(targetWidth, frameHeight, Bitmap.Config.ARGB_8888);
        frameCanvas = new Canvas(frameBitmap);

        // Without a gray image the overlay starts as opaque white.
        if (colorPicInfo.mGrayBitmap != null) {
            frameCanvas.drawBitmap(colorPicInfo.mGrayBitmap, matrix, null);
        } else {
            frameCanvas.drawColor(Color.WHITE);
        }
        if (!"none".equals(colorPicInfo.lineType) && colorPicInfo.mLineList.size() > 0) {
            for (IncidentalInfo incidentalInfo : colorPicInfo.mLineList) {
                int drawColor = Color.BLACK;
                // A line with an empty or unparsable color is drawn black.
                if (!TextUtils.isEmpty(incidentalInfo.color)) {
                    try {
                        drawColor = Color.parseColor(incidentalInfo.color);
                    } catch (Exception ignored) {
                    }
                }
                linePaint.setColor(drawColor);
                // Each line path is copied into tmpPath before scaling, so the picture's own path
                // stays in picture coordinates.
                tmpPath.reset();
                tmpPath.set(incidentalInfo.path);
                tmpPath.transform(matrix);
                frameCanvas.drawPath(tmpPath, linePaint);
            }
        }
    }

    /**
     * Draws one frame in layers: white, then the finished regions (or the whole texture for
     * texture pictures), then the overlay with its holes, then the growing circles on top. It then
     * moves regions whose animation has ended into drawnRegions and cuts their area out of the
     * overlay.
     */
    public final void drawFrame(Canvas canvas) {
        final ArrayList<Region> regions = drawnRegions;
        final Paint paint = fillPaint;
        final ColorPicInfo colorDetailInfo = info;
        long frameStart = System.currentTimeMillis();

        canvas.save();
        canvas.drawColor(Color.WHITE);

        // A malformed fillColor is drawn white, as the middle page's replay draws it.
        try {
            if ("colored".equals(colorDetailInfo.picType)) {
                final Path path = new Path();
                for (Region region : regions) {
                    paint.setColor(Color.WHITE);
                    try {
                        paint.setColor(Color.parseColor(region.fillColor));
                    } catch (Exception ignored) {
                    }
                    path.reset();
                    path.addPath(region.path, matrix);
                    canvas.drawPath(path, paint);
                }
            } else if ("texture".equals(colorDetailInfo.picType)) {
                canvas.drawBitmap(colorDetailInfo.mTextureBitmap, matrix, null);
            }
        } catch (Exception ignored) {
        }
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        // Phase starts at 1, so the first call starts a region only if none is animating. Phase
        // then becomes 2 and after that cycles 2, 3, 4, 5, because phase 5 is set to 1 and then
        // incremented. New regions start at phases 2 and 4, one every two frames, which matches
        // the two frames per region that run budgets.
        if (phase <= 5) {
            // Load the next region
            if (activeRegions.isEmpty() && phase == 1) {
                Region next = null;
                if (regionIndex < colorDetailInfo.mRegionList.size()) {
                    next = colorDetailInfo.mRegionList.get(regionIndex);
                }
                if (next != null) {
                    activeRegions.put(next, new Integer(1));
                    regionIndex++;
                }
            }
            if (phase == 2 || phase == 4) {
                Region next = null;
                if (regionIndex < colorDetailInfo.mRegionList.size()) {
                    next = colorDetailInfo.mRegionList.get(regionIndex);
                }
                if (next != null) {
                    activeRegions.put(next, new Integer(1));
                    regionIndex++;
                }
            }
            if (phase == 5) {
                phase = 1;
            }
        } else {
            phase = 1;
        }
        phase++;
        // Draw
        try {
            final Path path = new Path();
            for (Region region : activeRegions.keySet()) {
                // The radius grows each frame by one fifth of the integer from
                // CollectionUtils.getPathLength and reaches the whole value at counter 5. With a
                // value of 400 the radii are 80, 160, 240, 320 and 400.
                final int length = CollectionUtils.getPathLength(region.path) / 5;
                final Integer idx = activeRegions.get(region);
                final float step = (float) length * idx;
                if ("colored".equals(colorDetailInfo.picType)) {
                    // drawn white when malformed, so the region still advances and finishes
                    paint.setColor(Color.WHITE);
                    try {
                        paint.setColor(Color.parseColor(region.fillColor));
                    } catch (Exception ignored) {
                    }
                }
                path.reset();
                final Path tmp = new Path();
                tmp.addCircle(region.clickX, region.clickY, step, Path.Direction.CCW);
                // Intersecting the circle with the region path keeps the fill inside the region.
                tmp.op(region.path, Path.Op.INTERSECT);
                path.addPath(tmp, matrix);
                canvas.drawPath(path, paint);
                // The counter rises after drawing, so a region is drawn with counters 1 to 5 and
                // holds 6 when the loop below removes it.
                activeRegions.put(region, new Integer(idx + 1));
            }
        } catch (Exception e) {
            Log.e("draw error", e.getLocalizedMessage());
        }
        // Removal goes through the entry iterator so the map can change while it is walked.
        Iterator<Map.Entry<Region, Integer>> iterator = activeRegions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Region, Integer> entry = iterator.next();
            if (entry.getValue() > 5) {
                drawnRegions.add(entry.getKey());
                tmpPath.reset();
                tmpPath.set(entry.getKey().path);
                tmpPath.transform(matrix);
                // Clearing the region from the overlay lets its full fill, drawn beneath it on
                // later frames, show through.
                frameCanvas.drawPath(tmpPath, clearPaint);
                iterator.remove();
            }
        }
        canvas.restore();
        long endTime = System.currentTimeMillis();
        // The product compares elapsed milliseconds with 33.334, so the sleep happens only for 33
        // ms or less and its argument is never negative.
        if ((endTime - frameStart) * 1000 < 33334L) {
            try {
                // the rest of the 33 ms frame, so frames are spaced at 30 fps whatever the render time
                Thread.sleep(33L - (endTime - frameStart));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Passes imgId and the path to PackDao.updateVideoPath only when both are non-empty, but posts
     * a sticky GenEvent in every case, even with a null path. It also frees the shared picture
     * when that picture belongs to imgId. Setting loaded first leaves finished as the only flag
     * recycleImage still checks.
     */
    public final void saveResult(String savePath) {
        String imgId = this.imgId;
        if (!TextUtils.isEmpty(savePath)
                && !TextUtils.isEmpty(imgId)) {
            PackDao.getInstance().updateVideoPath(imgId, savePath);
        }
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new GenEvent(imgId, savePath));
        ColorPicManager manager = ColorPicManager.getInstance();
        if (!TextUtils.isEmpty(imgId)) {
            ColorPicInfo current = manager.currentInfo;
            if (current != null && imgId.equals(current.imgId)) {
                manager.loaded = true;
                manager.recycleImage();
            }
        }
    }

    @Override
    public final void run() {
        final int fps = 30;
        final ColorPicInfo colorDetailInfo = info;
        if (null == colorDetailInfo
                || colorDetailInfo.mLineList == null
                || colorDetailInfo.mRegionList == null) {
            return;
        }
        // Two frames per region at 30 fps, rounded up to whole seconds. For example, 45 regions
        // give 3 seconds and 90 frames, and 16 regions give 1.07, then 2 seconds. With 15 or fewer
        // regions the result is at most 1 second, and the check below ends the export.
        final float totalTime = Math.round(Math.ceil((float) (colorDetailInfo.mRegionList.size() * 2 / 30.0)));
        final int targetWidth = outputWidth;
        final int scaledHeight = (colorDetailInfo.height * outputWidth) / colorDetailInfo.width;
        final int targetHeight = scaledHeight % 2 == 0 ? scaledHeight : (scaledHeight + 1);
        final MediaEncoder myEncoder = encoder;
        final ColorVideoExporter exporter = myEncoder.colorExporter;

        // Too short for a video, invalid size or no output file: nothing is written
        if (totalTime <= 1.0f
                || targetWidth <= 0
                || targetHeight <= 0
                || TextUtils.isEmpty(outputPath)) {
            return;
        }

        // Here the encoder's finished flag marks that the muxer has started; it begins false and
        // becomes true once addTrack and start have run.
        myEncoder.finished = false;
        Surface surface = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", targetWidth, targetHeight);
            // 2.5 Mbit/s, 30 frames per second, a key frame every second, and input taken from a
            // Surface rather than from byte buffers.
            format.setInteger("bitrate", 2500000);
            format.setInteger("frame-rate", 30);
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger("i-frame-interval", 1);
            myEncoder.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            myEncoder.codec = MediaCodec.createEncoderByType("video/avc");
            myEncoder.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            surface = myEncoder.codec.createInputSurface();
            myEncoder.codec.start();
            ByteBuffer[] outputBuffers = myEncoder.codec.getOutputBuffers();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int frameCount = (int) totalTime * fps;
            int trackIndex = -1;
            // Each frame is drawn on the codec's input surface, then at most one output buffer is
            // taken, waiting up to 20 ms. Anything not taken here is left for the drain loop after
            // the input ends.
            for (int frame = 0; frame < frameCount; frame++) {
                Canvas canvas = surface.lockCanvas(new Rect(0, 0, targetWidth, targetHeight));
                exporter.drawFrame(canvas);
                surface.unlockCanvasAndPost(canvas);
                int outputIndex = myEncoder.codec.dequeueOutputBuffer(bufferInfo, 20000L);
                if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    continue;
                }
                // MediaMuxer can be started only once, so a second format change is treated as an
                // error.
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // output format changed: the muxer can start now
                    if (myEncoder.finished) {
                        throw new RuntimeException("start 2");
                    }
                    trackIndex = myEncoder.muxer.addTrack(myEncoder.codec.getOutputFormat());
                    myEncoder.muxer.start();
                    myEncoder.finished = true;
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = myEncoder.codec.getOutputBuffers();
                } else {
                    if (outputIndex < 0) {
                        throw new RuntimeException("exception result");
                    }
                    ByteBuffer buffer = outputBuffers[outputIndex];
                    if (buffer == null) {
                        throw new RuntimeException("read decode error");
                    }
                    // codec config data is not written as a sample
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec-specific data already reaches the muxer through the output
                        // format passed to addTrack.
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size != 0) {
                        if (!myEncoder.finished) {
                            throw new RuntimeException("media muxer not start");
                        }
                        if (trackIndex == -1) {
                            throw new RuntimeException("video track not start");
                        }
                        myEncoder.muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                    }
                    // Every dequeued buffer goes back to the codec, whether written or not, so the
                    // codec can reuse it.
                    myEncoder.codec.releaseOutputBuffer(outputIndex, false);
                }
            }
            // End of input: the encoder still holds frames drawn above. They are drained into the
            // muxer until the buffer flagged end of stream comes out, so none is lost.
            myEncoder.codec.signalEndOfInputStream();
            // The loop reads the flags of the last dequeued buffer, so it also stops if the
            // end-of-stream buffer already came out during the frame loop.
            while ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                int outputIndex = myEncoder.codec.dequeueOutputBuffer(bufferInfo, 20000L);
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (myEncoder.finished) {
                        throw new RuntimeException("start 2");
                    }
                    trackIndex = myEncoder.muxer.addTrack(myEncoder.codec.getOutputFormat());
                    myEncoder.muxer.start();
                    myEncoder.finished = true;
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = myEncoder.codec.getOutputBuffers();
                } else if (outputIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size != 0) {
                        if (trackIndex == -1) {
                            throw new RuntimeException("video track not start");
                        }
                        myEncoder.muxer.writeSampleData(trackIndex, outputBuffers[outputIndex], bufferInfo);
                    }
                    myEncoder.codec.releaseOutputBuffer(outputIndex, false);
                }
            }
            MediaCodec codec = myEncoder.codec;
            if (codec != null) {
                codec.stop();
                myEncoder.codec.release();
                myEncoder.codec = null;
            }
            surface.release();
            MediaMuxer muxer = myEncoder.muxer;
            if (muxer != null) {
                // stop is called only on a muxer that was started, since MediaMuxer rejects stop
                // before start.
                if (myEncoder.finished) {
                    muxer.stop();
                }
                myEncoder.muxer.release();
                myEncoder.muxer = null;
            }
            // The path is recorded only on the success path.
            if (exporter != null) {
                exporter.saveResult(outputPath);
            }
        } catch (Exception e) {
            // After a failure no path is recorded. Errors during cleanup are swallowed so the
            // resources still get released.
            try {
                MediaCodec codec = myEncoder.codec;
                if (codec != null) {
                    codec.stop();
                    myEncoder.codec.release();
                    myEncoder.codec = null;
                }
                MediaMuxer muxer = myEncoder.muxer;
                if (muxer != null) {
                    if (myEncoder.finished) {
                        muxer.stop();
                    }
                    myEncoder.muxer.release();
                    myEncoder.muxer = null;
                }
                if (surface != null) {
                    surface.release();
                }
            } catch (Exception ignored) {
            }
            // The event still goes out, with no path, so the pages learn that no video was made.
            if (exporter != null) {
                exporter.saveResult(null);
            }
        }
    }
}
