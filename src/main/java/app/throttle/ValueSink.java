package app.throttle;

/**
 * Receiver of values; ThrottledSink wraps one to rate-limit what reaches it.
 */
public interface ValueSink<T> {
    /**
     * Passes a value to this sink.
     *
     * @param value the value to emit
     */
    void emit(T value);
}
