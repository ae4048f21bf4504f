// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.common;

public class ResultHandler  {
    public static void handleResult(ResultHandler handler, java.io.Serializable result) {}
}
