package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

/**
 * The public numbers (PublicNumberLoader's groups from the asset database); a tap on a number
 * dials it.
 */
public final class PublicContactView extends EntityPage implements View.OnClickListener,
		ExpandableListView.OnChildClickListener
{
	PublicContactAdapter adapter;

	public PublicContactView(Context context, EntityActivity activity)
	{
		super(context, activity);
		inflateView(R.layout.ui_view_public_contact);
	}

	@Override
	public final void onInit()
	{
		((TextView)findChildView(R.id.view_title_text)).setText(R.string.public_contact_title);
		findChildView(R.id.view_title_back_button).setOnClickListener(this);
		ExpandableListView list = (ExpandableListView)findChildView(R.id.public_contact_list);
		// The public numbers are loaded here, on the thread that calls onInit, and only once per
		// page.
		adapter = new PublicContactAdapter(getEntityActivity(), PublicNumberLoader.load());
		list.setAdapter(adapter);
		list.setOnChildClickListener(this);
	}

	@Override
	public final void onRelease()
	{
	}

	/** The title's back button. */
	@Override
	public final void onClick(View v)
	{
		// Back closes the whole activity, not just this page.
		getEntityActivity().finish();
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		// Only children are numbers; group rows are never passed here.
		PublicNumber number = adapter.getChildItem(groupPosition, childPosition);
		DialUtils.dial2(getEntityActivity(), number.number, number.name);
		// True marks the click as handled.
		return true;
	}
}
