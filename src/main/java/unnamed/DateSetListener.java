/*
 * Receives the date picked in a DatePickerDialog and writes it into the given EditText as a
 * zero-padded year-month-day string.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CTE_W widget;
    final EditText editText;

    public DateSetListener(CTE_W widget, EditText editText) {
        this.widget = widget;
        this.editText = editText;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so January arrives as 0 and must be shifted up by one.
        int month = monthOfYear+1;
        // Each TextUtils.replace swaps the whole number for its two-digit form when it is below
        // 10. For example, year y with monthOfYear 2 and day 5 gives "y-03-05".
        String date = new StringBuilder().append(year).append("-").append(TextUtils.replace(new StringBuilder().append(month).toString(), new String[]{new StringBuilder().append(month).toString()}, new String[]{month < 10 ? "0" + month : new StringBuilder().append(month).toString()})).append("-").append(TextUtils.replace(String.valueOf(dayOfMonth), new String[]{String.valueOf(dayOfMonth)}, new String[]{dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth)}).toString()).toString();
        this.editText.setText(date);
    }
}
