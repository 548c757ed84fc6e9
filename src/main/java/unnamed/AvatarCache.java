package unnamed;

import android.graphics.Bitmap;

import com.pelvibex.call.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AvatarCache {
    private static AvatarCache instance = null;

    public HashMap bitmapCache = null;

    private AvatarCache() {
        this.bitmapCache = new HashMap(4, 0.850000f);
    }

    /**
     * Swaps the map under its lock and recycles the old bitmaps outside it, so lookups are not
     * held up. An empty map is left in place.
     */
    public final void clearCache() {
        HashMap buffers = this.bitmapCache;
        try {
            synchronized (this.bitmapCache) {
                if (this.bitmapCache.size() > 0) {
                    buffers = this.bitmapCache;
                    this.bitmapCache = new HashMap(10);
                }
            }
        } catch (Exception em) {
        }
        if (buffers != null) {
            try {
                Iterator iter = buffers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if ((entry.getValue() instanceof Bitmap)) {
                        try {
                            ImageUtils.recycleSafely((Bitmap) entry.getValue());
                        } catch (Exception em) {
                        }
                    }
                }
                buffers.clear();
            } catch (Exception em) {
            }
        }
    }

    public static AvatarCache getInstance() {
        if (AvatarCache.instance == null) {
            AvatarCache.instance = new AvatarCache();
        }
        return AvatarCache.instance;
    }

    /**
     * The cache holds either a circular bitmap or the marker 1. Callers always get a copy, so
     * recycling it leaves the cached bitmap intact.
     */
    public final Bitmap getAvatar(long contactId) {
        if (this.bitmapCache.containsKey(contactId)) {
            Object bm = this.bitmapCache.get(contactId);
            if (bm != null) {
                // 1 marks a contact without a usable photo
                if (bm.equals(Integer.valueOf(1))) {
                    return null;
                }
                // A recycled cached bitmap falls through and is loaded again.
                if (Bitmap.class.equals(bm.getClass())) {
                    if (!((Bitmap) bm).isRecycled()) {
                        Bitmap result = null;
                        try {
                            result = ((Bitmap) bm).copy(Bitmap.Config.ARGB_8888, false);
                            if (result == null) {
                                return null;
                            }
                            return result;
                        } catch (Exception em) {
                            return result;
                        }
                    }
                }
            }
        }
        Bitmap bitmap;
        // Id 0 gets the default header picture; any other id asks the phone SDK.
        if (contactId == 0) {
            bitmap = ResourceUtils.getBitmap(R.drawable.user_header_default);
        } else {
            bitmap = SdkLoader.getPhoneSdk().loadContactPhoto(Long.valueOf(contactId));
        }

        if (!ImageUtils.isNullOrRecycled(bitmap)) {
            bitmap = ImageUtils.toCircle(bitmap);
            if (!ImageUtils.isNullOrRecycled(bitmap)) {
                this.bitmapCache.put(contactId, bitmap);
                Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (result == null) {
                    return null;
                }
                return result;
            }
        }
        // Failures are stored as the marker, so the same contact is not loaded again until the
        // cache is cleared.
        this.bitmapCache.put(contactId, Integer.valueOf(1));
        return null;
    }
}
