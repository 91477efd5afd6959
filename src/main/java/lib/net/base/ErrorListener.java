/*
 * Callback for the error codes reported through ErrorReporter.
 */
package lib.net.base;

public interface ErrorListener {

    void onError(int code);
}
