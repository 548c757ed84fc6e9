/*
 * Declares eleven void notification callbacks through which a producer can hand a user interface
 * data objects, state codes, text, contact details, progress, scroll items, errors, ranges and
 * counts; an implementer must supply every one, since none has a body.
 */
package unnamed;

/**
 * 用户界面接口
 */
public abstract interface UiCallback
{

	public abstract void notifyData(Object sender);
    
	public abstract void notifyState(int state);
    
	public abstract void notifyText(int what, String number);
    
	public abstract void notifyDetail(int position, String name,
            String number, String company);
    
	public abstract void notifyProgress(int count, int index);
    
	public abstract void notifyItem(int position, ScrollParams item);
    
	public abstract void notifyRecord(ScrollParams record);
    
	public abstract void notifyError(int resId);
    
	public abstract void notifyInfo(int id, String name, String describe, String number);
    
	public abstract void notifyRange(int position, int count);
    
	public abstract void notifyCount(int id, int count);
}
