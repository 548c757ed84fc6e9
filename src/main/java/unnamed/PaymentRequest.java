/*
 * Describes one purchase request. suffix is appended to the package name to form the product id
 * and storage key, and payload is sent with the buy intent. All fields start as empty strings.
 */
package unnamed;

public final class PaymentRequest {
    public String suffix;
    public String payload;
    public String extra;

    public PaymentRequest() {
        this.suffix = "";
        this.payload = "";
        this.extra = "";
    }
}
