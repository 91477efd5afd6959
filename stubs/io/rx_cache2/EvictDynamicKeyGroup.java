// Stand-in for RxCache's EvictDynamicKeyGroup: whether the selected entry is dropped before the call.
package io.rx_cache2;

public class EvictDynamicKeyGroup {
    private final boolean evict;

    public EvictDynamicKeyGroup(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
