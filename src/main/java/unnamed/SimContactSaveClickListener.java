/*
 * Saves the edited SIM contact by writing the change through the content resolver. When at least
 * one row changes, it updates the cached contact record, broadcasts the new name and number, and
 * closes the page. Otherwise it shows a timed failure text and keeps the page open.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

final class SimContactSaveClickListener implements View.OnClickListener {
    final SimContactEditView owner;

    SimContactSaveClickListener(SimContactEditView outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View v) {
        String name = owner.nameInput.getText().toString();
        String number = owner.numberInput.getText().toString();
        // With either field empty, the click is ignored and no message is shown.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(number)) {
            return;
        }

        Uri uri = Uri.parse("content://icc/adn");
        String originalName = owner.simName;
        String originalNumber = owner.simNumber;
        // The name and number the page opened with go under "tag" and "number", and the edited
        // ones under "newTag" and "newNumber".
        ContentValues values = new ContentValues();
        values.put("tag", originalName);
        values.put("number", originalNumber);
        values.put("newTag", name);
        values.put("newNumber", number);
        int rows = AppContext.context.getContentResolver().update(uri, values, null, null);
        Boolean success = rows > 0;

        if (success) {
            // The cached record found by simModel and contactId is overwritten in place with the
            // new name, a one-number list, and a recomputed pinyin and sort letter before the
            // queue update.
            ContactGroup existing = CallRecordStore.getInstance().findByTypeAndId(owner.simModel, owner.contactId);
            existing.name = name;
            ArrayList phones = new ArrayList();
            phones.add(new PhoneNumber(number));
            existing.numbers = phones;
            PinyinUtil.splitPinyin(name, existing.getPinyinBuilder());
            existing.updateSortLetter(false);
            existing.id = owner.contactId;
            existing.type = owner.simModel;
            CallRecordQueue.updateRecord(existing);

            // Three broadcasts, on contactInfoAction, contactAction and mainDialAction, each carry
            // 5007 under "nofince"; the first and last include the contact's uid and model.
            Intent editIntent = new Intent();
            editIntent.putExtra("uid", owner.contactId);
            editIntent.putExtra("model", owner.simModel);
            editIntent.putExtra("sim_name", name);
            editIntent.putExtra("sim_num", number);
            editIntent.putExtra("nofince", 5007);
            editIntent.setAction(BRExt.contactInfoAction);
            BRExt.sendAttested(owner.getEntityActivity(), editIntent);

            Intent indexIntent = new Intent();
            indexIntent.putExtra("index", 0);
            indexIntent.putExtra("nofince", 5007);
            indexIntent.setAction(BRExt.contactAction);
            BRExt.sendAttested(owner.getEntityActivity(), indexIntent);

            Intent dialIntent = new Intent(BRExt.mainDialAction);
            dialIntent.putExtra("uid", owner.contactId);
            dialIntent.putExtra("model", owner.simModel);
            dialIntent.putExtra("nofince", 5007);
            dialIntent.putExtra("name", name);
            BRExt.sendAttested(owner.getEntityActivity(), dialIntent);

            owner.getEntityActivity().finish();
        } else {
            // Failure keeps the page open with the inputs intact for another try; the text shows
            // for 2000 ms.
            owner.getEntityActivity()
                    .getTimerDialog(Boolean.valueOf(false))
                    .setText(ResourceUtils.getString(R.string.contact_edit_save_defaile))
                    .show(2000L);
        }
    }
}
