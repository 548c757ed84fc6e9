package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Binds a value to java.sql.Date.
 */
public class SqlDateSerializer implements ObjectSerializer {
    public static final SqlDateSerializer instance = new SqlDateSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Date date = DateSerializer.toDate(value);
        // A null from toDate gives null; otherwise the millisecond time carries over unchanged.
        return date == null ? null : new java.sql.Date(date.getTime());
    }
}
