package unnamed;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

/**
 * Writes the picked date into the EditText as year-month-day with a zero-padded month and day.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CTE_W widget;
    final EditText editText;

    public DateSetListener(CTE_W textwatcher2, EditText editText2) {
        this.widget = textwatcher2;
        this.editText = editText2;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // DatePicker months are zero-based, so one is added: January arrives as 0 and is written
        // as 01.
        int i4 = i2+1;
        // For 2024, month index 2 and day 5, the result is "2024-03-05"; values of 10 and above
        // are kept unpadded.
        String valueOf = new StringBuilder().append(i).append("-").append(TextUtils.replace(new StringBuilder().append(i4).toString(), new String[]{new StringBuilder().append(i4).toString()}, new String[]{i4 < 10 ? "0" + i4 : new StringBuilder().append(i4).toString()})).append("-").append(TextUtils.replace(String.valueOf(i3), new String[]{String.valueOf(i3)}, new String[]{i3 < 10 ? "0" + i3 : String.valueOf(i3)}).toString()).toString();
        this.editText.setText(valueOf);
    }
}
