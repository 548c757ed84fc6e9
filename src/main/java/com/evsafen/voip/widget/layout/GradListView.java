/*
 * Lays out a grid of icon-and-title cells with a fixed number of columns, as a vertical stack of
 * horizontal rows, one cell per entry of the public items list, filled left to right. Callers set
 * items, and the listener if wanted, then call populate, which discards all previous children and
 * rebuilds the grid. Nothing is rebuilt automatically when the list changes. Each filled cell is
 * tagged with its entry's id and sends clicks to one shared GradItemClickListener built with this
 * view.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

import unnamed.ActionCallback;
import unnamed.ButtonStyle;
import unnamed.DisplayUtil;
import unnamed.GradItemClickListener;
import unnamed.ResourceUtils;

public class GradListView extends LinearLayout {
    private Context context;
    private int columns;
    private int rowCount;
    /**
     * Stays -1 until populate sets it to an equal share of the screen width.
     */
    private int itemWidth;
    private int itemHeight;
    private GradItemClickListener itemClickListener;
    public ArrayList items;
    public ActionCallback listener;
    LayoutInflater inflater;

    public GradListView(Context context){
        super(context);
        this.listener = null;
        this.columns = 3;
        this.rowCount = 0;
        this.itemWidth = -1;
        // Row height in pixels, read through ResourceUtils from a dimension resource.
        this.itemHeight = ResourceUtils.getDimensionPx(R.dimen.widgetview_grad_list_item_heigth, DisplayUtil.scaleSize(94));
        this.itemClickListener = new GradItemClickListener(this);
        this.inflater = null;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public GradListView(Context context, AttributeSet set){
        super(context, set);
        this.listener = null;
        this.columns = 3;
        this.rowCount = 0;
        this.itemWidth = -1;
        this.itemHeight = ResourceUtils.getDimensionPx(R.dimen.widgetview_grad_list_item_heigth, DisplayUtil.scaleSize(94));
        this.itemClickListener = new GradItemClickListener(this);
        this.inflater = null;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }
    /**
     * A null items list counts as empty, so populate then builds no rows.
     */
    private int getItemCount(){
        int i;
        if(this.items != null){
            i = this.items.size();
        }else{
            i = 0;
        }
        return i;
    }

    public final void populate(){
        removeAllViews();
        // Rounds up: 7 items in 3 columns gives 7/3 = 2 rows plus 1 for the remainder, so 3 rows
        // and 9 cells, the last two of which stay blank.
        rowCount = getItemCount() / columns;
        if(getItemCount() % columns > 0){
            ++rowCount;
        }
        // Each cell asks for screenWidth / columns with weight 1, so on a 1080 px screen with 3
        // columns each requests 360 px, and the weight shares out any space left in the row. One
        // LayoutParams object is reused for every cell.
        this.itemWidth = DisplayUtil.screenWidth / columns;
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(this.itemWidth, -1);
        itemParams.weight = 1.0F;
        // Running index into items across all rows; it advances for every cell, blank ones
        // included.
        int i = 0;
        for(int j = 0;j < rowCount;j++){
            LinearLayout rowLayout = new LinearLayout(this.context);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, this.itemHeight);
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for(int k = 0;k < this.columns;k++){
                int showLink;
                // Every column except the last makes its link view visible; the last column leaves
                // it at the layout's default visibility.
                if(k < columns - 1){
                    showLink = 1;
                }else{
                    showLink = 0;
                }
                ButtonStyle buttonStyle;
                // Cells past the end of items get no entry, so they keep the inflated layout's
                // default icon and text, carry no tag and have no click listener.
                if((getItemCount() <= 0) || (i < 0) || (i >= items.size())){
                    buttonStyle = null;
                }else{
                    buttonStyle = (ButtonStyle)items.get(i);
                }
                if(inflater == null){
                    // The inflater is fetched once and kept for later cells and later calls to
                    // populate.
                    inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
                }
                LinearLayout itemLayout = (LinearLayout)inflater.inflate(R.layout.widgetview_grad_listview_item, null);
                if(buttonStyle != null){
                    ImageView iconView = (ImageView)itemLayout.findViewById(R.id.widgetview_grad_listview_item_icon);
                    TextView titleView = (TextView)itemLayout.findViewById(R.id.widgetview_grad_listview_item_title);
                    iconView.setImageResource(buttonStyle.iconRes);
                    titleView.setText(buttonStyle.text);
                    // The entry id is set as the tag of both the cell and its clickable area, so
                    // it can be read from the view passed to the click listener.
                    itemLayout.setTag(Integer.valueOf(buttonStyle.id));
                    View clickView = itemLayout.findViewById(R.id.widgetview_grad_listview_item_layout);
                    clickView.setTag(Integer.valueOf(buttonStyle.id));
                    clickView.setOnClickListener(itemClickListener);
                }
                if(showLink != 0){
                    itemLayout.findViewById(R.id.widgetview_grad_listview_item_link).setVisibility(View.VISIBLE);
                }
                rowLayout.addView(itemLayout, itemParams);
                i++;
            }
            addView(rowLayout);
            // Inside this loop j is always below rowCount, so a one-pixel line in the link colour
            // follows every row, the last one included.
            if(j < rowCount){
                ImageView dividerView = new ImageView(this.context);
                dividerView.setBackgroundColor(ResourceUtils.getColor(R.color.link_default_color));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 1);
                addView(dividerView, dividerParams);
            }
        }
    }
}
