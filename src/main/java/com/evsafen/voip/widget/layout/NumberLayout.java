/*
 * Shows a list of phone numbers as table rows, one NumberItemView for each non-null entry passed
 * to setNumberList, which first clears all rows and then rebuilds them. For each number it checks
 * whether it matches the given selected number, inflates the row layout into the item, and colours
 * and fills its text. It then sets a detail line and a type label, either from the local-account
 * check or from a location lookup. The public listener and selectable flag are copied into each
 * item as it is built, so they must be set before setNumberList is called.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

import unnamed.ActionCallback;
import unnamed.CallSession2;
import unnamed.NumberItemView;
import unnamed.PhoneInfo;
import unnamed.PhoneLocator;
import unnamed.PhoneNumber;
import unnamed.ResourceUtils;
import unnamed.StringUtil;

public class NumberLayout extends TableLayout {
    public Context context;
    public ActionCallback listener;
    /**
     * Set to the last entry whose row matched the selected number; it is not cleared when a later
     * list has no match.
     */
    private PhoneNumber selectedItem;
    public boolean selectable;

    public NumberLayout(Context context){
        super(context);
        this.listener = null;
        this.selectedItem = null;
        this.selectable = true;
        this.context = context;
    }

    public NumberLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        this.listener = null;
        this.selectedItem = null;
        this.selectable = true;
        this.context = context;
    }

    /**
     * Entries must be PhoneNumber objects. A null list leaves the table empty, and null entries
     * are dropped before any row is built.
     */
    public final void setNumberList(ArrayList rawNumberList, String selectedNumber){
        removeAllViews();
        ArrayList filteredList = new ArrayList();
        ArrayList numberList = new ArrayList();
        if(rawNumberList != null){
            for(int j = 0;j < rawNumberList.size();j++){
                if(rawNumberList.get(j) != null){
                    filteredList.add(rawNumberList.get(j));
                }
            }
            // Copies the non-null entries into numberList, which the loop walks and which is
            // cleared once the rows are done.
            numberList.addAll(filteredList);
            filteredList.clear();
            for(int k = 0;k < numberList.size();k++){
                PhoneNumber phoneNumber = (PhoneNumber)numberList.get(k);
                NumberItemView itemView = new NumberItemView(this, context);
                itemView.visible = selectable;
                // A longer selected number matches when it ends with this number
                if(selectedNumber != null){
                    if(selectedNumber.length() > phoneNumber.number.length()) {
                        // For example, a selected "991234" matches the entry "1234".
                        if(selectedNumber.endsWith(phoneNumber.number)){
                            itemView.expanded = true;
                        }
                    }else if(selectedNumber.equals(phoneNumber.number)){
                        itemView.expanded = true;
                    }
                }else{
                    itemView.expanded = false;
                }
                if(itemView.expanded){
                    selectedItem = phoneNumber;
                }
                itemView.listener = this.listener;
                // Only the first row is flagged selected, whatever the number match. checked is
                // always true here, so the trailing icon is hidden only when selectable is false.
                itemView.selected = k == 0;
                itemView.checked = true;
                if(phoneNumber != null){
                    itemView.label = phoneNumber.number;
                }
                if((itemView.divider == null)) {
                    // Inflating with attachToRoot true returns the item itself, so divider refers
                    // to the whole row, and hiding it below hides that row.
                    itemView.divider = ((LayoutInflater) itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetview_list_number_child, itemView, true);
                    itemView.row = ((TableRow) itemView.divider.findViewById(R.id.widgetview_list_number_child_top_line));
                    itemView.labelView = ((TextView) itemView.divider.findViewById(R.id.widgetview_list_number_child_phone_text));
                    itemView.nameView = ((TextView) itemView.divider.findViewById(R.id.widgetview_list_number_child_phone_number));
                    itemView.detailView = ((TextView) itemView.divider.findViewById(R.id.widgetview_list_number_child_phone_number_area));
                    itemView.badgeView = ((ImageView) itemView.divider.findViewById(R.id.widgetview_list_number_child_phone_tip));
                    itemView.rootLayout = ((RelativeLayout) itemView.divider.findViewById(R.id.widgetview_list_number_child_rightlayout));
                    itemView.contentLayout = ((LinearLayout) itemView.divider.findViewById(R.id.widgetview_list_number_child_leftlayout));
                    itemView.iconView = ((ImageView) itemView.divider.findViewById(R.id.widgetview_list_number_child_buttom_line));
                    itemView.contentLayout.setOnClickListener(itemView.clickListener);
                    itemView.contentLayout.setOnLongClickListener(itemView.longClickListener);
                    itemView.rootLayout.setOnClickListener(itemView.clickListener);
                    itemView.contentLayout.setOnLongClickListener(itemView.longClickListener);
                }
                // Matched numbers use the main number-list colour and all others the black one.
                if((itemView.nameView != null)){
                    if((itemView.expanded)){
                        itemView.nameView.setTextColor(ResourceUtils.getColorStateList(R.color.number_list_main));
                    }else{
                        itemView.nameView.setTextColor(ResourceUtils.getColorStateList(R.color.black_while));
                    }
                }
                // Because nulls were filtered out, the else branch is reached only for an empty
                // number, which leaves a hidden row in the table.
                if((phoneNumber != null) && (!StringUtil.isEmpty(phoneNumber.number))){
                    itemView.nameView.setText(phoneNumber.number);
                }else{
                    itemView.nameView.setText("");
                    itemView.divider.setVisibility(View.GONE);
                }
                if((!itemView.checked) || (!itemView.visible)){
                    itemView.iconView.setVisibility(View.GONE);
                }
                // Local account numbers get fixed strings. Other numbers are looked up, and a
                // prefix of "-1" from the lookup gives the no-number text instead of a formatted
                // location.
                if(CallSession2.isLocalAccount(itemView.label)){
                    itemView.setDetail(ResourceUtils.getString(R.string.call_server_user_num));
                    itemView.labelView.setText(R.string.numberlist_phone_default);
                }else{
                    PhoneInfo phoneInfo = PhoneLocator.lookup(itemView.label);
                    if(!phoneInfo.numberPrefix.equals("-1")){
                        itemView.setDetail(PhoneLocator.formatLocation(phoneInfo));
                    }else{
                        itemView.setDetail(ResourceUtils.getString(R.string.numberlist_phone_no));
                    }
                    // Foreign numbers show the default type label instead of the entry's own type
                    // name.
                    if(phoneInfo.isForeign){
                        itemView.labelView.setText(R.string.TYPE_PHONE_DEFAULT);
                    }else{
                        itemView.labelView.setText(phoneNumber.getTypeName());
                    }
                }
                // Each row is added with match-parent width and height parameters.
                addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            numberList.clear();
        }
    }
}
