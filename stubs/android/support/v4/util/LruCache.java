// Stand-in for the support library's LruCache (obfuscated names), mapped onto android.util.LruCache:
// a(key) = get, a(maxSize) = trimToSize, d() = snapshot.
package android.support.v4.util;

import java.util.Map;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }

    public final V a(K key) {
        return get(key);
    }

    public final void a(int maxSize) {
        trimToSize(maxSize);
    }

    public final Map<K, V> d() {
        return snapshot();
    }
}
