package unnamed;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Binds a value to BigDecimal.
 */
public class BigDecimalSerializer implements ObjectSerializer {
    public static final BigDecimalSerializer instance = new BigDecimalSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Number n = NumberSerializer.toNumber(value);
        if (n == null || n instanceof BigDecimal) {
            return n;
        }
        // Goes through the text so a Double 0.1 gives exactly 0.1, not its binary expansion.
        return new BigDecimal(n.toString());
    }
}
