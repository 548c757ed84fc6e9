package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its background callback on a new thread; finish() then hands the posted result (or an
 * empty one) to the UI callback on the main looper.
 */
public class TaskRunner {
    private PayCallback background;
    private PayCallback ui;
    private TaskResult param;
    private TaskResult result;

    public void setCallbacks(PayCallback background, PayCallback ui) {
        this.background = background;
        this.ui = ui;
    }

    public void setCallback(PayCallback callback) {
        setCallbacks(callback, callback);
    }

    public void setCallback(PayCallback callback, TaskResult param) {
        setCallbacks(callback, callback);
        this.param = param;
    }

    public void setParam(TaskResult param) {
        this.param = param;
    }

    public void start() {
        new Thread() {
            @Override
            public void run() {
                // The same param object is reused and changed, so repeated start() calls share it.
                TaskResult r = param != null ? param : new TaskResult();
                r.cancelled = false;
                r.runner = TaskRunner.this;
                if (background != null) {
                    background.onResult(r);
                }
            }
        }.start();
    }

    public void postResult(TaskResult result) {
        this.result = result;
    }

    public void finish() {
        // Uses whatever postResult stored last, or an empty result if nothing was posted.
        final TaskResult r = result != null ? result : new TaskResult();
        // Setting cancelled to true marks the main-thread step, as TaskResult documents.
        r.cancelled = true;
        r.runner = this;
        // A new Handler on the main looper lets finish() be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.onResult(r);
                }
            }
        });
    }
}
