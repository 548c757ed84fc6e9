package unnamed;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Binds a value to a number of the requested type: byte, short, double or Number.
 */
public class NumberSerializer implements ObjectSerializer {
    public static final NumberSerializer instance = new NumberSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Number n = toNumber(value);
        if (n == null) {
            return null;
        } else if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        } else if (type == short.class || type == Short.class) {
            return n.shortValue();
        } else if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        return n;
    }

    /** A number as is, a boolean as 1 or 0, a numeric text as BigDecimal; empty text gives null. */
    static Number toNumber(Object value) {
        if (value == null || value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        String s = value.toString().trim();
        // The text is trimmed first, so blank text gives null too.
        if (s.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException ex) {
            // Non-numeric text throws BaseException instead of giving null.
            throw new BaseException("can not cast to number, value : " + value);
        }
    }
}
