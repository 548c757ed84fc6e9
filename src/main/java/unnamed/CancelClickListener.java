/*
 * Cancel button handler: it reports result code 0 to the crop screen and then finishes it.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.cropimage.CropImage;

public final class CancelClickListener
    implements android.view.View.OnClickListener
{

    public CancelClickListener(CropImage cropimage)
    {
        cropImage = cropimage;
    }

    final CropImage cropImage;

    @Override
    public final void onClick(View view)
    {
        cropImage.setResult(0);
        cropImage.finish();
    }
}
