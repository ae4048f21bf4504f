// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.download;

public class DownloadTask  {
    public app.request.DownloadRequest request;
    public java.io.File dataFile;
    public java.io.File cacheFile;
    public volatile boolean canceled;
    public java.util.List listeners = new java.util.ArrayList();

    public void notifySuccess(app.request.DownloadRequest request, int code) {}
    public static void notifyFailure(DownloadTask task, app.request.DownloadRequest request, int code, String message) {}
    public static void markComplete(DownloadTask task) {}
    public static void closeQuietly(DownloadTask task, Object closeable) {}
}
