/*
 * Opens a web page for a tapped row of the business list: the row's entry is fetched from the
 * view's loadTask by position, turned into a web intent and launched as a new page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BusinessItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
	final ContactBusinessView owner;
	
	BusinessItemClickListener(ContactBusinessView view)
	{
		super();
        owner = view;
	}

	@Override
    public final void onItemClick(AdapterView parent, View target, int pos, long id)
	{
        ContactItem info = (ContactItem)owner.loadTask.getValueAt(pos);
        // Rows whose entry is null are ignored; otherwise the entry's name and address string go
        // into the intent.
        if (info != null) {
        	Intent intent = IntentBuilder.buildWebIntent( 
        			info.name, info.address.toString() );
        	ActivityLauncher.launch( PageType.VReadData, (Context) owner.getEntityActivity(), intent );
        }
    }
}
