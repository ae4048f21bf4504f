package share;

/**
 * The share page's ad-load answer as JobRunnable case 14 receives it: host is the share activity, which
 * shows the "ad load failed" toast.
 */
public final class ShareCallback {
    public final Object host;

    public ShareCallback(Object host) {
        this.host = host;
    }
}
