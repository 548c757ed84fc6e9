/*
 * Shows a titled, scrollable list of a contact's business entries. onInit reads the title and a
 * numeric id from the launch intent, uses a default title when the title is empty, attaches a list
 * adapter built around loadTask, and wires the back button and row clicks.
 * BusinessItemClickListener later reads rows back from loadTask by position, and onRelease clears
 * loadTask and drops it.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.BounceListView;

public final class ContactBusinessView extends EntityPage
{
    public ContactBusinessView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_contact_biness);
    }
    
    private BounceListView listView;
    ContactListAdapter listAdapter;
    AppInfoList loadTask = null;
    public TextView titleText;

    String titleExtra = "";
    long contactId = 0;
    
    @Override
    public final void onInit(){
    	titleExtra = getLaunchIntent().getStringExtra("title");
    	contactId = getLaunchIntent().getLongExtra("id", 0);
        titleText = (TextView)findChildView(R.id.view_title_text);
    	titleText.setText(StringUtil.isEmpty(titleExtra)
        		? ResourceUtils.getString(R.string.contact_lookcon_title_text) : titleExtra);
    	StringUtil.parseInt(String.valueOf(contactId), Integer.valueOf(0)).intValue();
    	loadTask = null;
        
        listView = (BounceListView) findChildView(R.id.ui_view_contact_biness_list);
        listAdapter = new ContactListAdapter(getEntityActivity(), loadTask);
        listView.setAdapter(listAdapter);
        
        findChildView(R.id.view_title_back_button).setOnClickListener(new BusinessBackClickListener(this));
        listView.setOnItemClickListener(new BusinessItemClickListener(this));
    }
    
    @Override
    public final void onRelease(){
        // The null check lets release run even when nothing was loaded.
        if(loadTask != null) loadTask.clear();
        loadTask = null;
    }
}
