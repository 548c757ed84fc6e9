package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

import org.json.JSONObject;

/**
 * Contact backup: shows how many contacts the server keeps for the account and uploads the phone's
 * contacts (ContactExporter's export) in their place.
 */
public final class ContactSyncView extends EntityPage implements View.OnClickListener, PayCallback
{
	TextView statusText;

	public ContactSyncView(Context context, EntityActivity activity)
	{
		super(context, activity);
		inflateView(R.layout.ui_view_contact_sync);
	}

	@Override
	public final void onInit()
	{
		((TextView)findChildView(R.id.view_title_text)).setText(R.string.contact_sync_title);
		statusText = (TextView)findChildView(R.id.contact_sync_status);
		findChildView(R.id.view_title_back_button).setOnClickListener(this);
		findChildView(R.id.contact_sync_upload).setOnClickListener(this);
		run(false);
	}

	@Override
	public final void onRelease()
	{
	}

	/** Asks the server for its backup, after uploading the contacts when upload is true. */
	final void run(boolean upload)
	{
		state = 1;
		TaskRunner runner = new TaskRunner();
		runner.setCallback(this, new TaskResult(Boolean.valueOf(upload)));
		runner.start();
	}

	@Override
	public final void onClick(View v)
	{
		if (v.getId() == R.id.view_title_back_button)
			getEntityActivity().finish();
		else if (state != 1)
			run(true);
	}

	@Override
	public final void onResult(TaskResult result)
	{
		if (!result.cancelled)
		{
			String message = null;
			boolean uploadFailed = false;
			if (Boolean.TRUE.equals(result.value))
			{
				HttpResponse up = ApiRequests.uploadContacts(ContactExporter.exportContacts());
				message = up.success ? up.getContent() : up.errorMessage;
				uploadFailed = !up.isOk();
			}
			HttpResponse show = ApiRequests.getContactsShowRequest();
			if (show.isOk() && !uploadFailed)
			{
				JSONObject json = show.getJson();
				message = ResourceUtils.formatString(R.string.contact_sync_count, new Object[] {
						Integer.valueOf(JsonUtil.getInt(json, "count", 0)), JsonUtil.getString(json, "time", "") });
			}
			else if (message == null)
				message = show.success ? show.getContent() : show.errorMessage;
			TaskResult shown = new TaskResult(message);
			result.getRunner().postResult(shown);
			result.getRunner().finish();
		}
		else
		{
			statusText.setText(String.valueOf(result.value));
			state = 0;
		}
	}
}
