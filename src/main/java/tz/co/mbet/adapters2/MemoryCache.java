/*
 * Keeps bitmaps in an access-ordered LinkedHashMap and tracks their total byte size, evicting the
 * least recently used entries once the total passes a quarter of the maximum heap. put adjusts the
 * running size for a replaced entry before adding the new one, then trims.
 */
package tz.co.mbet.adapters2;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class MemoryCache {
    private final Map<String, Bitmap> cache = Collections.synchronizedMap(
            new LinkedHashMap<String, Bitmap>(10, 1.5f, true));//Last argument true for LRU ordering
    private long size = 0;//current allocated size
    /**
     * The constructor replaces this value; a 256 MB maximum heap, for example, gives a 64 MB
     * limit.
     */
    private long limit = 1000000;//max memory in bytes

    public MemoryCache() {
        //use 25% of available heap size
        setLimit(Runtime.getRuntime().maxMemory() / 4);
    }

    private void setLimit(long new_limit) {
        limit = new_limit;
    }

    public Bitmap get(String id) {
        try {
            // A stored null value also makes get return null.
            if (!cache.containsKey(id))
                return null;
            return cache.get(id);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void put(String id, Bitmap bitmap) {
        try {
            // Subtracting the old bitmap first keeps size accurate when an id is stored again.
            if (cache.containsKey(id))
                size -= sizeOf(cache.get(id));
            cache.put(id, bitmap);
            size += sizeOf(bitmap);
            trimToSize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void trimToSize() {
        // Entries are removed from the oldest until size is at or below the limit, so a new bitmap
        // larger than the limit can evict everything, itself included.
        if (size > limit) {
            Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();//least recently accessed item will be the first one iterated
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                size -= sizeOf(entry.getValue());
                iter.remove();
                if (size <= limit)
                    break;
            }
        }
    }

    public void clear() {
        try {
            cache.clear();
            // size is reset together with the map so the running total matches the now empty
            // cache.
            size = 0;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    private long sizeOf(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        // Bytes are row bytes times height; a 100x50 ARGB_8888 bitmap has 400 bytes per row, so
        // 400 × 50 = 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
