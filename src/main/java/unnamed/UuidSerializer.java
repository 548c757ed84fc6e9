package unnamed;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * Binds a value to UUID.
 */
public class UuidSerializer implements ObjectSerializer {
    public static final UuidSerializer instance = new UuidSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Text not in UUID form throws IllegalArgumentException from UUID.fromString.
        return UUID.fromString(value.toString());
    }
}
