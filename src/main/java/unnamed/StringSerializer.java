package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a value to String: text as is, numbers and booleans as their text.
 */
public class StringSerializer implements ObjectSerializer {
    public static final StringSerializer instance = new StringSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Any other object becomes its toString text: 42 gives "42", true gives "true".
        return value instanceof String ? value : String.valueOf(value);
    }
}
