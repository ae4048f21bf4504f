// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.listener;

public interface DownloadListener  {
    void onCanceled(app.request.DownloadRequest request, int code);
}
