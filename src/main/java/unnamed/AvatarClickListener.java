/*
 * Handles a tap on the contact's avatar by opening an action sheet with two photo sources: camera
 * (id 0) and local gallery (id 1). AvatarSourceListener receives the chosen id and starts the
 * matching activity.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

import java.util.ArrayList;

// 头像
final class AvatarClickListener implements View.OnClickListener
{
	final EditContactPage page;

	/**
	 * constructor
	 */
	AvatarClickListener(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View v)
	{
		// Resets the shared temp image path before the user picks; AvatarSourceListener sets it
		// again for the option chosen.
		page.tempImagePath = StoragePaths.getTempMediaFile();
		// 显示选项列表
		AddContactDialog actionSheet = new AddContactDialog(this.page.getEntityActivity());
		actionSheet.setTitle(ResourceUtils.getString(R.string.public_user_head_set_select));
		// The ids 0 and 1 are the values AvatarSourceListener.onItemSelected switches on, so they
		// must stay in step with it.
		ArrayList options = new ArrayList(3);
		options.add(new ContactOption(0, ResourceUtils.getString(R.string.public_user_head_set_paizhao)));
		options.add(new ContactOption(1, ResourceUtils.getString(R.string.public_user_head_set_local)));
		actionSheet.setItemsWithCancel(options, true);
		actionSheet.setSelectListener(new AvatarSourceListener(this.page));
		actionSheet.show();
	}
}
