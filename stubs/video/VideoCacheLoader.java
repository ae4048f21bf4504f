// Stand-in for a library internal (Pangle video cache, Firebase components or a private piece of Glide; none reachable here): bare declaration, only the members app/ads/AdAdapter.java names.
package video;

public class VideoCacheLoader  {
    public boolean successful;
    public long totalLength;
    public long startOffset;
    public final Object lock = new Object();
    public java.io.RandomAccessFile randomAccessFile;
    public java.io.File cacheFile;
    public VideoModel videoModel;

    public static void finishDownload(VideoCacheLoader loader) {}

    public static class VideoModel {
        public void Sn() {}
        public void Wx() {}
    }
}
