package unnamed;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

/**
 * Binds a date pattern to a SimpleDateFormat.
 */
public class DateFormatSerializer implements ObjectSerializer {
    public static final DateFormatSerializer instance = new DateFormatSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // The value's text is the pattern itself; an invalid pattern makes SimpleDateFormat throw.
        return new SimpleDateFormat(value.toString());
    }
}
