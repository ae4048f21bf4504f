// Stand-in for a Firebase Performance trace (not served here): keeps its start and stop times, sends nothing.
package com.google.firebase.perf.metrics;

public final class Trace {
    public final String name;
    public long startMs;
    public long stopMs;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = System.currentTimeMillis();
    }

    public void stop() {
        stopMs = System.currentTimeMillis();
    }
}
