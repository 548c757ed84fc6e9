package unnamed;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Binds a value to java.sql.Timestamp.
 */
public class TimestampSerializer implements ObjectSerializer {
    public static final TimestampSerializer instance = new TimestampSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // When toDate returns null the result is null; otherwise the Timestamp keeps the date's
        // milliseconds.
        Date date = DateSerializer.toDate(value);
        return date == null ? null : new Timestamp(date.getTime());
    }
}
