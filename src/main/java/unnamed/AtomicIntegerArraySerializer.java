package unnamed;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Binds an array of numbers to AtomicIntegerArray.
 */
public class AtomicIntegerArraySerializer implements ObjectSerializer {
    public static final AtomicIntegerArraySerializer instance = new AtomicIntegerArraySerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        List<?> list = (List<?>) value;
        AtomicIntegerArray array = new AtomicIntegerArray(list.size());
        for (int i = 0; i < list.size(); i++) {
            array.set(i, NumberSerializer.toNumber(list.get(i)).intValue());
        }
        return array;
    }
}
