// Stand-in for an internal of Firebase Performance (not served here): declaration only, no app job.
package app.monitor;

import java.util.concurrent.Executor;

import app.perf.PerfConfig;
import app.perf.PerfSettings;

public final class PerfMonitor {
    public PerfMonitor(PerfSettings first, PerfSettings second, PerfConfig config, Executor executor) {
    }
}
