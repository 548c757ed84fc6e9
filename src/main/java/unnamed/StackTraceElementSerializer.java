package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Binds an object with className, methodName, fileName and lineNumber to StackTraceElement.
 */
public class StackTraceElementSerializer implements ObjectSerializer {
    public static final StackTraceElementSerializer instance = new StackTraceElementSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // The value must be a Map or the cast throws. StackTraceElement throws on a null className
        // or methodName; a lineNumber that toNumber makes null becomes 0.
        Map<?, ?> map = (Map<?, ?>) value;
        Number line = NumberSerializer.toNumber(map.get("lineNumber"));
        return new StackTraceElement((String) map.get("className"), (String) map.get("methodName"),
                                     (String) map.get("fileName"), line == null ? 0 : line.intValue());
    }
}
