package unnamed;

/**
 * Told which option of a CallDialog was chosen.
 */
interface CallDialogListener {
    void onDialOption(int option);
}
