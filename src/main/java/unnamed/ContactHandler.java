/*
 * Applies results to the contact screen on the handler's thread. Message 3 carries a list of
 * banner items: the first time, it builds a padded container at the top of the header panel
 * holding a gallery bound to a banner adapter, and later it only swaps the adapter's items; it
 * then pushes the contact list down by the header height. Message 2 asks the header panel to
 * refresh. Both lock the header panel, and message 3 also locks the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.widget.mygallery.MySimpleGallery;

import java.util.ArrayList;

/**
 * 主通讯录handler
 */
final public class ContactHandler extends Handler {
    final MainContact contact;

    public ContactHandler(final MainContact contact) {
        this.contact = contact;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {//通讯录banner
                try {
                    if (msg.obj != null
                            && MainContact.getHeaderView(contact) != null) {
                        // Takes the activity lock before the panel lock; message 2 takes only the
                        // panel lock, so the two paths never acquire the locks in opposite orders.
                        synchronized (contact) {
                            synchronized (MainContact
                                    .getHeaderView(contact)) {
                                ListPanel headerView = MainContact.getHeaderView(contact);
                                ArrayList<BannerItem> items = ((ArrayList<BannerItem>) msg.obj);
                                // Because panelKey is fixed at 1, the check below always takes its
                                // first branch: the container gets 8dp right padding and 6dp top
                                // and bottom padding, and is inserted at index 0, above the
                                // panel's other children.
                                Integer panelKey = 1;
                                // create the banner container on first use
                                if (!headerView.cache.containsKey(panelKey)) {
                                    LinearLayout layout = new LinearLayout(headerView.context);
                                    layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                                    if (panelKey.intValue() == 1) {
                                        int right = DisplayUtil.dpToPx(8);
                                        int vertical = DisplayUtil.dpToPx(6);
                                        layout.setPadding(0, vertical, right, vertical);
                                        headerView.addView(layout, 0);
                                    } else {
                                        headerView.addView(layout);
                                    }
                                    headerView.cache.put(panelKey, layout);
                                }
                                ViewGroup group = (ViewGroup) headerView.cache.get(1);
                                // A null adapter means the gallery has not been built yet. The
                                // first message creates it with 80x60 items spaced 10 apart; later
                                // messages only replace the item list.
                                if (headerView.adapter == null) {
                                    group.removeAllViews();
                                    headerView.adapter = new BannerAdapter(headerView.context);
                                    headerView.adapter.items = items;
                                    MySimpleGallery gallery = new MySimpleGallery(headerView.context);
                                    gallery.setSpacing(10);
                                    gallery.setItemSize(80, 60);
                                    gallery.setAdapter(headerView.adapter);
                                    group.addView(gallery, DisplayUtil.matchParams);
                                    gallery.itemClickListener = new PanelItemClickListener(headerView);
                                } else {
                                    headerView.adapter.items = items;
                                }
                                headerView.adapter.notifyDataSetChanged();
                                // After the data change, the contact list's top margin is set to
                                // the panel's default height so the list starts below the header;
                                // reset runs only when layout params exist.
                                int height = ListPanel.getDefaultHeight();
                                FrameLayout.LayoutParams haut = (FrameLayout.LayoutParams) contact.contactAdapter.getLayoutParams();
                                if (haut != null) {
                                    haut.topMargin = height;
                                    contact.contactAdapter.reset();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 2: {
                if (MainContact.getHeaderView(contact) != null) {
                    synchronized (MainContact.getHeaderView(contact)) {
                        // Message 2 refreshes an existing header panel and is skipped when the
                        // panel is null.
                        MainContact.getHeaderView(contact).refresh();
                    }
                }
                break;
            }
        }
    }
}
