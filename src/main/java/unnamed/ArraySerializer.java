package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Binds a JSON array to an array of the requested component type.
 */
public class ArraySerializer implements ObjectSerializer {
    public static final ArraySerializer instance = new ArraySerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Type componentType = type instanceof GenericArrayType ? ((GenericArrayType) type).getGenericComponentType()
                : ((Class<?>) type).getComponentType();
        List<?> list = (List<?>) value;
        Object array = Array.newInstance(CollectionSerializer.rawClass(componentType), list.size());
        ObjectSerializer itemSerializer = registry.getSerializer(componentType);
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, itemSerializer.deserialize(registry, list.get(i), componentType));
        }
        return array;
    }
}
