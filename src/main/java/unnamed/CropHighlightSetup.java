/*
 * Builds the initial crop highlight on the UI thread after CropLayoutTask has captured the image
 * matrix. It sizes a rectangle centered in the bitmap, either from the requested output size or
 * from 4/5 of the shorter side shaped by the aspect ratio. It then copies the matrix into a new
 * CropHighlight and styles it. Finally it adds the highlight to the image view's highlight list
 * and selects it when it is the only one.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.cropimage.CropImage;
import com.evsafen.voip.widget.cropimage.CropImageView;

final class CropHighlightSetup
    implements Runnable
{

    CropHighlightSetup(CropLayoutTask task)
    {
        this.task = task;
    }

    final CropLayoutTask task;

    @Override
    public final void run()
    {
        CropLayoutTask croplayouttask = task;
        CropHighlight crophighlight = new CropHighlight(CropImage.getImageView(croplayouttask.cropImage));
        int bitmapWidth = CropImage.getBitmap(croplayouttask.cropImage).getWidth();
        int bitmapHeight = CropImage.getBitmap(croplayouttask.cropImage).getHeight();
        Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        // These 4/5 sizes are used only in the test below. When they come out equal, as for a
        // square bitmap, the aspect-based branch runs even if the output sizes differ.
        int reducedWidth = bitmapWidth * 4 / 5;
        int reducedHeight = bitmapHeight * 4 / 5;
        int cropWidth;
        int cropHeight;
        // Distinct output sizes are used directly, capped at the bitmap's size; for example,
        // output 600x300 on a 400x800 bitmap gives 400x300.
        if(CropImage.getOutputX(croplayouttask.cropImage) != CropImage.getOutputY(croplayouttask.cropImage) && reducedWidth != reducedHeight)
        {
            cropWidth = CropImage.getOutputX(croplayouttask.cropImage);
            cropHeight = CropImage.getOutputY(croplayouttask.cropImage);
            if(cropWidth > bitmapWidth)
                cropWidth = bitmapWidth;
            if(cropHeight > bitmapHeight)
                cropHeight = bitmapHeight;
        } else
        {
            // Otherwise the width starts at 4/5 of the shorter side: a 1000x800 bitmap gives 640.
            // With aspect 4:3 the height becomes 3*640/4 = 480. With 3:4 the width becomes 480 and
            // the height 640. With no aspect set, the rect is 640x640.
            cropWidth = Math.min(bitmapWidth, bitmapHeight) * 4 / 5;
            if(CropImage.getAspectX(croplayouttask.cropImage) != 0 && CropImage.getAspectY(croplayouttask.cropImage) != 0)
            {
                if(CropImage.getAspectX(croplayouttask.cropImage) > CropImage.getAspectY(croplayouttask.cropImage))
                {
                    cropHeight = CropImage.getAspectY(croplayouttask.cropImage) * cropWidth / CropImage.getAspectX(croplayouttask.cropImage);
                } else
                {
                    int narrowWidth = CropImage.getAspectX(croplayouttask.cropImage) * cropWidth / CropImage.getAspectY(croplayouttask.cropImage);
                    cropHeight = cropWidth;
                    cropWidth = narrowWidth;
                }
            } else
            {
                cropHeight = cropWidth;
            }
        }
        // Centers the rect in the bitmap: 640x480 on 1000x800 gives left 180 and top 160.
        int left = (bitmapWidth - cropWidth) / 2;
        int top = (bitmapHeight - cropHeight) / 2;
        RectF rectf = new RectF(left, top, cropWidth + left, cropHeight + top);
        Matrix matrix = croplayouttask.imageMatrix;
        boolean circle = CropImage.isCircleCrop(croplayouttask.cropImage);
        boolean hasAspect = CropImage.getAspectX(croplayouttask.cropImage) != 0 && CropImage.getAspectY(croplayouttask.cropImage) != 0;
        // Circle crops always keep a fixed aspect, even when no aspect ratio was requested.
        boolean fixedAspect = circle ? true : hasAspect;
        // The matrix is copied, so later changes to the view's matrix do not move this highlight.
        crophighlight.matrix = new Matrix(matrix);
        crophighlight.cropRect = rectf;
        crophighlight.imageRect = new RectF(rect);
        crophighlight.fixedAspect = fixedAspect;
        crophighlight.circle = circle;
        crophighlight.aspectRatio = crophighlight.cropRect.width() / crophighlight.cropRect.height();
        crophighlight.displayRect = crophighlight.getDisplayRect();
        crophighlight.outsidePaint.setARGB(125, 50, 50, 50);
        crophighlight.dimPaint.setARGB(125, 50, 50, 50);
        crophighlight.borderPaint.setStrokeWidth(3.0F);
        crophighlight.borderPaint.setStyle(Paint.Style.STROKE);
        crophighlight.borderPaint.setAntiAlias(true);
        crophighlight.mode = HighlightMode.NONE;
        Resources resources = crophighlight.view.getResources();
        crophighlight.widthIcon = resources.getDrawable(R.drawable.widgetview_image_crop_width_ico);
        crophighlight.heightIcon = resources.getDrawable(R.drawable.widgetview_image_crop_height_ico);
        crophighlight.indicatorIcon = resources.getDrawable(R.drawable.widgetview_image_crop_indicator_ico);
        CropImageView cropimageview = CropImage.getImageView(croplayouttask.cropImage);
        cropimageview.highlights.add(crophighlight);
        cropimageview.invalidate();
        CropImage.getImageView(task.cropImage).invalidate();
        // A highlight is auto-selected and stored as CropImage's current highlight only when it is
        // the only one in the list.
        if(CropImage.getImageView(task.cropImage).highlights.size() == 1)
        {
            task.cropImage.cropHighlight = (CropHighlight)CropImage.getImageView(task.cropImage).highlights.get(0);
            task.cropImage.cropHighlight.selected = true;
        }
    }
}
