package unnamed;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Binds an object with "address" and "port" to InetSocketAddress.
 */
public class InetSocketAddressSerializer implements ObjectSerializer {
    public static final InetSocketAddressSerializer instance = new InetSocketAddressSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Any value that is not a map throws ClassCastException.
        Map<?, ?> map = (Map<?, ?>) value;
        InetAddress address = (InetAddress) InetAddressSerializer.instance.deserialize(registry, map.get("address"), InetAddress.class);
        // A missing address gives null, which InetSocketAddress takes as the wildcard address; a
        // port outside 0 to 65535 throws.
        return new InetSocketAddress(address, NumberSerializer.toNumber(map.get("port")).intValue());
    }
}
