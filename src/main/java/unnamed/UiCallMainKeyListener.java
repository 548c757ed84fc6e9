/*
 * Turns keypad presses during a call in CallController state 4 into DTMF input: each key is
 * appended to the session's dtmfText, sent as a character only while connected, and the display
 * refreshed.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class UiCallMainKeyListener
  implements ActionCallback
{
  final UiCallMain main;
  
  public UiCallMainKeyListener(UiCallMain main)
  {
    this.main = main;
  }
  
  @Override
  public final void onAction(int key, Object data)
  {
    if (CallController.callState != 4) {
      return;
    }
    // Key 10 shows and sends "*", and key 11 shows and sends "#".
    if (key == 10)
    {
      CallSession info = this.main.callInfo;
      info.dtmfText = info.dtmfText + "*";
      if (CallController.connected) {
        CallController.getInstance().sendInputChar('*');
      }
    }
    else if (key == 11)
    {
      CallSession info = this.main.callInfo;
      info.dtmfText = info.dtmfText + "#";
      if (CallController.connected) {
        CallController.getInstance().sendInputChar('#');
      }
    }
    else
    {
      CallSession info = this.main.callInfo;
      // Keys 0 to 9 send the first character of their decimal text, so key 7 sends '7'; the text
      // is recorded even when not connected.
      info.dtmfText = info.dtmfText + String.valueOf(key);
      if (CallController.connected) {
        CallController.getInstance().sendInputChar(String.valueOf(key).charAt(0));
      }
    }
    this.main.setDtmfText(this.main.callInfo.dtmfText);
    this.main.adjustTextSize();
  }
}
