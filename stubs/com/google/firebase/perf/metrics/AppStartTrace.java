// Stand-in for an internal of Firebase Performance (not served here): declaration only, no caller in the app runs it.
package com.google.firebase.perf.metrics;

public final class AppStartTrace {
    public Object onCreateTime;
    public boolean isStartedFromBackground;
}
