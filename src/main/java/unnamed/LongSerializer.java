package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a value to Long.
 */
public class LongSerializer implements ObjectSerializer {
    public static final LongSerializer instance = new LongSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Number n = NumberSerializer.toNumber(value);
        // longValue truncates: 3.9 and "3.9" both give 3. Blank text gives null.
        return n == null ? null : (Object) n.longValue();
    }
}
