/*
 * Shows one contact's details: name, photo, selectable phone numbers and six lists of extra
 * fields, with a delete menu entry and a delete button. onInit must run first. It reads the
 * contact id and type from the launch intent, binds the views, loads data from the phone SDK and
 * registers a broadcast receiver, which onRelease later unregisters. updateHasValidNumber keeps
 * hasPhone in step with the phone list. The static helpers let other classes reload the name or
 * the photo after the page is built. The delete menu entry reaches showDeleteDialog through
 * ContactEventListener2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.CTE_R;
import com.evsafen.voip.widget.layout.NumberLayout;

import java.util.ArrayList;

public class ContactInfoView extends EntityPage {
    private ImageView titleIcon;
    TextView nameText;
    private Button deleteButton;
    private NumberLayout phoneList;
    public CTE_R emailList;
    public CTE_R addressList;
    public CTE_R orgList;
    public CTE_R birthdayList;
    public CTE_R imList;
    public CTE_R nicknameList;
    public CTE_LINE emailLine;
    public CTE_LINE otherLine;
    public ArrayList emails;
    public ArrayList addresses;
    public ArrayList orgs;
    public ArrayList birthdays;
    public ArrayList ims;
    public ArrayList nicknames;
    ImageView photoView;
    TextView inviteText;
    public ContactGroup contact;
    public Intent launchIntent;
    public ContactBroadcastReceiver2 receiver;
    /**
     * Set to the phone SDK in onInit; stays null until then.
     */
    PhoneSdk dataStore = null;
    /**
     * True only when some number of the current contact passes PhoneNumbers.isMobileNumber;
     * recomputed by updateHasValidNumber.
     */
    public Boolean hasPhone = false;
    /**
     * From the launch intent's "cid" extra, 0 when missing; the extra-field queries and the star
     * lookup use this value, not contact.id.
     */
    public long contactId = 0L;
    public String displayName = "";
    /**
     * From the "ctype" extra, 0 when missing; paired with contactId to find the contact in
     * CallRecordStore.
     */
    public int contactType = 0;
    /**
     * Holds the circle-cropped photo so onRelease can recycle it; null when none was loaded.
     */
    private Bitmap photo = null;
    public Boolean favorite = false;
    public ConfirmDialog dialog = null;
    public ContactItem selectedItem = null;
    public ActionCallback callback = null;
    public ArrayList items = null;

    /**
     * Built at construction and handed to the phone list in onInit, so number taps reach this
     * page.
     */
    ActionCallback phoneListener = new ContactNumberListener(this);

    public ContactInfoView(Context context, EntityActivity entityActivity) {
        super(context, entityActivity);
        inflateView(R.layout.ui_view_show_contact_info);
        // The menu key opens the list dialog.
        entityActivity.setKeyCallback(new MenuKeyListener(this), new int[]{KeyEvent.KEYCODE_MENU});
    }

    /**
     * Loads the contact's photo from the phone SDK, crops it to a circle and shows it. If either
     * the loaded or the cropped bitmap is null or recycled, it stops without touching photoView,
     * so the view keeps whatever image it had. photoView must already be bound by onInit.
     */
    private void loadPhoto(long contactId) {
        photo = SdkLoader.getPhoneSdk().loadContactPhoto(Long.valueOf(contactId));
        if (ImageUtils.isNullOrRecycled(photo)) {
            return;
        }
        photo = ImageUtils.toCircle(photo);
        if (ImageUtils.isNullOrRecycled(photo)) {
            return;
        }
        photoView.setImageBitmap(photo);
    }

    /**
     * Reloads the contact by record id from CallRecordStore. When a contact is found and onInit
     * has already bound nameText, displayName and the shown name are updated. Whenever a contact
     * is found, the phone list and hasPhone are refreshed as well. A miss sets contact to null and
     * changes nothing else.
     */
    static void refreshContact(ContactInfoView view) {
        view.contact = CallRecordStore.getInstance().findByRecordId(view.contactId);
        if (view.contact != null) {
            if (view.nameText != null) {
                view.displayName = view.contact.name;
                view.nameText.setText(view.displayName);
            }
            view.updateHasValidNumber();
        }
    }

    /**
     * Static entry point that forwards to the private loadPhoto.
     */
    static void showPhoto(ContactInfoView view, long contactId) {
        view.loadPhoto(contactId);
    }

    /**
     * Passes the contact's numbers, possibly null, to the phone list, then sets hasPhone true at
     * the first number that PhoneNumbers.isMobileNumber accepts. A null or empty list, or no
     * accepted number, leaves hasPhone false. Requires contact to be non-null. Example: with
     * numbers [a, b] where only b passes, the loop returns at the second entry with hasPhone true.
     */
    final void updateHasValidNumber() {
        phoneList.setNumberList(contact.numbers, null);
        if (contact.numbers != null) {
            if (contact.numbers.size() > 0) {
                for (Object pn : contact.numbers) {
                    if (PhoneNumbers.isMobileNumber(((PhoneNumber) pn).number)) {
                        hasPhone = true;
                        return;
                    }
                }
            }
        }
        hasPhone = false;
    }

    @Override
    public final void onInit() {
        // Everything below runs only when CallSession2.exitIfNotReady returns true; otherwise no
        // views are bound and no receiver is registered, so onRelease finds receiver null.
        if (CallSession2.exitIfNotReady(getEntityActivity(), false)) {
            launchIntent = getLaunchIntent();
            contactId = launchIntent.getLongExtra("cid", 0L);
            contactType = launchIntent.getIntExtra("ctype", 0);
            // Lookup by type and id. When it returns null, the page shows the SDK's empty-contact
            // name and loads no numbers or photo.
            contact = CallRecordStore.getInstance().findByTypeAndId(contactType, contactId);
            // The delete menu entry reports through ContactEventListener2, which opens
            // showDeleteDialog for item id 1.
            MenuHelper.addDeleteMenu(getEntityActivity().getListDialog(), new ContactEventListener2(this));
            deleteButton = (Button) findChildView(R.id.contact_delete_layout);
            photoView = (ImageView) findChildView(R.id.user_info_picture);
            titleIcon = (ImageView) findChildView(R.id.view_title_button_ico);
            inviteText = (TextView) findChildView(R.id.center_contact_invet);
            nameText = (TextView) findChildView(R.id.center_contact_name);
            phoneList = (NumberLayout) findChildView(R.id.contact_phone_list);
            // Makes numbers selectable; taps go to phoneListener.
            phoneList.selectable = true;
            phoneList.listener = phoneListener;
            if (contact != null) {
                displayName = contact.name;
            } else {
                displayName = SdkLoader.getEmptyContactName();
            }
            nameText.setText(displayName);
            phoneList = (NumberLayout) findChildView(R.id.contact_phone_list);
            phoneList.listener = phoneListener;
            if (contact != null) {
                updateHasValidNumber();
                // The photo load is skipped for ids of 0 or below.
                if (contact.id > 0) {
                    loadPhoto(contact.id);
                }
            }
            emailList = (CTE_R) findChildView(R.id.contact_email_list);
            imList = (CTE_R) findChildView(R.id.contact_im_list);
            addressList = (CTE_R) findChildView(R.id.contact_address_list);
            orgList = (CTE_R) findChildView(R.id.contact_org_list);
            nicknameList = (CTE_R) findChildView(R.id.contact_nickname_list);
            birthdayList = (CTE_R) findChildView(R.id.contact_birthday_list);
            emailLine = (CTE_LINE) findChildView(R.id.contact_email_list_line);
            emailLine.setLeftTextRes(R.string.contact_edit_mobile_email);
            otherLine = (CTE_LINE) findChildView(R.id.contact_other_list_line);
            otherLine.setLeftTextRes(R.string.contact_edit_mobile_other);
            dataStore = SdkLoader.getPhoneSdk();
            // All six extra-field lists are fetched by the intent's contactId.
            emails = dataStore.getEmailsOf(contactId);
            addresses = dataStore.getAddressesOf(contactId);
            orgs = dataStore.getOrganizationsOf(contactId);
            birthdays = dataStore.getDatesOf(contactId);
            ims = dataStore.getImsOf(contactId);
            nicknames = dataStore.getNicknamesOf(contactId);
            // Each list gets its items plus a distinct integer code, 2 through 7.
            emailList.setContactItems(emails, 2);
            imList.setContactItems(ims, 3);
            addressList.setContactItems(addresses, 4);
            orgList.setContactItems(orgs, 5);
            nicknameList.setContactItems(nicknames, 6);
            birthdayList.setContactItems(birthdays, 7);
            // Must follow the six fetches, because the divider lines' visibility is computed from
            // these lists.
            updateSectionVisibility();
            // A single listener instance serves the delete button, the title icon, the back button
            // and the invite text.
            TitleBarClickListener listener = new TitleBarClickListener(this);
            deleteButton.setOnClickListener(listener);
            titleIcon.setOnClickListener(listener);
            findChildView(R.id.view_title_back_button).setOnClickListener(listener);
            inviteText.setOnClickListener(listener);
            // favorite is set from isStarred's return value.
            favorite = dataStore.isStarred(Long.valueOf(contactId));
            // Listens only for BRExt.contactInfoAction; onRelease unregisters it and clears the
            // field.
            receiver = new ContactBroadcastReceiver2(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BRExt.contactInfoAction);
            getEntityActivity().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Mobile numbers, as judged by PhoneNumbers.isMobileNumber, go to DialUtils.sendSms. Any other
     * number gets an alert with a single OK button and no result listener, and nothing is sent.
     */
    public final void callPhone(String number) {
        if (PhoneNumbers.isMobileNumber(number)) {
            DialUtils.sendSms(getEntityActivity(), number);
        } else {
            String message = ResourceUtils.getString(R.string.phone_number_select_error);
            ConfirmDialog dialog = getEntityActivity().getConfirmDialog();
            dialog.setIconType(DialogStyle.ALERT);
            dialog.setTitle(R.string.diao_title_string);
            dialog.setMessage(message);
            dialog.setButtons(DialogButton.OK, null);
            dialog.show();
        }
    }

    @Override
    public final void onRelease() {
        // Nulling the field after unregistering makes a second onRelease skip unregisterReceiver,
        // which throws IllegalArgumentException for a receiver that is no longer registered.
        if (receiver != null) {
            getEntityActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        // The cropped photo is recycled and the reference dropped, so the page no longer holds the
        // bitmap.
        if (photo != null) {
            ImageUtils.recycleSafely(photo);
        }
        photo = null;
    }

    /**
     * The email line follows the emails list alone, and null and empty lists both count as having
     * no items. Example: with emails empty and only nicknames holding one entry, the email line is
     * hidden and the other line is shown.
     */
    final void updateSectionVisibility() {
        if (emails == null || emails.size() <= 0) {
            // The other line shows if any of the five other groups has items.
            emailLine.setVisibility(View.GONE);
        } else {
            emailLine.setVisibility(View.VISIBLE);
        }
        if (ims != null && ims.size() > 0) {
            otherLine.setVisibility(View.VISIBLE);
        } else if (addresses != null && addresses.size() > 0) {
            otherLine.setVisibility(View.VISIBLE);
        } else if (orgs != null && orgs.size() > 0) {
            otherLine.setVisibility(View.VISIBLE);
        } else if (nicknames != null && nicknames.size() > 0) {
            otherLine.setVisibility(View.VISIBLE);
        } else if (birthdays != null && birthdays.size() > 0) {
            otherLine.setVisibility(View.VISIBLE);
        } else {
            otherLine.setVisibility(View.GONE);
        }
    }

    /**
     * Alert with OK and Cancel buttons; the choice is handled by DeleteContactResultListener, and
     * nothing is deleted here.
     */
    public final void showDeleteDialog() {
        ConfirmDialog dialog = getEntityActivity().getConfirmDialog();
        dialog.setIconType(DialogStyle.ALERT);
        dialog.setTitle(R.string.diao_title_string);
        dialog.setMessage(ResourceUtils.getString(R.string.show_dialog_contact_delete));
        dialog.setButtons(DialogButton.OK_CANCEL, new DeleteContactResultListener(this));
        dialog.show();
    }
}
