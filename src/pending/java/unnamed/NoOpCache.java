package unnamed;

/**
 * Stores nothing: get always misses with null, and put and clear discard everything.
 */
public class NoOpCache implements Cache {
    @Override
    public void sync() {}

    @Override
    public Cache.Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Cache.Entry metadata) {}

    @Override
    public void clear() {}
}
