/*
 * Caches one account row's child views so that recycled rows skip findViewById. AccountAdapter
 * creates the holder and stores it as the row's tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AccountViewHolder
{
    Button gotoButton;
    TextView statusView;
    TextView tagView;
    TextView titleView;
    TextView statusLabView;
    TextView dateView;
    TextView dateLabView;

    LinearLayout dateLayout;
    final AccountAdapter adapter;
    private AccountViewHolder(AccountAdapter accountadapter)
    {
        adapter = accountadapter;
    }

    /**
     * The byte argument is ignored.
     */
    AccountViewHolder(AccountAdapter accountadapter, byte byte0)
    {
        this(accountadapter);
    }

}
