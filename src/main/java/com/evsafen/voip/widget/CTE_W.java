/*
 * Editable list of one kind of contact field, chosen by mode. Going by the item classes built for
 * each mode, 1 is phone, 2 email, 3 IM, 4 address, 5 organization, 6 nickname and 7 birthday.
 * setItems prepares the inflater and the row layout parameters, then calls addItemView for each
 * row; every row's focus, click, delete and type listeners are handed this widget. getContactItems
 * reads the rows back into typed items. updateLines and updateDeleteButtons repaint rows using
 * itemCount, which within this class only setItems refreshes. setItems never clears old rows, so
 * each call appends.
 */
package com.evsafen.voip.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.Date;

import unnamed.ActionCallback;
import unnamed.AddContactDialog;
import unnamed.BirthdayItem;
import unnamed.ContactItem;
import unnamed.DateSetListener;
import unnamed.EditFocusListener;
import unnamed.EmailItem;
import unnamed.FillClickListener;
import unnamed.AddressItem;
import unnamed.Logger;
import unnamed.NicknameItem;
import unnamed.PhoneNumber;
import unnamed.OrgItem;
import unnamed.RemoveClickListener;
import unnamed.ResourceUtils;
import unnamed.StringUtil;
import unnamed.TypeClickListener;
import unnamed.ImItem;

//联系人细节视图（编辑界面）
public class CTE_W extends LinearLayout {
	public LinearLayout moreLayout;
	TextView typeText;
	EditText inputEdit;
	public ImageView iconImage;
	LinearLayout deleteLayout;
	LayoutParams itemParams;
	LayoutInflater inflater = null;
	View itemView = null;
	public ActionCallback changeListener = null;

	Boolean focusOnAdd = false;

	public int mode = 0;
	public int itemCount = 0;
	public boolean lastLineVisible = false;
	public AddContactDialog contactListener;
	public Context context;

	public CTE_W(Context context) {
		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public CTE_W(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	// 选择日期
	public static void showDatePicker(CTE_W widget, EditText view,
			String stringDate) {
		// Takes "year-month-day" with a 1-based month; null or empty starts at 1985 with today's
		// month and day. Example: "1990-07-15" opens at year 1990, month index 6, day 15. A string
		// with fewer than three parts, or with non-numeric parts, throws; the exception is logged
		// and no dialog is shown.
		try {
			Date date = new Date();
			String[] array = null;
			if ((stringDate == null) || ("".equals(stringDate))) {
				array = new String[] { "1985", (date.getMonth() + 1) + "",
						date.getDate() + "" };
			} else {
				array = stringDate.split("-");
			}
			int m = Integer.parseInt(array[1]);
			// DatePickerDialog months are 0-based, so the month drops by one, and a month below 1
			// is clamped to 0.
			if (m - 1 >= 0) {
				m--;
			} else {
				m = 0;
			}
			DatePickerDialog picker = new DatePickerDialog(widget.context,
					new DateSetListener(widget, view),
					Integer.parseInt(array[0]), m, Integer.parseInt(array[2]));

			picker.show();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public static Context getContext(CTE_W widget) {
		return widget.context;
	}

	/**
	 * Uses the inflater and itemParams that setItems sets, so it works only after setItems has
	 * run.
	 */
	private void addItemView(ContactItem item) {

		this.itemView = this.inflater
				.inflate(R.layout.widgetview_edit_contact_list, null);

		this.typeText = ((TextView) this.itemView
				.findViewById(R.id.widgetview_edit_contact_list_text_type));

		this.inputEdit = ((EditText) this.itemView
				.findViewById(R.id.widgetview_edit_contact_list_input));

		// Birthday rows get no focus listener; they respond to clicks instead, set up below.
		if (this.mode != 7) {
			this.inputEdit.setOnFocusChangeListener(new EditFocusListener(this));
		}

		// The null input type in mode 7 keeps the soft keyboard from opening.
		if (this.mode == 1)// 电话号码
			this.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		else if (this.mode == 2)// 邮件
			this.inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		else if (this.mode == 7) {
			this.inputEdit.setInputType(InputType.TYPE_NULL);
			this.inputEdit.setCursorVisible(false);
		}

		this.typeText.setTag(Integer.valueOf(item.type));
		this.typeText.setText(item.getTypeName());
		this.inputEdit.setText(item.value);

		// Set by setFocusOnAdd; focuses the new row and puts the cursor after its text.
		if (this.focusOnAdd) {
			this.inputEdit.requestFocus();
			if (item.value != null)
				this.inputEdit.setSelection(item.value.length());
		}

		this.deleteLayout = ((LinearLayout) this.itemView
				.findViewById(R.id.widgetview_edit_contact_list_delete_layout));

		this.moreLayout = ((LinearLayout) this.itemView
				.findViewById(R.id.widgetview_edit_contact_list_more));
		

		this.iconImage = ((ImageView) this.itemView
				.findViewById(R.id.widgetview_edit_contact_list_image));

		if ((this.mode == 6) || (this.mode == 7)) {
			// INVISIBLE keeps the icon's space in the row layout.
			this.iconImage.setVisibility(View.INVISIBLE);

			if (this.mode == 7) {
				// The value is captured when the row is built, not read at click time.
				final String value = this.inputEdit.getText().toString();
				this.inputEdit.setOnClickListener(new FillClickListener(this,
						this.inputEdit, value));
			}

		}

		// Each delete listener receives its own row view.
		this.deleteLayout.setOnClickListener(new RemoveClickListener(this, this.itemView));

		this.moreLayout.setOnClickListener(new TypeClickListener(
				this));

		addView(this.itemView, this.itemParams);
	}

	/*
	 * 获取完整的数据列表
	 */
	public final ArrayList getContactItems() {
		ArrayList list = new ArrayList();

		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			TextView typeText = (TextView) v
					.findViewById(R.id.widgetview_edit_contact_list_text_type);

			// Default type when the label has no tag is 2 in phone mode and 1 otherwise; rows
			// built by addItemView always carry a tag.
			int type = this.mode == 1 ? 2 : 1;

			if (typeText.getTag() != null)
				type = ((Integer) typeText.getTag()).intValue();

			// The display name is the label's trimmed text.
			String typeName = typeText.getText().toString().trim();

			String value = ((EditText) v
					.findViewById(R.id.widgetview_edit_contact_list_input))
					.getText().toString();

			// Rows with empty input are dropped, so the result can be shorter than the row count.
			if (!StringUtil.isEmpty(value)) {
				switch (this.mode) {
				case 1://
					// Keeps a value that is numeric as a whole or after its first character, e.g.
					// "+12345". A value failing both checks becomes empty, but the PhoneNumber is
					// still added.
					if ((!ResourceUtils.isNumeric(value, false))
							&& (!ResourceUtils.isNumeric(value.substring(1), false)))
						value = "";

					PhoneNumber phone = new PhoneNumber(value, type, typeName);

					// Each item's kind equals the mode it was read in.
					phone.kind = 1;

					list.add(phone);

					break;
				case 2:
					EmailItem email = new EmailItem(
							type, typeName, value);

					email.kind = 2;

					list.add(email);

					break;
				case 3:
					ImItem im = new ImItem(type,
							typeName, value);

					im.kind = 3;

					list.add(im);

					break;
				case 4:
					AddressItem address = new AddressItem(type,
							typeName, value);

					address.kind = 4;

					list.add(address);
					break;
				case 5:
					OrgItem org = new OrgItem(type,
							typeName, value);

					org.kind = 5;

					list.add(org);
					break;

				case 6:
					NicknameItem nickname = new NicknameItem(type,
							typeName, value);

					nickname.kind = 6;

					list.add(nickname);
					break;
				case 7:
					BirthdayItem birthday = new BirthdayItem(
							type, typeName, value);

					birthday.kind = 7;

					list.add(birthday);

				}

			}

		}

		return list;
	}

	public final void setItems(ArrayList array, ContactItem item, int mode,
			boolean singleAdd) {
		this.mode = mode;

		this.inflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		this.itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		this.itemParams.setMargins(0, 0, 0, 0);

		// With singleAdd, only item is added and array is ignored.
		if (!singleAdd) {
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					addItemView((ContactItem) array.get(i));
				}
			}
		} else {
			addItemView(item);
		}

		// Counts every child, including rows kept from earlier calls.
		this.itemCount = getChildCount();

		updateLines();

		// Delete buttons are refreshed only in phone mode.
		if (this.mode == 1)
			updateDeleteButtons();
	}

	/**
	 * 设置添加的时候获得焦点
	 * 
	 * @param b
	 */
	public final void setFocusOnAdd(boolean b) {

		// Affects only the rows added after this call.
		this.focusOnAdd = b;
	}

	/*
	 * 更新所有的分隔线
	 */
	public final void updateLines() {
		// Example: with three rows and lastLineVisible false, rows 0 and 1 show their divider and
		// row 2 hides it.
		for (int i = 0; i < this.itemCount; i++) {
			View view = getChildAt(i);
			ImageView line = (ImageView) view
					.findViewById(R.id.widgetview_edit_contact_list_line);

			// Only the last row's divider is hidden, and only when
			// lastLineVisible is false.
			if ((!this.lastLineVisible) && (i + 1 == this.itemCount))
				line.setVisibility(View.GONE);
			else {
				line.setVisibility(View.VISIBLE);
			}
		}
	}

	/*
	 * 更新删除按钮
	 */
	public final void updateDeleteButtons() {
		for (int i = 0; i < this.itemCount; i++) {
			View view = getChildAt(i);
			// A single row hides its delete image, and with two or more rows each row shows it.
			// Only the image changes; the delete layout keeps its click listener.
			if (this.itemCount == 1)
				view.findViewById(
						R.id.widgetview_edit_contact_list_delete_image)
						.setVisibility(View.GONE);
			else
				view.findViewById(
						R.id.widgetview_edit_contact_list_delete_image)
						.setVisibility(View.VISIBLE);
		}
	}

}
