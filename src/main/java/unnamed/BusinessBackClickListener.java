/*
 * Closes the activity hosting a ContactBusinessView when the title bar's back button is clicked,
 * by calling finish on it.
 */
package unnamed;

import android.view.View;

final class BusinessBackClickListener
    implements View.OnClickListener
{
	final ContactBusinessView owner;
	
	BusinessBackClickListener(ContactBusinessView view)
	{
		super();
        owner = view;
	}

	@Override
    public final void onClick(View view)
	{
    	owner.getEntityActivity().finish();
    }
}
