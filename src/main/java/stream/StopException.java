/*
 * Ends a traversal from inside a consumer. stop throws the single shared instance, and because
 * fillInStackTrace returns this, no stack is recorded when that instance is built.
 */
package stream;

/**
 * Thrown only to end a traversal early; forEach catches it. One shared instance without a stack
 * trace, since it carries no information.
 */
final class StopException extends RuntimeException {
    private static final StopException INSTANCE = new StopException();

    private StopException() {
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

    static void stop() {
        throw INSTANCE;
    }
}
