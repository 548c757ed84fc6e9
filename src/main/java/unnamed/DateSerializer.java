package unnamed;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Binds a value to Date: milliseconds, or text as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd".
 */
public class DateSerializer implements ObjectSerializer {
    public static final DateSerializer instance = new DateSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        return toDate(value);
    }

    static Date toDate(Object value) {
        if (value == null || value instanceof Date) {
            return (Date) value;
        } else if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        } else if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String s = value.toString().trim();
        if (s.length() == 0) {
            return null;
        } else if (s.matches("-?\\d+")) {
            return new Date(Long.parseLong(s));
        }
        // Full timestamp first: parse accepts a leading match, so the date-only pattern would read
        // a timestamp and drop its time.
        for (String format : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(s);
            } catch (ParseException ex) {
                // try the next format
            }
        }
        // Text matching neither pattern fails instead of giving null.
        throw new BaseException("can not cast to Date, value : " + value);
    }
}
