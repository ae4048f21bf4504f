// Library internal with no app job (not served): bare declaration so PaintFillTask compiles.
package connections;

public final class ConnectionPoolState {
    public ConnectionPoolState(scheduling.TaskScheduler scheduler, java.util.concurrent.TimeUnit unit) {
    }
}
