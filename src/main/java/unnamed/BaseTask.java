package unnamed;

/**
 * Thread for a one-off job, given its input in param.
 */
public abstract class BaseTask extends Thread {
    public Object param;
}
