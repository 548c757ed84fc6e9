package unnamed;

import java.lang.reflect.Type;
import java.util.TimeZone;

/**
 * Binds a zone id to TimeZone.
 */
public class TimeZoneSerializer implements ObjectSerializer {
    public static final TimeZoneSerializer instance = new TimeZoneSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // An id TimeZone doesn't understand gives the GMT zone, not an error.
        return TimeZone.getTimeZone(value.toString());
    }
}
