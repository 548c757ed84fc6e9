package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Binds a value declared as Object: objects become JsonObjectNode, arrays TypedList, the rest stays.
 */
public class JavaObjectSerializer implements ObjectSerializer {
    public static final JavaObjectSerializer instance = new JavaObjectSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Objects and arrays are wrapped as JsonObjectNode and TypedList; numbers, strings and
        // booleans pass through as they are.
        if (value instanceof Map) {
            return JsonObjectSerializer.instance.deserialize(registry, value, JsonObjectNode.class);
        } else if (value instanceof Collection) {
            return JsonArraySerializer.instance.deserialize(registry, value, TypedList.class);
        }
        return value;
    }
}
