/*
 * Handles call-screen events for UiCallMain: 3 toggles the in-call keypad from a Boolean payload,
 * 4 ends or cancels the call depending on CallController.lastError, and 7 ends the call, sending
 * its token once by broadcast when the session was in state 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;

public final class UiCallMainEventListener
  implements ActionCallback
{
  final UiCallMain main;
  
  public UiCallMainEventListener(UiCallMain main)
  {
    this.main = main;
  }
  
  @Override
  public final void onAction(int event, Object data)
  {
    switch (event)
    {
    case 3: 
      if ((Boolean)data)
      {
        this.main.keyboardInput.setVisibility(View.VISIBLE);
        break;
      }
      this.main.keyboardInput.setVisibility(View.GONE);
      break;
    case 4: 
      // With lastError at -1 the session is marked ended, hung up if in state 1, and the call
      // thread restarted before the screen finishes; any other error value goes to cancelCall.
      if (CallController.lastError == -1)
      {
        if (this.main.callInfo != null)
        {
          this.main.callInfo.ended = true;
          if (this.main.callInfo.state == 1) {
            CallController.getInstance().hangUp();
          }
          this.main.restartCallThread();
        }
        this.main.finish();
        break;
      }
      UiCallMain.cancelCall(this.main);
      break;
    case 7: 
      if (this.main.callInfo != null)
      {
        this.main.callInfo.ended = true;
        if (this.main.callInfo.state == 2)
        {
          CallSession info = this.main.callInfo;
          info.dirty = true;
          info.ended = true;
          // The token broadcast carries nofince 5025 on the call action; an empty token skips it.
          if (!StringUtil.isEmpty(info.token)) {
            synchronized (info.tokenSent)
            {
              // send the token only once
              if (!(Boolean)info.tokenSent)
              {
                info.tokenSent = true;
                Intent intent = new Intent(BRExt.callAction);
                intent.putExtra("nofince", 5025);
                intent.putExtra("token", info.token);
                BRExt.send(AppContext.context, intent);
              }
            }
          }
        }
        this.main.restartCallThread();
      }
      this.main.finish();
      break;
    default: 
      break;
    }
  }
}
