/*
 * Applies the results of the background CallLogLoader to the call-log page's widgets, keyed by
 * message code. The loader writes fields on CallLogView and then posts a code, so each case here
 * reads data that is already set. The handler is created with the no-argument Handler constructor
 * in a CallLogView field, so it runs on the thread that built the page, and widgets are changed
 * only from there.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

import java.util.ArrayList;

final class CallLogHandler extends Handler {
	final CallLogView owner;

	CallLogHandler(CallLogView view) {
		super();
		owner = view;
	}
	
	@Override
	public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 13: // 通话记录标题
        	// callRecord is null when loading failed, so the title line is set only once a record
        	// exists.
        	if (owner.callRecord != null) {
        		owner.listLine.setSplitText(ResourceUtils.formatString(R.string.dial_read_oldcall_title,
        				new Object[]{DateUtil.formatDate(owner.callRecord.timestamp)}));
        	}
           break;

        case 2: // 通话记录列表
        	// A missing or empty list leaves any rows already shown untouched.
        	if(owner.callRecords != null && owner.callRecords.size() > 0) {
        		// Old rows are removed first so a repeated code 2 does not duplicate the list;
        		// rows are then built in the order sortByTime leaves, newest first.
        		owner.itemLayout.removeAllViews();
        		owner.sortByTime(owner.callRecords);
        		for(int i = 0; i < owner.callRecords.size(); i++ ) {
        			CallLogRecord record = (CallLogRecord)owner.callRecords.get(i);
        			CallLogItemView item = new CallLogItemView(owner.getEntityActivity());
        			item.typeText.setText(record.number);
        			item.timerText.setText(CallLogItemView.formatTime(record.date));
        			item.statusText.setText(DateUtil.formatDuration((long)record.duration));
        			owner.itemLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        		}
        	}
        	break;
        	
        case 4: // 通话时长
        	owner.moneyText.setText((String) message.obj);
        	break;

        case 9: // 隐藏通话时长
        	if(owner.moneyLayout != null) owner.moneyLayout.setVisibility(View.GONE);
        	break;
            
        case 3: // 号码列表
        	// When a contact is known its number list replaces this list outright; otherwise a
        	// one-entry list is built from the page's own number.
        	owner.entities = new ArrayList();
        	if(owner.contact != null)
        		owner.entities = owner.contact.numbers; 
        	else {
        		String number = "";
        		Message2 callRecord = owner.callRecord;
        		boolean addPrefix = false;
        		// The record's extra text is prepended only for a real number whose extra text is
        		// non-empty, is neither of the two excluded prefixes and is not already at the
        		// start of the number; for example extra text "+1" and number "5551234" give
        		// "+15551234".
        		if(!owner.noNumber && callRecord != null && 
        				(callRecord.extraText != null && !callRecord.extraText.equals("")
        				&& !callRecord.extraText.equals("+86") && !callRecord.extraText.equals("0086"))
        				&& !owner.phoneNumber.startsWith(callRecord.extraText))
        			addPrefix = true;
        		number = addPrefix ? 
        				String.valueOf(owner.callRecord.extraText + owner.phoneNumber)
        					 : owner.phoneNumber;
        		owner.entities.add(new PhoneNumber(number));
        	}
        	owner.numberList.setNumberList(owner.entities, owner.phoneNumber);
            break;
            
        case 10: // 显示名称
        	// For the local account the server user name is shown instead of the display name the
        	// loader worked out.
        	if(!owner.noNumber){
                owner.nameText.setText(owner.displayName);
            } else {
            	owner.nameText.setText(CallSession2.serverUserName);    
            }
            break;
            
        case 6: // 联系人名称和头像
        	// With a contact uid a photo can be loaded: the uid minus its first character is
        	// parsed as the photo id, with 0 as the fallback argument, so "c42" asks for photo 42.
        	if (!StringUtil.isEmpty(owner.contactUid)) {
        		owner.contact = CallRecordStore.getInstance( ).findByNumber(owner.contactUid);
        		owner.nameText.setText(owner.displayName);
        		String uid = owner.contactUid;
        		Long photoId = Long.valueOf(uid != null && uid.length() > 0 ? 
        				StringUtil.parseLong(uid.substring(1), 0L) : 0L);
        		owner.picture = SdkLoader.getPhoneSdk().loadContactPhoto(photoId);
        		// The bitmap is checked again after toCircle, and only a usable result is put into
        		// the image view.
        		if(!ImageUtils.isNullOrRecycled(owner.picture)) {			
        			owner.picture = ImageUtils.toCircle(owner.picture);
        			if(!ImageUtils.isNullOrRecycled(owner.picture)) 
        				owner.userPicture.setImageBitmap(owner.picture);
        		}
        	} else {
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
            break;
            
        case 11: // 读取失败
        	// Failure shows a two-second error message through the activity's timer dialog and
        	// then closes the page.
        	owner.getEntityActivity().getTimerDialog(false).setText(ResourceUtils.getString(
					R.string.dial_read_oldcall_error)).show(2000L);
        	owner.getEntityActivity().finish();
            break;
        }
	}

}
