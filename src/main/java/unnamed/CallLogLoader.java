/*
 * Loads what the call-log page shows on a background thread and reports each step to the page's
 * handler by message code. It fetches the selected call record, resolves the contact and display
 * name, gathers system and app call records from their id lists and totals their billed time.
 * Results are stored on CallLogView fields before the matching code is posted, so the handler
 * finds them already set. A missing record, or an exception once the record is found, posts code
 * 11, which closes the page.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;

final class CallLogLoader
    extends Thread
{

	final CallLogView owner;
	
	CallLogLoader(CallLogView view)
	{
		super();
        owner = view;
	}

	@Override
	public final void run()
	{
		owner.callRecord = owner.callRecordStore.loadMessage( (long)owner.callId,  owner.isSystemCall);
		// Without the selected record nothing else is loaded.
		if(owner.callRecord == null){
			owner.handler.sendEmptyMessage(11);
		}else{
			owner.handler.sendEmptyMessage(13);
		    try
		        {
		        if (!owner.noNumber) {
		            // The uid from the launch intent is tried first, then the original number; a
		            // found contact's key then replaces the uid.
		            owner.contact = CallRecordStore.getInstance().findByNumber(owner.contactUid);
		            if (owner.contact == null)
		                owner.contact = CallRecordStore.getInstance().findByNumber(owner.originalNumber);
		            if (owner.contact != null) {
		                owner.contactUid = owner.contact.getKey();
		                owner.handler.sendEmptyMessage(14);
		            }
		            owner.handler.sendEmptyMessage(6);
		            // Display name precedence: the record's contact name, replaced by the
		            // contact's name when that is non-empty, differs from the original number and
		            // is not an empty-contact name per SdkLoader; if the result is still blank or
		            // empty-contact, the record's number.
		            owner.displayName = (owner.callRecord).contactName;
		            if (owner.contact != null && !StringUtil.isEmpty(owner.contact.name)
		            		&& !owner.originalNumber.equals(owner.contact.name)
		            		&& !SdkLoader.isEmptyContactName(owner.contact.name))
		            	owner.displayName = owner.contact.name;
		            if (StringUtil.isEmpty(owner.displayName) || SdkLoader.isEmptyContactName(owner.displayName)) 
		                owner.displayName = (owner.callRecord).number;
		        } else {
		        	// The local account gets no contact lookup; its account number and the server
		        	// user name stand in.
		        	owner.originalNumber = CallSession2.localAccount;
		            owner.displayName = CallSession2.serverUserName;
		        }
		        owner.handler.sendEmptyMessage(3);
		        owner.handler.sendEmptyMessage(10);
		        // 将通话记录依次加入
		        ArrayList allCalls = new ArrayList();
		        ArrayList records;
		        long billedTime = 0;
		        // System records are added before app records, but the handler re-sorts all rows
		        // by time, so this order does not reach the screen.
		        if(!StringUtil.isEmpty(owner.systemCallIds)) { // 本地记录非空
		        	records = owner.callRecordStore.loadMessagesByIds(owner.systemCallIds, true);
		        	if(records.size() > 0) {
		        		allCalls.addAll(records);
		        		records.clear();
		        	}
		        }
		        if(!StringUtil.isEmpty(owner.appCallIds)) {
		        	records = owner.callRecordStore.loadMessagesByIds(owner.appCallIds, false);
		        	if(records.size() > 0) {
		        		allCalls.addAll(records);
		        		records.clear();
		        	}
		        }
		        if (allCalls.size() > 0) {
		        	owner.callRecords =  new ArrayList(allCalls.size());
		        	for(int idx = 0; idx < allCalls.size(); idx++) {
		        		Message2 record = (Message2)allCalls.get(idx);
		        		// appendCallRecord returns the running billed total; for example two
		        		// billed records of 61 s and 30 s add 120000 and 60000 ms, giving 180000.
		        		billedTime = CallLogView.appendCallRecord(owner.callRecords, record, billedTime, owner.noNumber);
		        	}
		        	owner.handler.sendEmptyMessage(2);
		        }
		        if(!owner.isSystemCall) {
		        	Message msg = owner.handler.obtainMessage();
	                msg.what = 4;
	                // The total is shown in seconds, 180000 ms as 180, only for a real number;
	                // otherwise the code is switched to 9, which hides the amount row.
	                if(billedTime > 0 && !owner.noNumber) {
	                	msg.obj = DateUtil.formatDuration((int)(billedTime / 1000));
	                }else {
	                	msg.what = 9;
	                }
	                owner.handler.sendMessage(msg);
		        }
		        if(!owner.isSystemCall) {
		        	if(owner.noNumber) {
		            	owner.handler.sendEmptyMessage(14);
		        	}
		        	owner.handler.sendEmptyMessage(15);
		        }else{
		        	owner.handler.sendEmptyMessage(15);
		        }
		        owner.handler.sendEmptyMessage(8);
		        System.gc();
		    }
		    catch(Exception ex)
		    {
					owner.handler.sendEmptyMessage(11);
			        DebugReporter.reportException(7, ex);
		    }
		}
	}
}
