/*
 * Hands the current bitmap to the UI thread through a BitmapUpdater and blocks on a latch until it
 * has been applied. It then runs CropImage's layout runnable on the same thread when
 * shouldRunLayout says so. It must not run on the handler's own thread, because the await would
 * wait for a post that could never run.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evsafen.voip.widget.cropimage.CropImage;

import java.util.concurrent.CountDownLatch;

public final class CropImageLoader
    implements Runnable
{

    public CropImageLoader(CropImage cropimage)
    {
        cropImage = cropimage;
    }

    final CropImage cropImage;

    @Override
    public final void run()
    {
        CountDownLatch countdownlatch = new CountDownLatch(1);
        Bitmap bitmap = CropImage.getBitmap(cropImage);
        CropImage.getHandler(cropImage).post(new BitmapUpdater(this, bitmap, countdownlatch));
        // Wait until the bitmap has been applied on the UI thread
        try
        {
            countdownlatch.await();
        }
        catch(InterruptedException interruptedexception)
        {
            throw new RuntimeException(interruptedexception);
        }
        if(CropImage.shouldRunLayout(cropImage))
            cropImage.layoutRunnable.run();
    }
}
