package unnamed;

import java.lang.reflect.Type;
import java.sql.Time;
import java.util.Date;

/**
 * Binds a value to java.sql.Time.
 */
public class TimeSerializer implements ObjectSerializer {
    public static final TimeSerializer instance = new TimeSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // When toDate returns null the result is null; otherwise the Time keeps the date's
        // milliseconds.
        Date date = DateSerializer.toDate(value);
        return date == null ? null : new Time(date.getTime());
    }
}
