package unnamed;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Binds a charset name to Charset.
 */
public class CharsetSerializer implements ObjectSerializer {
    public static final CharsetSerializer instance = new CharsetSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Unknown or malformed names throw Charset's own unchecked exceptions, not BaseException.
        return Charset.forName(value.toString());
    }
}
