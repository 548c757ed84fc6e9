/*
 * Holds a numeric response code and a message; a code of 0 means success.
 */
package unnamed;

public final class BillingResult {
    int responseCode;
    String message;

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message =  message;
    }

    public final boolean isSuccess() {
        return responseCode == 0;
    }

    public final String toString() {
        // A null message prints as "IabResult: null".
        return "IabResult: " + this.message;
    }
}
