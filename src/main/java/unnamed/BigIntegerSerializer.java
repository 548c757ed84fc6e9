package unnamed;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Binds a value to BigInteger.
 */
public class BigIntegerSerializer implements ObjectSerializer {
    public static final BigIntegerSerializer instance = new BigIntegerSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Number n = NumberSerializer.toNumber(value);
        if (n == null || n instanceof BigInteger) {
            return n;
        }
        // A BigDecimal drops its fraction; any other number goes through longValue, so 2.9 becomes
        // 2.
        return n instanceof BigDecimal ? ((BigDecimal) n).toBigInteger() : BigInteger.valueOf(n.longValue());
    }
}
