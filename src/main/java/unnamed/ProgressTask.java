/*
 * Runs a task under a progress dialog and stays registered in the activity's items list, without
 * duplicates, until it is dismissed. After the task runs, the dismissal is posted to the handler
 * even if the task throws. finish dismisses at once and removes any dismissal still pending.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;

import com.evsafen.voip.widget.cropimage.CropBaseActivity;

public final class ProgressTask extends EmptyProgressControl
    implements Runnable
{

    public ProgressTask(CropBaseActivity cropbaseactivity, Runnable runnable, ProgressDialog progressdialog, Handler handler)
    {
        dismissRunnable = new ProgressDismisser(this);
        activity = cropbaseactivity;
        dialog = progressdialog;
        task = runnable;
        if(!activity.items.contains(this))
            activity.items.add(this);
        this.handler = handler;
    }

    final CropBaseActivity activity;
    final ProgressDialog dialog;
    private final Runnable task;
    private final Runnable dismissRunnable;
    private final Handler handler;

    @Override
    public final void finish()
    {
        dismissRunnable.run();
        // Removing the posted copy keeps the dismissal from running a second time.
        handler.removeCallbacks(dismissRunnable);
    }

    @Override
    public final void show()
    {
        dialog.show();
    }

    @Override
    public final void hide()
    {
        dialog.hide();
    }

    @Override
    public final void run()
    {
        try
        {
            task.run();
        }
        finally
        {
            handler.post(dismissRunnable);
        }
    }
}
