// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.request;

public class DownloadRequest  {
    public boolean needsLengthCheck() { return false; }
    public void onWrite() {}
    public void onFinish() {}
    public void release() {}
}
