/*
 * Read-only vertical list of contact entries. setContactItems clears the list and inflates one row
 * per ContactItem showing its type name and value. It tags the type text with the numeric type and
 * hides the last row's bottom line unless showBottomLine is set. Afterwards itemCount holds the
 * row count.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

import unnamed.ContactItem;

public class CTE_R extends LinearLayout {
	TextView typeText;
	TextView contentText;
	ImageView bottomLine;
	LayoutParams itemParams;
	LayoutInflater inflater = null;
	View itemView = null;

	public int mode = 0;
	public int itemCount = 0;
	public boolean showBottomLine = false;
	private Context context;

	public CTE_R(Context context) {
		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public CTE_R(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Elements are cast to ContactItem, so any other element type throws ClassCastException. A
	 * null list leaves the panel empty with itemCount 0.
	 */
	public final void setContactItems(ArrayList array, int mode) {
		this.removeAllViews();
		this.mode = mode;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		itemParams.setMargins(0, 0, 0, 0);

		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				ContactItem item = (ContactItem) array
						.get(i);

				// 是否是最后一个
				boolean last = i + 1 == array.size();

				// --创建联系方式项

				itemView = inflater
						.inflate(R.layout.widgetview_contact_item_view, null);

				this.typeText = ((TextView) itemView
						.findViewById(R.id.widgetview_contact_item_view_typetext));
				this.contentText = ((TextView) itemView
						.findViewById(R.id.widgetview_contact_item_view_content));
				this.bottomLine = ((ImageView) itemView
						.findViewById(R.id.widgetview_contact_item_view_bottom_line));

				// Only the last row's bottom line is hidden, unless showBottomLine is
				// set. showBottomLine must be set before this call to take effect.
				if ((last) && (!this.showBottomLine))
					this.bottomLine.setVisibility(View.GONE);

				// Keeps the numeric type on the view beside its display name.
				this.typeText.setTag(Integer.valueOf(item.type));
				this.typeText.setText(item.getTypeName());
				this.contentText.setText(item.value);
				

				addView(itemView, this.itemParams);

			}

		}

		// All old rows were removed above, so this equals the list size. Example: three items give
		// rows 0 to 2, only row 2 loses its bottom line, and itemCount is 3.
		this.itemCount = getChildCount();
	}
	
}
