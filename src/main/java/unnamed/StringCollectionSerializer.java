package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a JSON array to a collection of String.
 */
public class StringCollectionSerializer implements ObjectSerializer {
    public static final StringCollectionSerializer instance = new StringCollectionSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // The element type is always String, whatever type argument the declared type carries.
        return CollectionSerializer.toCollection(registry, value, CollectionSerializer.rawClass(type), String.class);
    }
}
