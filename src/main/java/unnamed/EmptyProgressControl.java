/*
 * Does nothing on any ProgressControl call; ProgressTask extends it and supplies the real
 * behaviour.
 */
package unnamed;

public class EmptyProgressControl
    implements ProgressControl
{

    public EmptyProgressControl()
    {
    }

    @Override
    public void finish()
    {
    }

    @Override
    public void show()
    {
    }

    @Override
    public void hide()
    {
    }
}
