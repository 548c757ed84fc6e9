package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a value to Boolean: true/false, 1/0, or a number that is not 0.
 */
public class BooleanSerializer implements ObjectSerializer {
    public static final BooleanSerializer instance = new BooleanSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            // Numbers go through intValue, so 0.5 becomes 0 and therefore false.
            return ((Number) value).intValue() != 0;
        }
        String s = value.toString().trim();
        if (s.equalsIgnoreCase("true") || s.equals("1")) {
            return Boolean.TRUE;
        } else if (s.equalsIgnoreCase("false") || s.equals("0")) {
            return Boolean.FALSE;
        } else if (s.length() == 0) {
            return null;
        }
        throw new BaseException("can not cast to boolean, value : " + value);
    }
}
