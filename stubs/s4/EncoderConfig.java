// Stand-in for an internal of Crashlytics/datatransport (not served here): declaration only, no app job.
package s4;

public interface EncoderConfig {
}
