package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a JSON array to one collection class with items of one type.
 */
public class TypedCollectionSerializer implements ObjectSerializer {
    private final Class<?> collectionClass;
    private final Type itemType;

    public TypedCollectionSerializer(Class<?> collectionClass, Type itemType) {
        this.collectionClass = collectionClass;
        this.itemType = itemType;
    }

    /**
     * The type argument is not used: the class and item type fixed at construction decide the
     * result.
     */
    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        return CollectionSerializer.toCollection(registry, value, collectionClass, itemType);
    }
}
