// Stand-in for a Kotlin library internal (internal to the library, so out of reach here): bare declaration so the
// library-internal files compile.
package result;

/** Kotlin Result helpers (ResultKt). */
public final class Results {
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Object failure(Throwable exception) {
        return new Failure(exception);
    }

    public static void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            throw new RuntimeException(((Failure) result).exception);
        }
    }
}
