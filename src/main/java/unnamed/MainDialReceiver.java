/*
 * Routes broadcasts for the dial screen to a held MainDial, acting only on intents with the dial
 * action that also pass isAttested. The integer extra "nofince" picks the event: contact renames
 * patched into the call list, call-record removal, search-list refresh, input clearing, name and
 * balance updates, country-code saving and expiry reset. Each case reads its own extras and calls
 * into MainDial or its static accessors.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

public final class MainDialReceiver
  extends BRExt
{
  final MainDial dial;
  
  public MainDialReceiver(MainDial mainDial)
  {
    this.dial = mainDial;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (!intent.getAction().equals(BRExt.mainDialAction) || !isAttested(intent)) {
      return;
    }
    // A missing extra yields -1, which matches no case and falls to default.
    int i = intent.getIntExtra("nofince", -1);
    switch (i)
    {
    case 5007: 
    {
      MainDial mainDial = this.dial;
      long uid = intent.getLongExtra("uid", 0L);
      int model = intent.getIntExtra("model", 0);
      String name = intent.getStringExtra("name");
      // Renames are applied only for model 0 with a non-empty name, and the group is looked up by
      // that same model and uid.
      if ((!StringUtil.isEmpty(name)) && (model == 0))
      {
        ContactGroup group = CallRecordStore.getInstance().findByTypeAndId(model, uid);
        if ((mainDial.callList != null) && (mainDial.callAdapter != null) && (group != null))
        {
          ArrayList<Long> ids = new ArrayList<>();
          boolean changed = false;
          // Every call entry whose number belongs to the group gets the new name, and its
          // messageId is collected so the stored rows can be updated in one call.
          for (int j = 0; j < mainDial.callList.size(); j++)
          {
            if (group.hasNumber(((Message2)mainDial.callList.get(j)).number))
            {
              ((Message2)mainDial.callList.get(j)).contactName = name;
              ids.add(Long.valueOf(((Message2)mainDial.callList.get(j)).messageId));
              changed = true;
            }
          }
          if (changed)
          {
            mainDial.callAdapter.notifyDataSetChanged();
            // Runs only when at least one entry matched; the ids go as one comma-joined string, so
            // ids 12 and 40 become "12,40", keyed by makeKey(model, uid).
            MessageDao.updateMessageTexts(StringUtil.join(ids, ","), CallRecordStore.makeKey(model, uid), name);
            ids.clear();
          }
        }
      }
      break;
    }
    case 5009: 
      this.dial.finishInternal(true);
      break;
    case 5011: 
    {
      Long uid = intent.getLongExtra("uid", -1L);
      intent.getBooleanExtra("s", true);
      this.dial.removeCallRecord(uid);
      break;
    }
    case 5012: 
      if (MainDial.getMatchAdapter(this.dial) != null)
      {
        ContactSearchAdapter matchAdapter = MainDial.getMatchAdapter(this.dial);
        if (matchAdapter.filter != null) {
          matchAdapter.filter.resetFlag = 1;
        }
        // When the dial input holds text and the sender set "edit", the filter re-runs its last
        // query so matches follow the edit; otherwise the adapter only redraws.
        if ((MainDial.getInputText(this.dial) != null) && (MainDial.getInputText(this.dial).length() > 0) && (intent.getBooleanExtra("edit", false)))
        {
          ContactSearchAdapter searchAdapter = MainDial.getMatchAdapter(this.dial);
          searchAdapter.notifyDataSetChanged();
          if (searchAdapter.filter != null) {
            searchAdapter.filter.filter(searchAdapter.filter.lastQuery);
          }
          break;
        }
        MainDial.getMatchAdapter(this.dial).notifyDataSetChanged();
      }
      break;
    case 5013: 
      if ((MainDial.getInputText(this.dial) != null) && (MainDial.getInputText(this.dial).length() > 0)) {
        MainDial.clearInputStatic(this.dial);
      }
      break;
    case 5014: 
      this.dial.updateCallName(Long.valueOf(intent.getLongExtra("uid", 0L)), intent.getStringExtra("name"));
      break;
    case 5016: 
      this.dial.updateMoney(intent.getBooleanExtra("status", false), intent.getStringExtra("money"));
      if (intent.getBooleanExtra("tips", false)) {
        MainDial.showExpiredTip(this.dial);
      }
      break;
    case 5017: 
    {
      String num = intent.getStringExtra("num");
      // A num starting with "0" or "+0" is saved as an empty code and any other value as given, so
      // "86" stays "86"; num must be present, since startsWith is called on it directly.
      MainDial.saveCountryCode((num.startsWith("0")) || (num.startsWith("+0")) ? "" : num);
      break;
    }
    case 5018: 
      this.dial.expireTime = -1L;
      break;
    default: 
      break;
    }
  }
}
