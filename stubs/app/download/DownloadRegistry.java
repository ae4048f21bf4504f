// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.download;

public class DownloadRegistry  {
    public static void remove(app.request.DownloadRequest request) {}
}
