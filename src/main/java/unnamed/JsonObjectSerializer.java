package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Binds a JSON object to JsonObjectNode; members declared as Object.
 */
public class JsonObjectSerializer implements ObjectSerializer {
    public static final JsonObjectSerializer instance = new JsonObjectSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        JsonObjectNode node = new JsonObjectNode();
        // Keys become text with String.valueOf, so a null key becomes "null". A value that is not
        // a Map throws ClassCastException.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            node.put(String.valueOf(entry.getKey()), JavaObjectSerializer.instance.deserialize(registry, entry.getValue(), Object.class));
        }
        return node;
    }
}
