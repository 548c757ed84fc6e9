/*
 * Background job that keeps one device contact holding the callback numbers. After a 5-second
 * delay it splits the comma-separated numbers and builds phone entries under a fixed name. It then
 * finds an existing contact id or inserts a new contact, storing the new id and two notes.
 * Whatever happens, it finally saves the number string and clears the service's pendingFlag.
 */
package unnamed;

import android.os.SystemClock;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.VoipService;

import java.util.ArrayList;

public final class ContactSyncThread extends Thread
{
    final String callbackNumber;
    final VoipService service;

    public ContactSyncThread(VoipService service, String callbackNumber)
    {
        super();
        this.service = service;
        this.callbackNumber = callbackNumber;
    }

    public final void run()
    {
        try
        {
            SystemClock.sleep(5000L);
            // For "111,222" this gives two PhoneNumber entries, each with type 0 and the same
            // contact name. A null or empty result skips all contact work.
            String numbers[] = StringUtil.split(callbackNumber, ",");
            if (numbers != null && numbers.length > 0)
            {
                String name = ResourceUtils.getString(R.string.callback_contact_name);
                ArrayList items = new ArrayList(numbers.length);
                int j = numbers.length;
                for (int i = 0; i < j; i++)
                    items.add(new PhoneNumber(numbers[i], 0, name));

                PhoneSdk phonesdk = SdkLoader.getPhoneSdk();
                // The id is looked up in this order: stored id, then contact by name, then a number
                // match. A new contact is inserted only when all of these give an id of 0 or less.
                Long contactId = Long.valueOf(Prefs.getLong("app_info", "callbackContact"));
                if (contactId.longValue() <= 0L)
                    contactId = Long.valueOf(phonesdk.findIdByName(name));
                else
                if (phonesdk.getContact(contactId.longValue()) == null)
                    contactId = Long.valueOf(phonesdk.findIdByName(name));
                if (contactId.longValue() <= 0L)
                    contactId = Long.valueOf(phonesdk.findIdByNumbers(numbers));
                if (contactId.longValue() <= 0L)
                {
                    contactId = Long.valueOf(phonesdk.insertContact(name, items));
                    if (contactId.longValue() > 0L)
                    {
                        Prefs.putLong("app_info", "callbackContact", contactId.longValue());
                        // After an insert the list is reused for notes. Capacity 1 only sets the
                        // starting size; the list still grows to hold both notes.
                        items = new ArrayList(1);
                        items.add(new ContactNote(ResourceUtils.getString(R.string.callback_contact_note)));
                        items.add(new ContactNote(ResourceUtils.getString(R.string.callback_contact_note2)));
                        phonesdk.saveNotes(items, contactId.longValue());
                    }
                } else
                {
                    // An existing contact is updated with the same number list, passing an empty
                    // string and 2 as they stand.
                    phonesdk.updateContact(contactId, "", items, 2);
                }
            }
        }
        catch (Exception exception) { }
        // This runs after the try block, so the number is stored and the flag is cleared even when
        // a lookup or insert throws.
        Prefs.putString("app_info", "callbackNum", callbackNumber);
        service.pendingFlag = false;
    }
}
