// Stand-in for an ad-SDK internal (not served here): bare declaration, only the members the app's library-internal files name.
package app.value;

public class LongHolder  {
    public final long value;

    public LongHolder(long value) {
        this.value = value;
    }
}
