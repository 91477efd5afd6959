// Stand-in for the app's ad SDK (in-house, not published): why an ad failed. The stand-in network
// always has an ad, so nothing here makes one; listeners only name it.
package lib.ad.model;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + "}";
    }
}
