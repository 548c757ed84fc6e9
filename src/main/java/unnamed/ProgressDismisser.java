/*
 * Removes a ProgressTask from its activity's items and dismisses its dialog, skipping the dismiss
 * when the dialog has no window.
 */
package unnamed;

import com.evsafen.voip.widget.cropimage.CropBaseActivity;

final class ProgressDismisser
    implements Runnable
{

    ProgressDismisser(ProgressTask progresstask)
    {
        task = progresstask;
    }

    final ProgressTask task;

    @Override
    public final void run()
    {
        CropBaseActivity cropbaseactivity = task.activity;
        ProgressTask progresstask = task;
        cropbaseactivity.items.remove(progresstask);
        if(task.dialog.getWindow() != null)
            task.dialog.dismiss();
    }
}
