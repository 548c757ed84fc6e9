package unnamed;

/**
 * Its name forms AppContext.gloadAction.
 */
public final class VoipActions
{
}
