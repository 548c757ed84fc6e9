package unnamed;

/**
 * What a TaskRunner hands to its callbacks: a value, its data and a code. cancelled is false in
 * the background step and true in the step on the main thread. An activity result comes as
 * (requestCode, data, resultCode), a pressed key's code as data.
 */
public class TaskResult {
    public boolean cancelled;
    public Object value;
    public Object data;
    public Object code;
    /**
     * TaskRunner sets this before each callback, so getRunner() is null on a result that was never
     * handed to one.
     */
    TaskRunner runner;

    public TaskResult() {
    }

    public TaskResult(Object value) {
        this.value = value;
    }

    public TaskResult(Object value, Object data) {
        this.value = value;
        this.data = data;
    }

    public TaskResult(Object value, Object data, Object code) {
        this.value = value;
        this.data = data;
        this.code = code;
    }

    public TaskRunner getRunner() {
        return runner;
    }
}
