package unnamed;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

/**
 * Binds a value to Calendar.
 */
public class CalendarSerializer implements ObjectSerializer {
    public static final CalendarSerializer instance = new CalendarSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Null when DateSerializer.toDate yields no date.
        Date date = DateSerializer.toDate(value);
        if (date == null) {
            return null;
        }
        // The calendar takes the default time zone and locale; only the instant comes from value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
