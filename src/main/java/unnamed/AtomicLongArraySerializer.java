package unnamed;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Binds an array of numbers to AtomicLongArray.
 */
public class AtomicLongArraySerializer implements ObjectSerializer {
    public static final AtomicLongArraySerializer instance = new AtomicLongArraySerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        List<?> list = (List<?>) value;
        AtomicLongArray array = new AtomicLongArray(list.size());
        for (int i = 0; i < list.size(); i++) {
            array.set(i, NumberSerializer.toNumber(list.get(i)).longValue());
        }
        return array;
    }
}
