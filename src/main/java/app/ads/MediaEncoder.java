/*
 * Holds the state of one video encode: the owning exporter, the MediaCodec, the MediaMuxer and a
 * finished flag. Each constructor sets just one of the two exporter kinds and leaves the other
 * null; all other fields start unset.
 */
package app.ads;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import app.video.export.ColorVideoExporter;
import app.video.export.VideoExporter;

public final class MediaEncoder {
    public ColorVideoExporter colorExporter;
    public VideoExporter videoExporter;
    public MediaCodec codec;
    public MediaMuxer muxer;
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean finished;

    public MediaEncoder(ColorVideoExporter colorExporter) {
        this.colorExporter = colorExporter;
    }

    public MediaEncoder(VideoExporter videoExporter) {
        this.videoExporter = videoExporter;
    }
}
