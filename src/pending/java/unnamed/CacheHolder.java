/*
 * Groups three caches, each built with 256 as its size, and a 32-slot drawable array, all created
 * once in the constructor.
 */
package unnamed;

public class CacheHolder {

    public Cache<CachedDrawable> tertiaryCache;
    public CachedDrawable[] itemArray;
    public Cache<CachedItem> primaryCache;
    public Cache<CachedItem> secondaryCache;

    public CacheHolder() {
        this.primaryCache = new FixedSizeCache<>(256);
        this.secondaryCache = new FixedSizeCache<>(256);
        this.tertiaryCache = new FixedSizeCache<>(256);
        this.itemArray = new CachedDrawable[32];
    }
}
