/*
 * Shows the call history for one number or contact. onInit reads the number, contact uid, selected
 * call id and two comma-separated id lists from the launch intent, binds the views and starts
 * CallLogLoader on a background thread. The loader fills fields on this page and posts codes to
 * CallLogHandler, which updates the widgets, while CallLogReceiver reacts to broadcasts as long as
 * the page is open. The click and menu listeners each keep a reference to this page and reach its
 * fields and activity through it; onRelease undoes the receiver registration and frees the photo.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.layout.NumberLayout;

import java.util.ArrayList;
import java.util.Collections;

public class CallLogView extends EntityPage {

    /**
     * Id of the call record the page was opened for; the loader looks it up first.
     */
    Long callId = 0L;
    String phoneNumber;
    /**
     * Copy of the launch number; the loader replaces it with the local account when noNumber is
     * set, and contact matching compares against both numbers.
     */
    String originalNumber;

    public CTE_LINE listLine;
    NumberLayout numberList;
    TextView inviteText;
    TextView nameText;

    ImageView titleButtonIcon;

    public boolean loaded = false;
    /**
     * Read from the launch intent with true as the default; when true the loader sends no
     * billed-time code.
     */
    boolean isSystemCall = false;

    LinearLayout itemLayout;
    LinearLayout moneyLayout;
    TextView moneyText;

    ContactGroup contact = null;
    /**
     * Phone numbers offered in the number list and the phone menu; set by handler code 3 either to
     * the contact's list or to one built number.
     */
    ArrayList entities = null;
    /**
     * CallLogRecord rows built by the loader and sorted newest first by the handler.
     */
    ArrayList callRecords = null;
    MessageDao callRecordStore = new MessageDao();

    String displayName = "";
    String contactUid = null;
    /**
     * Comma-separated record ids for system calls and, below, app calls; the loader loads them and
     * DeleteCallLogListener deletes them.
     */
    String systemCallIds = "";
    String appCallIds = "";
    ImageView userPicture = null;
    Bitmap picture = null;
    public CallLogReceiver receiver;
    private View.OnClickListener clickListener = new CallLogClickListener2(this);
    ActionCallback phoneActionListener = new PhoneActionListener(this);
    Message2 callRecord;
    /**
     * Set when the launch number is the local account; the page then shows the server user name
     * and no billed time.
     */
    boolean noNumber = false;
    /**
     * Built with the no-argument constructor, so it handles messages on the thread that constructs
     * this page; the loader posts to it.
     */
    public Handler handler = new CallLogHandler(this);

    /**
     * 显示指定电话或者uid的历史记录
     */
    public CallLogView(Context context, EntityActivity activity) {
        super(context, activity);
        inflateView(R.layout.ui_view_show_calllog_info);
    }

    /**
     * 加入通话记录
     */
    public static Long appendCallRecord(ArrayList history, Message2 record, long startTime, boolean isServerMail) {
        // Builds one display row from a record and returns the billed total in milliseconds,
        // taking startTime as the total so far. Duration is end minus start, only for channels
        // other than 2 and only when both times are positive; a negative result is clamped to 0.
        long duration = 0L;
        CallLogRecord his = new CallLogRecord();
        his.date = record.timestamp;
        if (record.channel != 2 && record.startTime > 0L && record.endTime > 0L)
            duration = record.endTime - record.startTime;
        his.duration = duration <= 0L ? 0L : duration;
        String typeName = "";
        switch (record.direction) {
            case 0:
                if (isServerMail) {
                    typeName = ResourceUtils.getString(R.string.call_server_user_name);
                } else {
                    typeName = ResourceUtils.getString(R.string.call_model_lab_zhebo);
                }
                if (his.duration > 0L) {
                    long seconds = his.duration / 1000;
                    // Billing rounds up to whole minutes: 61000 ms is 61 s, 61 % 60 = 1, so 2
                    // minutes and 120000 ms are added, while exactly 60000 ms adds 60000.
                    long minutes = (seconds % 60 > 0) ? (seconds / 60 + 1) : (seconds / 60);
                    startTime = startTime + (minutes * 60 * 1000);
                }
                break;
            // Direction 1 leaves the type label empty and direction 2 gets a callback or server
            // label; either is billed only on channel 0.
            case 1:
            case 2:
                if (record.direction == 2) {
                    if (isServerMail) {
                        typeName = ResourceUtils.getString(R.string.call_server_user_name);
                    } else {
                        typeName = ResourceUtils.getString(R.string.call_model_lab_huibo);
                    }
                }
                if (his.duration > 0L) {
                    long seconds = his.duration / 1000;
                    long minutes = (seconds % 60 > 0) ? (seconds / 60 + 1) : (seconds / 60);
                    if (record.channel == 0) {
                        startTime = startTime + (minutes * 60 * 1000);
                    }
                }
                break;
            case 3:
                typeName = ResourceUtils.getString(R.string.call_model_lab_system);
                break;
        }
        // Only channels 0, 1 and 2 produce a row; any other channel leaves history unchanged,
        // though time billed above still counts in the returned total.
        switch (record.channel) {
            case 0:
                his.number = typeName + ResourceUtils.getString(R.string.call_model_call_type_out_app);
                his.checked = true;
                history.add(his);
                break;
            case 1:
                his.number = typeName + ResourceUtils.getString(R.string.call_model_call_type_in_app);
                his.checked = true;
                history.add(his);
                break;
            // Channel 2 never gets a duration, so its rows show zero and are marked incoming.
            case 2:
                his.number = typeName + ResourceUtils.getString(R.string.call_model_call_type_in_app);
                his.checked = true;
                his.incoming = true;
                history.add(his);
                break;
        }
        return startTime;
    }

    @Override
    public final void onInit() {
        // If the session is not ready the page stops here, with no views bound and no loader
        // started.
        if (!CallSession2.exitIfNotReady(getEntityActivity(), false)) {
            return;
        }

        Intent intent = getLaunchIntent();
        // A missing "sys" extra counts as a system call.
        isSystemCall = intent.getBooleanExtra("sys", true);
        phoneNumber = intent.getStringExtra("phone");
        contactUid = intent.getStringExtra("uid");
        callId = intent.getLongExtra("callid", 0);
        systemCallIds = intent.getStringExtra("sys_list");
        appCallIds = intent.getStringExtra("app_list");
        originalNumber = phoneNumber;
        // The local account is shown under the server user name and treated as having no number.
        if (CallSession2.isLocalAccount(phoneNumber)) {
            displayName = CallSession2.serverUserName;
            noNumber = true;
        }
        // Views are bound before the loader starts because the handler cases it triggers write to
        // them.
        userPicture = (ImageView) findChildView(R.id.user_info_picture);
        moneyLayout = (LinearLayout) findChildView(R.id.dial_calllog_showmoney);
        moneyText = (TextView) findChildView(R.id.dial_calllog_moneytext);

        inviteText = (TextView) findChildView(R.id.center_contact_invet);
        numberList = (NumberLayout) findChildView(R.id.contact_phone_list);
        numberList.selectable = true;
        itemLayout = (LinearLayout) findChildView(R.id.dial_call_phone_item_layout);

        nameText = (TextView) findChildView(R.id.dialui_con_name);
        titleButtonIcon = (ImageView) findChildView(R.id.view_title_button_ico);
        listLine = (CTE_LINE) findChildView(R.id.calllog_list_line);

        findChildView(R.id.view_title_back_button).setOnClickListener(clickListener);
        userPicture.setOnClickListener(clickListener);
        titleButtonIcon.setOnClickListener(clickListener);

        numberList.listener = phoneActionListener;
        inviteText.setOnClickListener(clickListener);
        // The loader starts before the receiver is registered, so a broadcast sent in between is
        // not received.
        new CallLogLoader(this).start();

        receiver = new CallLogReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BRExt.callLogAction);
        getEntityActivity().registerReceiver(receiver, filter);
    }

    /**
     * Sorts in place, newest first; an exception is printed and reported as false instead of being
     * thrown.
     */
    final boolean sortByTime(ArrayList calls) {
        boolean flag;
        try {
            Collections.sort(calls, new CallTimeComparator(this));
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    @Override
    public final void onRelease() {
        // Unregistering only when receiver is set, then clearing it, keeps a second release from
        // unregistering again.
        if (receiver != null) {
            getEntityActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        // The photo bitmap is recycled and cleared, so a later release finds nothing to recycle.
        if (picture != null) ImageUtils.recycleSafely(picture);
        picture = null;
    }

    /**
     * 弹出号码选择列表
     */
    public final void showPhoneMenu() {
        // Only mobile numbers are offered. With two or more a picker opens whose option ids are
        // list positions, which PhoneNumberPickListener uses to find the choice; with exactly one
        // an SMS starts at once; with none an error dialog shows. Nothing happens until handler
        // code 3 has set entities.
        ArrayList numList = new ArrayList();
        if (entities != null) {
            if (entities != null && entities.size() > 0) {
                for (PhoneNumber e : (ArrayList<PhoneNumber>) entities) {
                    if (PhoneNumbers.isMobileNumber(e.number))
                        numList.add(e.number);
                }
            }
            int count = numList.size();
            if (count > 1) {
                AddContactDialog menu = new AddContactDialog(getEntityActivity());
                menu.setTitle(ResourceUtils.getString(R.string.dial_menu_list_title));
                ArrayList ops = new ArrayList(numList.size());
                for (int i = 0; i < numList.size(); i++) {
                    ContactOption op = new ContactOption(i, (String) numList.get(i), displayName);
                    ops.add(op);
                }
                menu.setItems(ops);
                menu.setSelectListener(new PhoneNumberPickListener(this));
                menu.show();
            } else if (count == 1) {
                DialUtils.sendSms(getEntityActivity(), (String) numList.get(0));
            } else {
                AppUtils2.showMessageDialog(getEntityActivity(), ResourceUtils.getString(R.string.phone_number_select_error));
            }
        }
    }
}
