package unnamed;

import android.os.SystemClock;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.VoipService;

import java.util.ArrayList;

public final class ContactSyncThread extends Thread
{
    final String callbackNumber;
    final VoipService service;

    public ContactSyncThread(VoipService voipservice, String s)
    {
        super();
        service = voipservice;
        callbackNumber = s;
    }

    /**
     * Waits five seconds and then makes sure one contact holds the comma-separated callback
     * numbers. The number string and pendingFlag are saved even if this fails.
     */
    public final void run()
    {
        try
        {
            SystemClock.sleep(5000L);
            String as[] = StringUtil.split(callbackNumber, ",");
            if (as != null && as.length > 0)
            {
                String s = ResourceUtils.getString2(R.string.callback_contact_name);
                ArrayList obj = new ArrayList(as.length);
                int j = as.length;
                for (int i = 0; i < j; i++)
                    obj.add(new PhoneNumber(as[i], 0, s));

                PhoneSdk phonesdk = SdkLoader.getPhoneSdk();
                // The id is looked up in this order: stored id, then group by name, then a number
                // match. A new group is inserted only when all of these give an id of 0 or less.
                Long long1 = Long.valueOf(Prefs.getLong("app_info", "callbackContact"));
                // A stored id whose contact no longer exists is treated as missing.
                if (long1.longValue() <= 0L)
                    long1 = Long.valueOf(phonesdk.getGroupId(s));
                else
                if (phonesdk.getContact(long1.longValue()) == null)
                    long1 = Long.valueOf(phonesdk.getGroupId(s));
                if (long1.longValue() <= 0L)
                    long1 = Long.valueOf(phonesdk.addNumbers(as));
                if (long1.longValue() <= 0L)
                {
                    long1 = Long.valueOf(phonesdk.insertGroup(s, obj));
                    if (long1.longValue() > 0L)
                    {
                        // Only a newly inserted id is saved, and the notes are written only then.
                        Prefs.putLong("app_info", "callbackContact", long1.longValue());
                        obj = new ArrayList(1);
                        obj.add(new ContactNote(ResourceUtils.getString2(R.string.callback_contact_note)));
                        obj.add(new ContactNote(ResourceUtils.getString2(R.string.callback_contact_note2)));
                        phonesdk.updateGroup(obj, long1.longValue());
                    }
                } else
                {
                    // When an existing id is found, its numbers are updated instead.
                    phonesdk.updateContact(long1, "", obj, 2);
                }
            }
        }
        catch (Exception exception) { }
        Prefs.putString("app_info", "callbackNum", callbackNumber);
        service.pendingFlag = false;
    }
}
