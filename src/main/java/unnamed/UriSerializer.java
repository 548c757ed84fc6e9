package unnamed;

import java.lang.reflect.Type;
import java.net.URI;

/**
 * Binds a value to URI.
 */
public class UriSerializer implements ObjectSerializer {
    public static final UriSerializer instance = new UriSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Text that isn't valid URI syntax throws IllegalArgumentException from URI.create.
        return URI.create(value.toString());
    }
}
