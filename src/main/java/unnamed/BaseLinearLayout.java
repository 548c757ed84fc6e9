/*
 * Abstract LinearLayout base whose constructor hands LinearLayout a null Context.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * 基础线性布局管理
 */
public abstract class BaseLinearLayout extends LinearLayout
{
	/**
	 * 构造器
	 */
	protected BaseLinearLayout()
	{
		super(null);
	}
}
