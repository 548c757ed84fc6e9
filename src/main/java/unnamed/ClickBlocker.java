package unnamed;

/**
 * Marks an option's extra: a tap on the option then does nothing (ItemClickListener).
 */
public final class ClickBlocker
{
}
