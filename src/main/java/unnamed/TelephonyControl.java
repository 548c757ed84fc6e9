package unnamed;

/**
 * The phone's internal telephony interface as AppContext.registerReceivers casts it; the system's
 * object is not one, so the cast fails there and phoneListener stays null.
 */
public interface TelephonyControl
{
}
