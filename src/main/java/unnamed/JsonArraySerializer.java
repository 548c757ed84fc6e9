package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Binds a JSON array to TypedList; items declared as Object.
 */
public class JsonArraySerializer implements ObjectSerializer {
    public static final JsonArraySerializer instance = new JsonArraySerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        TypedList list = new TypedList();
        // Each item is bound as Object through JavaObjectSerializer. A value that is not a
        // Collection throws ClassCastException here.
        for (Object item : (Collection<?>) value) {
            list.add(JavaObjectSerializer.instance.deserialize(registry, item, Object.class));
        }
        return list;
    }
}
