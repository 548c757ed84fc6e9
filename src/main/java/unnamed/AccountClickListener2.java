/*
 * Handles a row's action button by turning its entry's count into an action code and passing that
 * code and the entry to the adapter's listener.
 */
package unnamed;

import android.view.View;

final class AccountClickListener2 implements View.OnClickListener
{
    final AccountAdapter adapter;

    AccountClickListener2(AccountAdapter accountadapter)
    {
        adapter = accountadapter;
    }

    @Override
    public final void onClick(View view)
    {
        if(adapter.listener != null)
        {
            ContactEntry contactentry = adapter.getItemAt(((Integer)view.getTag()).intValue());
            ActionCallback calllistener = adapter.listener;
            int i;
            // Count 2 maps to action 0, and every other count maps to action 1.
            if(contactentry.count == 2)
                i = 0;
            else
                i = 1;
            calllistener.onAction(i, contactentry);
        }
    }
}
