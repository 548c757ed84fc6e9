package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a value to Float.
 */
public class FloatSerializer implements ObjectSerializer {
    public static final FloatSerializer instance = new FloatSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Number n = NumberSerializer.toNumber(value);
        // Narrowed with floatValue, so precision beyond a float's is lost.
        return n == null ? null : (Object) n.floatValue();
    }
}
