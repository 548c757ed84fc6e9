/*
 * Starts the camera or the gallery picker for the avatar, depending on the option id chosen in the
 * action sheet. Request codes 1 and 2 are what PhotoResultListener matches on when the result
 * returns. The page's tempImagePath is the file the camera writes to and the crop step later
 * reads.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvibex.call.R;

import java.io.File;

// 头像
final class AvatarSourceListener implements OnItemSelectListener
{
	final EditContactPage page;

	/**
	 * constructor
	 */
	AvatarSourceListener(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onItemSelected(int which, AddContactDialog menu)
	{
		switch (which)
		{
		case 0: 
			// Reserves a new user image file so the camera's full-size output lands where
			// PhotoResultListener will look for it.
			this.page.tempImagePath = StoragePaths.newMediaFile(StorageLocation.USER, FileCategory.Image);

			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// "output" is the MediaStore.EXTRA_OUTPUT key, so the camera saves to this file
			// instead of returning a thumbnail.
			captureIntent.putExtra("output", Uri
					.fromFile(new File(this.page.tempImagePath)));
			// Request code 1 marks a camera result.
			this.page.getEntityActivity().startActivityForResult(captureIntent, 1);

			break;

		case 1:
			this.page.tempImagePath = StoragePaths.getTempMediaFile();

			Intent fileIntent = new Intent(Intent.ACTION_PICK);
			fileIntent.setType("image/*");
			// Request code 2 marks a gallery pick; the picked Uri comes back in the result Intent,
			// not at tempImagePath.
			this.page.getEntityActivity().startActivityForResult(Intent.createChooser(
					fileIntent, ResourceUtils.getString(R.string.public_user_head_set_photo)),2);
			break;

		default:
			break;
		}

	}
}
