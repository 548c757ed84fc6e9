package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The contacts of the device through its contacts provider: a contact is a raw contact, its name,
 * numbers and details are data rows (data1 value, data2 type, data3 custom label). Contacts on the
 * SIM card come from the SIM's own provider.
 */
public class PhoneSdk {
    private static final String[] COLUMNS = {Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3};
    private static final String NAME = CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE = CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

    private static ContentResolver resolver() {
        return AppContext.context.getContentResolver();
    }

    public Uri getContentUri() {
        return RawContacts.CONTENT_URI;
    }

    /** All contacts with their names and numbers, keyed by ContactGroup.getKey(). */
    public AppInfoList getAllContacts() {
        AppInfoList list = new AppInfoList();
        Cursor c = resolver().query(Data.CONTENT_URI, COLUMNS, Data.MIMETYPE + "=? OR " + Data.MIMETYPE + "=?",
                new String[]{NAME, PHONE}, Data.RAW_CONTACT_ID);
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                ContactGroup group = new ContactGroup();
                group.id = c.getLong(0);
                ContactGroup known = (ContactGroup) list.get(group.getKey());
                if (known == null) {
                    list.put(group.getKey(), group);
                } else {
                    group = known;
                }
                fill(group, c);
            }
        } finally {
            c.close();
        }
        addSimContacts(list);
        return list;
    }

    /** The contacts on the SIM card (type 1), where the device has one. */
    private static void addSimContacts(AppInfoList list) {
        Cursor c = resolver().query(Uri.parse("content://icc/adn"), null, null, null, null);
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            ContactGroup group = new ContactGroup();
            group.type = 1;
            group.id = c.getLong(c.getColumnIndexOrThrow("_id"));
            group.name = c.getString(c.getColumnIndexOrThrow("name"));
            group.numbers = new ArrayList();
            group.numbers.add(new PhoneNumber(c.getString(c.getColumnIndexOrThrow("number"))));
            list.put(group.getKey(), group);
        }
        c.close();
    }

    private static void fill(ContactGroup group, Cursor c) {
        if (NAME.equals(c.getString(1))) {
            group.name = c.getString(2);
        } else if (c.getString(2) != null) {
            if (group.numbers == null) {
                group.numbers = new ArrayList();
            }
            group.numbers.add(new PhoneNumber(c.getString(2), c.getInt(3), c.getString(4)));
        }
    }

    public int getContactCount() {
        Cursor c = resolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, null, null, null);
        if (c == null) {
            return 0;
        }
        int count = c.getCount();
        c.close();
        return count;
    }

    /** The contact with its name and numbers, or null when there is none. */
    public ContactGroup getContact(long id) {
        Cursor c = resolver().query(Data.CONTENT_URI, COLUMNS, Data.RAW_CONTACT_ID + "=? AND (" + Data.MIMETYPE + "=? OR "
                + Data.MIMETYPE + "=?)", new String[]{String.valueOf(id), NAME, PHONE}, null);
        if (c == null) {
            return null;
        }
        ContactGroup group = null;
        try {
            while (c.moveToNext()) {
                if (group == null) {
                    group = new ContactGroup();
                    group.id = id;
                }
                fill(group, c);
            }
        } finally {
            c.close();
        }
        return group;
    }

    /** The id of the contact with this name, or 0. */
    public long findIdByName(String name) {
        return findId(NAME, name);
    }

    /** The id of a contact that has one of these numbers, or 0. */
    public long findIdByNumbers(String[] numbers) {
        for (String number : numbers) {
            long id = findId(PHONE, number);
            if (id > 0) {
                return id;
            }
        }
        return 0;
    }

    private static long findId(String mimeType, String value) {
        Cursor c = resolver().query(Data.CONTENT_URI, COLUMNS, Data.MIMETYPE + "=? AND " + Data.DATA1 + "=?",
                new String[]{mimeType, value}, null);
        if (c == null) {
            return 0;
        }
        long id = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        return id;
    }

    /** Creates a contact with this name and numbers; its id, or 0 when the provider refused it. */
    public long insertContact(String name, ArrayList numbers) {
        Uri uri = resolver().insert(RawContacts.CONTENT_URI, new ContentValues());
        long id = uri == null ? 0 : ContentUris.parseId(uri);
        if (id > 0) {
            updateContact(id, name, numbers, 0);
        }
        return id;
    }

    /** Sets the name (unless empty) and replaces the numbers; false when the contact is gone. */
    public boolean updateContact(long id, String name, ArrayList numbers, int mode) {
        Cursor c = resolver().query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, id), null, null, null, null);
        boolean exists = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        if (!exists) {
            return false;
        }
        if (!StringUtil.isEmpty(name)) {
            ArrayList names = new ArrayList(1);
            names.add(new ContactItem(0, null, name));
            replace(id, NAME, names);
        }
        replace(id, PHONE, numbers);
        return true;
    }

    /** Whether the contact is starred. */
    public Boolean isStarred(Long id) {
        Cursor c = resolver().query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, id),
                new String[]{RawContacts.STARRED}, null, null, null);
        boolean starred = c != null && c.moveToFirst() && c.getInt(0) != 0;
        if (c != null) {
            c.close();
        }
        return starred;
    }

    private static ArrayList read(long id, String mimeType, int kind) {
        ArrayList items = new ArrayList();
        Cursor c = resolver().query(Data.CONTENT_URI, COLUMNS, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{String.valueOf(id), mimeType}, Data._ID);
        if (c == null) {
            return items;
        }
        while (c.moveToNext()) {
            ContactItem item = new ContactItem(c.getInt(3), c.getString(4), c.getString(2));
            item.kind = kind;
            item.id = id;
            items.add(item);
        }
        c.close();
        return items;
    }

    /** Replaces the contact's rows of this type with the items (type, label, value). */
    private static void replace(long id, String mimeType, ArrayList items) {
        resolver().delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{String.valueOf(id), mimeType});
        for (int i = 0; items != null && i < items.size(); i++) {
            ContactItem item = (ContactItem) items.get(i);
            if (StringUtil.isEmpty(item.value)) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, id);
            values.put(Data.MIMETYPE, mimeType);
            values.put(Data.DATA1, item.value);
            if (!NAME.equals(mimeType)) {
                values.put(Data.DATA2, item.type);
            }
            values.put(Data.DATA3, item.label);
            resolver().insert(Data.CONTENT_URI, values);
        }
    }

    /** E-mail addresses. */
    public ArrayList getEmailsOf(long id) {
        return read(id, CommonDataKinds.Email.CONTENT_ITEM_TYPE, 2);
    }

    /** Postal addresses. */
    public ArrayList getAddressesOf(long id) {
        return read(id, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, 4);
    }

    /** Organizations. */
    public ArrayList getOrganizationsOf(long id) {
        return read(id, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, 5);
    }

    /** Birthdays and other dates. */
    public ArrayList getDatesOf(long id) {
        return read(id, CommonDataKinds.Event.CONTENT_ITEM_TYPE, 7);
    }

    /** Instant messaging accounts. */
    public ArrayList getImsOf(long id) {
        return read(id, CommonDataKinds.Im.CONTENT_ITEM_TYPE, 3);
    }

    /** Nicknames. */
    public ArrayList getNicknamesOf(long id) {
        return read(id, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, 6);
    }

    /** Writes the e-mail addresses. */
    public void saveEmails(long id, ArrayList items) {
        replace(id, CommonDataKinds.Email.CONTENT_ITEM_TYPE, items);
    }

    /** Writes the postal addresses. */
    public void saveAddresses(long id, ArrayList items) {
        replace(id, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, items);
    }

    /** Writes the organizations. */
    public void saveOrganizations(long id, ArrayList items) {
        replace(id, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, items);
    }

    /** Writes the dates. */
    public void saveDates(ArrayList items, long id) {
        replace(id, CommonDataKinds.Event.CONTENT_ITEM_TYPE, items);
    }

    /** Writes the instant messaging accounts. */
    public void saveIms(ArrayList items, long id) {
        replace(id, CommonDataKinds.Im.CONTENT_ITEM_TYPE, items);
    }

    /** Writes the nicknames. */
    public void saveNicknames(ArrayList items, long id) {
        replace(id, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, items);
    }

    /** Writes the notes. */
    public void saveNotes(ArrayList items, long id) {
        replace(id, CommonDataKinds.Note.CONTENT_ITEM_TYPE, items);
    }

    public void savePhoto(Bitmap bitmap, long id) {
        String photo = CommonDataKinds.Photo.CONTENT_ITEM_TYPE;
        resolver().delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{String.valueOf(id), photo});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, photo);
        values.put(CommonDataKinds.Photo.PHOTO, out.toByteArray());
        resolver().insert(Data.CONTENT_URI, values);
    }

    /** The contact's photo, or null. */
    public Bitmap loadContactPhoto(Long id) {
        Cursor c = resolver().query(Data.CONTENT_URI, new String[]{CommonDataKinds.Photo.PHOTO},
                Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                new String[]{String.valueOf(id), CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
        byte[] data = c != null && c.moveToFirst() ? c.getBlob(0) : null;
        if (c != null) {
            c.close();
        }
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The field kinds of the edit page's "add field" menu, as EditContactPage.refreshItems takes them. */
    public LinkedHashMap getFieldKinds() {
        LinkedHashMap map = new LinkedHashMap();
        String[] kinds = {"Phone", "E-mail", "IM", "Address", "Organization", "Nickname", "Birthday"};
        for (int kind = 1; kind <= kinds.length; kind++) {
            map.put(kind, kinds[kind - 1]);
        }
        return map;
    }

    private static LinkedHashMap types(int kind, int... types) {
        LinkedHashMap map = new LinkedHashMap();
        ContactItem item = new ContactItem();
        item.kind = kind;
        for (int type : types) {
            item.type = type;
            map.put(type, item.getTypeName());
        }
        return map;
    }

    /** Number types. */
    public LinkedHashMap getNumberTypes() {
        return types(1, CommonDataKinds.Phone.TYPE_MOBILE, CommonDataKinds.Phone.TYPE_HOME,
                CommonDataKinds.Phone.TYPE_WORK, CommonDataKinds.Phone.TYPE_OTHER);
    }

    /** E-mail types. */
    public LinkedHashMap getEmailTypes() {
        return types(2, CommonDataKinds.Email.TYPE_HOME, CommonDataKinds.Email.TYPE_WORK, CommonDataKinds.Email.TYPE_OTHER);
    }

    /** Instant messaging types. */
    public LinkedHashMap getImTypes() {
        return types(3, CommonDataKinds.Im.TYPE_HOME, CommonDataKinds.Im.TYPE_WORK, CommonDataKinds.Im.TYPE_OTHER);
    }

    /** Address types. */
    public LinkedHashMap getAddressTypes() {
        return types(4, CommonDataKinds.StructuredPostal.TYPE_HOME, CommonDataKinds.StructuredPostal.TYPE_WORK,
                CommonDataKinds.StructuredPostal.TYPE_OTHER);
    }

    /** Organization types. */
    public LinkedHashMap getOrganizationTypes() {
        return types(5, CommonDataKinds.Organization.TYPE_WORK, CommonDataKinds.Organization.TYPE_OTHER);
    }

    public void playTone(ToneGenerator generator, int tone) {
        generator.startTone(tone, 150);
    }
}
