/*
 * Listens for call-log broadcasts while the call-log page is open and updates that page according
 * to an integer stage extra, which defaults to -1 when absent. Stage 5007 adopts a contact's uid
 * and name when one of its numbers matches the page, stage 5009 closes the page, and stage 5011
 * reloads the contact and photo from a uid. CallLogView registers it in onInit and unregisters it
 * in onRelease; registered without a handler, onReceive runs on the main thread and may change
 * views directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.evsafen.voip.platform.BRExt;

import java.util.Iterator;

final class CallLogReceiver
    extends BRExt
{

	final CallLogView owner;
	
	CallLogReceiver(CallLogView view)
	{
		super();
        owner = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(BRExt.callLogAction)) {
            int stage = intent.getIntExtra("nofince", -1);
            if (stage == 5007) {
            	String name = intent.getStringExtra("name");
                String contactUid = intent.getStringExtra("ckey");
                if (!StringUtil.isEmpty(contactUid)) {
                    ContactGroup info = CallRecordStore.getInstance().findByNumber(contactUid);
                    if (info != null && info.getNumberCount() > 0) {
                		for (Iterator iterator = info.numbers.iterator(); iterator.hasNext();) {
                			PhoneNumber e = (PhoneNumber)iterator.next();
                			// A number matches if it equals either the page's current number or
                			// the number it was opened with; the first match wins, and the new
                			// name is shown by posting code 10 to the handler.
                			if(e != null && !StringUtil.isEmpty(e.number)
                					&& (owner.phoneNumber.equals(e.number)
                					|| owner.originalNumber.equals(e.number))) {
                    			owner.contactUid = contactUid;
                    			owner.displayName = name;
                    			owner.handler.sendEmptyMessage(10);
                    			break;
                			}
                		}
                    }
                }
            }else if(stage == 5009){
                if(owner != null) owner.getEntityActivity().finish();
            }else if(stage == 5011){
                // The uid is overwritten even when the extra is absent, which sends control to the
                // branch that only shows the display name.
                owner.contactUid = intent.getStringExtra("ckey");
                if (!StringUtil.isEmpty(owner.contactUid)) {
                	owner.contact = CallRecordStore.getInstance( ).findByNumber(owner.contactUid);
                	owner.nameText.setText(owner.displayName);
                	// As in the handler's code 6, the photo id is the uid minus its first
                	// character, with 0 as the fallback argument.
                	String url = owner.contactUid;
                	Long picId = Long.valueOf(url != null && url.length() > 0 ? 
                			StringUtil.parseLong(url.substring(1), 0L) : 0L);
                	owner.picture = 
                			SdkLoader.getPhoneSdk().loadContactPhoto(picId);
                	if(!ImageUtils.isNullOrRecycled(owner.picture)) {			
                		owner.picture = ImageUtils.toCircle(owner.picture);
                		if(!ImageUtils.isNullOrRecycled(owner.picture)) 
                			owner.userPicture.setImageBitmap(owner.picture);
                	}
        		}else{
        			owner.nameText.setText(owner.displayName);
    	            String avatarPath = null;
    				if(!StringUtil.isEmpty(avatarPath)){
    		    	    BitmapFactory.Options options = null;
    		    	    owner.picture = ImageUtils.decodeFile(avatarPath, options);
    		    	    owner.picture = ImageUtils.toCircle(owner.picture);
    		    	    if(!ImageUtils.isNullOrRecycled(owner.picture)){			
    		    	    	owner.userPicture.setImageBitmap(owner.picture);
    		    	    }
        		   }
        		}
            }
        }
    }
}
