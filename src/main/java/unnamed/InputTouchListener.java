/*
 * Forwards each touch to the wrapped EditText while its input type is briefly TYPE_NULL, then
 * restores the saved type so the field keeps its normal input behavior.
 */
package unnamed;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;

//让EditText处理触摸事件，但不弹出软键盘
public final class InputTouchListener implements OnTouchListener
{
	final EditText editText;

	public InputTouchListener(EditText text)
	{
		editText = text;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		int save = this.editText.getInputType();
		editText.setInputType(InputType.TYPE_NULL);
		editText.onTouchEvent(event);
		editText.setInputType(save);
		return true; //返回true，onTouch 已经处理响应按下事件，后续事件会被传递 
	}
}
