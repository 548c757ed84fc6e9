package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a value to char[]: the characters of its text.
 */
public class CharArraySerializer implements ObjectSerializer {
    public static final CharArraySerializer instance = new CharArraySerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Any value is taken by its toString, so 12 becomes {'1', '2'}.
        return value.toString().toCharArray();
    }
}
