/*
 * A shared instance answers membership checks; isVip reads no state and returns the same value on
 * every call.
 */
package base.vip;

/** Paid membership: the app has no way to buy one, so nobody is a member. */
public final class VipStatusManager {

    private static final VipStatusManager INSTANCE = new VipStatusManager();

    public static VipStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return false;
    }
}
