package unnamed;

import android.graphics.Bitmap;

/**
 * 联系人头像
 */
public final class AvatarLoader {
    /**
     * Only positive ids are loaded, with corner radius 8 and no caching. Null for other ids, a
     * missing photo or any exception.
     */
    public static Bitmap getAvatarThumbnail(long contactId) {
        if (contactId > 0) {
            try {
                Bitmap bitmap = SdkLoader.getPhoneSdk().loadContactPhoto(Long.valueOf(contactId));
                if (!ImageUtils.isNullOrRecycled(bitmap)) {
                    return ImageUtils.toRoundedBitmap(bitmap, 8.0F, true);
                }
            } catch (Exception em) {
            }
            return null;
        }
        return null;
    }
}
