package unnamed;

import com.android.volley.Cache;

/**
 * Stores nothing: get always misses with null, and put, invalidate, remove and clear discard
 * everything.
 */
public class NoOpCache implements Cache {
    @Override
    public void initialize() {}

    @Override
    public Cache.Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Cache.Entry metadata) {}

    @Override
    public void invalidate(String key, boolean fullExpire) {}

    @Override
    public void remove(String key) {}

    @Override
    public void clear() {}
}
