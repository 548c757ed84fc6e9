/*
 * Receives the outcome of binding and capability checks; a code of 0 means billing is usable.
 */
package unnamed;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
