// Stand-in for an internal of Glide (cache key updater) (not served here): declaration only, no app job.
package h0;

public interface b_2 {
    void b(byte[] bytes, Object value, java.security.MessageDigest digest);
}
