package app.tasks;

import java.io.IOException;

public class ExecutorException extends RuntimeException {
    /**
     * No message of its own; the cause supplies the text.
     */
    public ExecutorException(IOException ioException) {
        super(ioException);
    }

    public ExecutorException(Exception exception) {
        super("An exception was thrown by an Executor", exception);
    }
}
