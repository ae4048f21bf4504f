// Stand-in for an internal of an SDK event loop (not served here): declaration only, no caller in the app runs it.
package common;

public final class EventQueue {
    public final Queue queue = new Queue();

    public void handle(QueueEvent event) {
    }

    public static final class Queue {
        private final java.util.concurrent.LinkedBlockingQueue<Object> items = new java.util.concurrent.LinkedBlockingQueue<>();

        public Object remove() throws InterruptedException {
            return items.take();
        }
    }
}
