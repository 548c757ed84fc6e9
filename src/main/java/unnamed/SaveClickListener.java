/*
 * Save button handler that passes the click to CropImage.onSaveClicked for the crop screen it
 * holds.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.cropimage.CropImage;

public final class SaveClickListener
    implements android.view.View.OnClickListener
{

    public SaveClickListener(CropImage cropimage)
    {
        cropImage = cropimage;
    }

    final CropImage cropImage;

    @Override
    public final void onClick(View view)
    {
        CropImage.onSaveClicked(cropImage);
    }
}
