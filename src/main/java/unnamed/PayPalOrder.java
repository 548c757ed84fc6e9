package unnamed;

/**
 * A PayPal order as the server returns it, with the goods' description and, once PayPal confirms
 * the payment, its confirmation JSON.
 */
public final class PayPalOrder {
    public String clientId;
    public String orderNo;
    /**
     * Kept as text. No parsing happens here.
     */
    public String amount;
    public String description;
    public boolean creditCard;
    public String confirmationJson;
}
