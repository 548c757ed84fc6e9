package unnamed;

/**
 * A WeChat prepay order as the server returns it; PayHandler turns it into the SDK's pay request.
 */
public final class WeChatOrder {
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    /**
     * A String like the other fields; nothing in this class checks or parses it.
     */
    public String timestamp;
    public String sign;
}
