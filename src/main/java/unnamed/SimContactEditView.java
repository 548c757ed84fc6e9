/*
 * Edits a single SIM contact's name and number. onInit reads the contact id and the current SIM
 * name and number from the launch intent and prefills the two inputs. It wires the back button to
 * BackClickListener4 and the save button to SimContactSaveClickListener, which reads the public
 * fields set here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public final class SimContactEditView extends EntityPage {
    public Button saveButton;
    public EditText nameInput;
    public String simName;
    public EditText numberInput;
    public String simNumber;
    /**
     * From the "conid" extra; 0 when absent.
     */
    public long contactId = 0L;
    public int simModel = 0;
    PhoneSdk dataStore = null;

    public SimContactEditView(Context context, EntityActivity entityActivity) {
        super(context, entityActivity);
        inflateView(R.layout.ui_view_simcard_contact_edit);
    }

    @Override
    public final void onInit() {
        Intent intent = getLaunchIntent();
        contactId = intent.getLongExtra("conid", 0L);
        simName = intent.getStringExtra("sim_name");
        simNumber = intent.getStringExtra("sim_number");
        dataStore = SdkLoader.getPhoneSdk();
        // simModel starts at 0, so the first onInit sets it to 1; a nonzero value already in the
        // field is kept.
        simModel = simModel == 0 ? 1 : simModel;
        saveButton = (Button) findChildView(R.id.edit_contact_btn_save);
        nameInput = (EditText) findChildView(R.id.edit_contact_name_input);
        numberInput = (EditText) findChildView(R.id.edit_contact_num_input);
        // An empty or missing value leaves the input blank; otherwise the cursor is placed after
        // the text.
        if (!StringUtil.isEmpty(simName)) {
            nameInput.setText(simName);
            nameInput.setSelection(simName.length());
        }
        if (!StringUtil.isEmpty(simNumber)) {
            numberInput.setText(simNumber);
            numberInput.setSelection(simNumber.length());
        }
        findChildView(R.id.view_title_back_button).setOnClickListener(new BackClickListener4(this));
        saveButton.setOnClickListener(new SimContactSaveClickListener(this));
    }

    /**
     * onInit registers nothing that needs undoing, so there is nothing to release here.
     */
    @Override
    public final void onRelease() {
    }
}
