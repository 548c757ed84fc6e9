/*
 * Receives row-count changes from the edit page's lists and shows or hides the matching divider;
 * only phone (1) and email (2) are handled, other types are ignored.
 */
package unnamed;

// 分组监听
final class FieldTypeListener implements ActionCallback {
	final EditContactPage page;

	/**
	 * constructor
	 */
	FieldTypeListener(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onAction(int changeType, Object fieldCount)
	{

		// The count arrives boxed as an Integer.
		int count = ((Integer) fieldCount).intValue();
		switch (changeType)
		{
		case 1: // phone
			EditContactPage.setViewVisible(count, page.phoneSplitLine);
			break;
		case 2: // email
			EditContactPage.setViewVisible(count, page.emailSplitLine);
			break;
		
		default:
			break;
		}
	}

}
