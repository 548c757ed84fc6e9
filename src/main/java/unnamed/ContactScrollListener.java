/*
 * Keeps the letter index in step with the contact list while scrolling. Once the list has been
 * touched, each scroll event maps the first visible row to a sorted contact and updates the
 * adapter's current letter and sections when the letter changes. A visible banner header at row 0
 * shows '*' instead. Scroll state changes set the loaded flag and toggle the index overlay.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.MainContact;

/**
 * 主通讯录滑动监听回调
 */
final public class ContactScrollListener implements AbsListView.OnScrollListener {

    final MainContact contact;

    public ContactScrollListener(MainContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens until a touch scroll sets loaded, so layout passes before any user
        // scroll leave the index alone.
        if (contact.loaded) {
            int firstVisibleItem2 = view.getFirstVisiblePosition();
            boolean FirstBannerExist = false;
            if (contact.showHeader) {
                ListPanel panel = MainContact.getHeaderView(contact);
                // The header counts as present when its header and item maps together hold at
                // least one entry; a missing map counts as zero.
                int panelSize = (panel.headers == null ? 0 : panel.headers.map.size()) +
                        (panel.items == null ? 0 : panel.items.map.size());
                if (panelSize <= 0) {
                    panelSize = 0;
                }
                //存在轮播
                FirstBannerExist = panelSize > 0 && MainContact.getHeaderView(contact).getVisibility() == View.VISIBLE;
                if (FirstBannerExist && firstVisibleItem2 == 0) {
                    contact.indexSymbol = '*';
                    MainContact.getContactAdapter(contact).setLetters(null);
                    MainContact.getContactAdapter(contact).setCurrentLetter(contact.indexSymbol);
                    MainContact.getContactAdapter(contact).selectedIndex = firstVisibleItem2;
                    MainContact.getContactAdapter(contact).updateVisibility(true, false);
                    return;
                }
                // The header takes list position 0, so the position is shifted down by one to
                // index the contacts; for example, first visible row 3 maps to contact 2.
                firstVisibleItem2--;
            }
            SortedItem indexSortedItem = MainContact.getIndexAdapter(contact).getContact(firstVisibleItem2);
            if (indexSortedItem != null) {
                // Only a change of letter rewrites the sections, current letter and selected
                // index, so scrolling within one letter does no adapter work.
                if (contact.indexSymbol != indexSortedItem.sortLetter) {
                    contact.indexSymbol = indexSortedItem.sortLetter;
                    MainContact.getContactAdapter(contact).setLetters(
                            MainContact.getIndexAdapter(contact).getSections(
                                    firstVisibleItem2, contact.indexSymbol));
                    MainContact.getContactAdapter(contact).setCurrentLetter(contact.indexSymbol);
                    MainContact.getContactAdapter(contact).selectedIndex = firstVisibleItem2;
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first argument to updateVisibility is false while the finger drags and true once
        // scrolling is idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            contact.loaded = true;
            MainContact.getContactAdapter(contact).updateVisibility(false, true);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            MainContact.getContactAdapter(contact).updateVisibility(true, true);
        }
    }
}
