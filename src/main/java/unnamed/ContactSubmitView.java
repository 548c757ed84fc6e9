/*
 * Page where the user picks recipients for a chosen piece of music and submits them. onInit reads
 * the music id, name, path and local flag from the launch intent, binds the views and hooks up the
 * listeners. SubmitClickListener handles the add, submit and back buttons, ContactSelectListener
 * handles typed numbers, and ContactPickResultListener handles picker results routed through the
 * activity. SubmitTask runs the upload through a TaskRunner and reports back through
 * SubmitHandler, and both read this page's fields.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class ContactSubmitView extends EntityPage {

	long musicId = 0;
	String musicPath = "";
	String musicName = "";
	boolean isLocal = false;
	Button submitButton;
	/**
	 * Holds a Boolean but is typed Object so SubmitClickListener can synchronize on it; SubmitTask
	 * sets it back to false when the upload ends.
	 */
	Object submitting = false;
	Handler handler = new SubmitHandler(this);
	PayCallback pickCallback = new ContactPickResultListener(this);
	SelectInputContainer contactContainer;
	ScrollView contactScroll;
	TextView nameView, moneyView;
	ImageButton addContactButton;

	public ContactSubmitView(Context context, EntityActivity entity) {
		super(context, entity);
		inflateView(R.layout.ui_view_thesony_submit);
	}

	@Override
	public final void onInit() {
		musicId = getLaunchIntent().getLongExtra("mid", 0);
		musicName = getLaunchIntent().getStringExtra("name");
		musicPath = getLaunchIntent().getStringExtra("path");
		isLocal = getLaunchIntent().getBooleanExtra("local", false);
		addContactButton = (ImageButton)findChildView(R.id.thesony_music_contact_add);
		submitButton = (Button)findChildView(R.id.thesony_music_submit);
		nameView = (TextView)findChildView(R.id.thesony_music_name);
		moneyView = (TextView)findChildView(R.id.thesony_music_money);
		contactScroll = (ScrollView)findChildView(R.id.thesony_music_contact_scroll);
		
		contactContainer = (SelectInputContainer)findChildView(R.id.thesony_music_contact);
		contactContainer.setScrollView(contactScroll);
		
		contactContainer.hint = ResourceUtils.getString(R.string.record_select_contact_inputtip);
		contactContainer.updateHint();
		nameView.setText(musicName);
		moneyView.setText(DialUtils.getRecordMoneyTip());
		
		// The activity hands its results to this callback, which is how picker selections reach
		// the container.
		getEntityActivity().activityCallback = pickCallback;
		
		SubmitClickListener listener = new SubmitClickListener(this);
		addContactButton.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);
		findChildView(R.id.view_title_back_button).setOnClickListener(listener);
		contactContainer.callback = new ContactSelectListener(this);
	}

	@Override
	public final void onRelease() {
		contactContainer.removeAllViews();
	}
}
