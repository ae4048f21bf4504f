package app.config;

/**
 * A source of a picture pack for DispatchTask's kind 9 (built by DispatchTask(PackSource); nothing
 * in the app builds one).
 */
public interface PackSource {
}
