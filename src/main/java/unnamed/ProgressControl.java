/*
 * Three-operation contract for a progress indicator that can be shown, hidden and finished.
 */
package unnamed;

public interface ProgressControl
{

    public abstract void finish();

    public abstract void show();

    public abstract void hide();
}
