/*
 * Clickable text span that routes a tap through UriActionRouter.dispatchAction, passing its stored
 * context, action and data.
 */
package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

final class ActionClickableSpan extends ClickableSpan
{
	Context context;
	/**
	 * The constructor does not set this; callers assign it before the span is clicked.
	 */
	LinkAction action;
	public Object data;

	public ActionClickableSpan(Context context)
	{
		this.data = null;
		this.context = null;
		this.context = context;
	}

	@Override
	public final void onClick(View view)
	{
		UriActionRouter.dispatchAction(this.context, this.action, this.data, null);
	}
}
