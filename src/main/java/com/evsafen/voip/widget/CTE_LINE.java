/*
 * Divider row that shows one label. Each setSplitText call clears the row, inflates the split
 * layout into it, and writes the text to the layout's left view.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.ResourceUtils;

public class CTE_LINE extends LinearLayout {
	private Context context;
	private TextView rightText;
	public CTE_LINE(Context context) {
		super(context);		
		this.context=context;
	}
	public CTE_LINE(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	public final void setLeftTextRes(int resId){
		this.setSplitText(ResourceUtils.getString(resId));
	}
	public final void setSplitText(String text){
	      // Clearing first keeps repeated calls from stacking one layout per call.
	      this.removeAllViews();
	      LayoutInflater li = (LayoutInflater) this.context.getSystemService("layout_inflater");
	      
	      // With attachToRoot true the returned view is this row, so the lookups below search the
	      // freshly inflated layout.
	      View view = li.inflate(R.layout.widgetview_contact_edit_splite, this, true);
	      
	      TextView itemLeft = (TextView) view.findViewById(R.id.widgetview_edit_contact_splite_text_left);
	      
	      itemLeft.setText(text);
	      
	      this.rightText = (TextView) view.findViewById(R.id.widgetview_edit_contact_splite_text_right);
	}

}
