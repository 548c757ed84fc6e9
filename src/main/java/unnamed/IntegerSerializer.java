package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a value to Integer.
 */
public class IntegerSerializer implements ObjectSerializer {
    public static final IntegerSerializer instance = new IntegerSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Number n = NumberSerializer.toNumber(value);
        // Narrowed with intValue, so fractions are cut, e.g. 2.9 becomes 2.
        return n == null ? null : (Object) n.intValue();
    }
}
