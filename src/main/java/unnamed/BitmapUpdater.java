/*
 * Posted by CropImageLoader to CropImage's handler. It applies a bitmap to the crop view and then
 * releases the waiting loader through the latch.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evsafen.voip.widget.cropimage.CropImage;
import com.evsafen.voip.widget.cropimage.TouchImageBase;

import java.util.concurrent.CountDownLatch;

final class BitmapUpdater
    implements Runnable
{

    BitmapUpdater(CropImageLoader cropimageloader, Bitmap bitmap, CountDownLatch countdownlatch)
    {
        loader = cropimageloader;
        this.bitmap = bitmap;
        latch = countdownlatch;
    }

    final CropImageLoader loader;
    final Bitmap bitmap;
    final CountDownLatch latch;

    @Override
    public final void run()
    {
        // The view gets the new bitmap before the old one is recycled, so the view no longer holds
        // the recycled bitmap. The swap is skipped when the bitmap is null or already current.
        if(bitmap != CropImage.getBitmap(loader.cropImage) && bitmap != null)
        {
            ((TouchImageBase)CropImage.getImageView(loader.cropImage)).setBitmapResetBase(bitmap, true);
            CropImage.getBitmap(loader.cropImage).recycle();
            CropImage.setBitmap(loader.cropImage, bitmap);
        }
        if(CropImage.getImageView(loader.cropImage).getScale() == 1.0F)
            CropImage.getImageView(loader.cropImage).center();
        // The latch is counted down on every path, so the loader's await always returns.
        latch.countDown();
    }
}
