/*
 * Handles activity results for the avatar flow, keyed by request code. A camera shot (1) or
 * gallery pick (2) goes to startCrop, and a finished crop (3) stores the returned bitmap on the
 * page and redraws it. The page's tempImagePath links the camera step to the crop step.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.pelvibex.call.R;

import java.io.File;

final class PhotoResultListener implements PayCallback {
	final EditContactPage page;

	/**
	 * constructor
	 */
	PhotoResultListener(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onResult(TaskResult payResult)
	{
		Intent data = (Intent) payResult.data;
		String activityKey = String.valueOf(payResult.value);
		// A code of 0, the value of Activity.RESULT_CANCELED, leaves everything as it was.
		if (!"0".equals(String.valueOf(payResult.code)))
		{
			// 拍照完成
			if ("1".equals(activityKey))
			{
				try
				{
					// The camera wrote its image to tempImagePath, so the crop reads that file
					// rather than anything in the result Intent.
					this.page.startCrop(Uri
							.fromFile(new File(this.page.tempImagePath)));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// 裁剪完成
			else if ("3".equals(activityKey))
			{
				if (data != null)
				{
					try
					{
						// startCrop asked for return-data, so the bitmap comes back in the "data"
						// extra; photoChanged is set only when one arrives, otherwise a failure
						// toast is shown.
						this.page.photoBitmap = (Bitmap) data
								.getParcelableExtra("data");
						if (this.page.photoBitmap != null)
						{
							this.page.photoChanged = true;
							this.page.updatePhoto();
						}
						else
						{
							Toast
									.makeText(
											this.page.getEntityActivity(),
											ResourceUtils
													.getString(R.string.public_user_head_save_faile),
											Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			// 选择照片
			else if ("2".equals(activityKey))
			{
				if (data != null)
				{
					try
					{
						// The gallery's content Uri is passed straight to the crop.
						this.page.startCrop(data.getData());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
	}

}
