// Stand-in for Firebase Functions' HttpsCallableResult (not served here): the callable's returned data.
package g5;

public final class HttpsCallableResult {
    public final Object data;

    public HttpsCallableResult(Object data) {
        this.data = data;
    }
}
