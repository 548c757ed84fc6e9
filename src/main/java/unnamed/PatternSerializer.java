package unnamed;

import java.lang.reflect.Type;
import java.util.regex.Pattern;

/**
 * Binds a regular expression to Pattern.
 */
public class PatternSerializer implements ObjectSerializer {
    public static final PatternSerializer instance = new PatternSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Invalid syntax throws PatternSyntaxException. No flags are set.
        return Pattern.compile(value.toString());
    }
}
