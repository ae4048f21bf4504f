// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.connection;

public class ConnectionManager  {
    public final Guard guard = new Guard();
    public long generation;

    public static class Guard {
        public void verify() {}
    }
}
