package app.throttle;

/**
 * Wraps a {@link ValueSink} and drops emissions that arrive less than
 * 1000 ms after the previous emission has been forwarded to the underlying sink.
 *
 * @param <T> the type of elements passed to {@link #emit(Object)}
 */
public class ThrottledSink<T> implements ValueSink<T> {

    /** Underlying sink that receives the throttled emissions. */
    public final ValueSink<T> target;

    /** Timestamp (ms since epoch) of the last forwarded emission, or -1 if none yet. */
    public long lastEmitTime = -1;

    public ThrottledSink(final ValueSink<T> downstream) {
        this.target = downstream;
    }

    @Override
    public void emit(final T value) {
        // The initial -1 lets the first call through. Example: forwarded at 5000 ms, a call at
        // 5999 is dropped and one at 6000 passes.
        if (System.currentTimeMillis() - this.lastEmitTime >= 1000L) {
            this.target.emit(value);
            // Read after the downstream emit returns, so the 1000 ms window starts when forwarding
            // ends.
            this.lastEmitTime = System.currentTimeMillis();
        }
    }
}
