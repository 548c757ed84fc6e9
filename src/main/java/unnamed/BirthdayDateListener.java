/*
 * Turns the date picked in the birthday dialog into a zero-padded year-month-day string and
 * appends it as a birthday row.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

// 生日
final class BirthdayDateListener implements DatePickerDialog.OnDateSetListener
{
	final EditContactPage page;

	/**
	 * constructor
	 */
	BirthdayDateListener(EditContactPage page)
	{
		this.page = page;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth)
	{
		// DatePicker months are 0-based, so 1 is added: month 2 gives "3", padded to "03"; day 5
		// is padded to "05".
		String monthPart = "" + (monthOfYear + 1);
		String dayPart = String.valueOf(dayOfMonth);
		if (monthPart.length() < 2)
		{
			monthPart = "0" + monthPart;
		}
		if (dayPart.length() < 2)
		{
			dayPart = "0" + dayPart;
		}
		String dateString = year + "-" + monthPart + "-" + dayPart;
		BirthdayItem item = new BirthdayItem(1, null,
				dateString);
		// A null list with a single item and true is the same append call refreshItems uses to add
		// a row; 7 is the birthday type.
		this.page.birthdayListView.setItems(null, item,
				7, true);
	}
}
