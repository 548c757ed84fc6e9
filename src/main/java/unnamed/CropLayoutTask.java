/*
 * Captures the crop view's image matrix and posts CropHighlightSetup to the handler.
 * CropHighlightSetup reads imageMatrix from this task to place the highlight.
 */
package unnamed;

import android.graphics.Matrix;

import com.evsafen.voip.widget.cropimage.CropImage;

public final class CropLayoutTask
    implements Runnable
{

    public CropLayoutTask(CropImage cropimage)
    {
        cropImage = cropimage;
        scale = 1.0F;
    }

    final CropImage cropImage;
    Matrix imageMatrix;
    float scale;

    @Override
    public final void run()
    {
        imageMatrix = CropImage.getImageView(cropImage).getImageMatrix();
        scale = 1.0F / scale;
        CropImage.getHandler(cropImage).post(new CropHighlightSetup(this));
    }
}
