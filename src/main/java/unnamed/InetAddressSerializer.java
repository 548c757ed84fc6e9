package unnamed;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Binds a host name or address to InetAddress.
 */
public class InetAddressSerializer implements ObjectSerializer {
    public static final InetAddressSerializer instance = new InetAddressSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        try {
            // getByName may block on a DNS lookup; a literal IP address is not looked up.
            return InetAddress.getByName(value.toString());
        } catch (UnknownHostException ex) {
            // An unresolvable name fails instead of giving null.
            throw new BaseException("unknown host, " + value, ex);
        }
    }
}
