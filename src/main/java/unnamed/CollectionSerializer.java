package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Binds a JSON array to the requested collection class, each item to its declared item type.
 */
public class CollectionSerializer implements ObjectSerializer {
    public static final CollectionSerializer instance = new CollectionSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // A raw type such as List has no item type, so items are bound as Object.
        Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        return toCollection(registry, value, rawClass(type), itemType);
    }

    static Collection toCollection(TypeHandlerRegistry registry, Object value, Class<?> collectionClass, Type itemType) {
        if (value == null) {
            return null;
        } else if (!(value instanceof Collection)) {
            throw new BaseException("can not cast to " + collectionClass.getName() + ", value : " + value);
        }
        Collection out;
        // Checked from List-like to sorted: List, Collection or Object get ArrayList, Set gets
        // HashSet, SortedSet gets TreeSet. Any other class needs an accessible no-argument
        // constructor, so an interface such as Queue throws.
        if (collectionClass.isAssignableFrom(ArrayList.class)) {
            out = new ArrayList();
        } else if (collectionClass.isAssignableFrom(HashSet.class)) {
            out = new HashSet();
        } else if (collectionClass.isAssignableFrom(TreeSet.class)) {
            // TreeSet needs Comparable items; others fail on add.
            out = new TreeSet();
        } else {
            out = (Collection) newInstance(collectionClass);
        }
        ObjectSerializer itemSerializer = registry.getSerializer(itemType);
        for (Object item : (Collection<?>) value) {
            // In the set variants duplicate items collapse into one.
            out.add(itemSerializer.deserialize(registry, item, itemType));
        }
        return out;
    }

    /** The class of a Class or ParameterizedType; Object for anything else. */
    static Class<?> rawClass(Type type) {
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        // Type variables, wildcards and generic arrays fall back to Object, which yields an
        // ArrayList.
        return type instanceof Class ? (Class<?>) type : Object.class;
    }

    static Object newInstance(Class<?> clazz) {
        try {
            // An exception thrown by the constructor also ends up as BaseException.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new BaseException("create instance error, " + clazz.getName(), ex);
        }
    }
}
