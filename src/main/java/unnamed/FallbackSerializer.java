package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Handler of types declared as Serializable, Cloneable, Comparable or Closeable, of wildcards and
 * of type variables: a wildcard or variable binds as its bound, an interface takes a value that
 * already implements it.
 */
public class FallbackSerializer implements ObjectSerializer {

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        Type bound = null;
        if (type instanceof WildcardType) {
            // Only the first bound is used: "? extends A" binds as A, and an unbounded "?" binds
            // as Object.
            bound = ((WildcardType) type).getUpperBounds()[0];
        } else if (type instanceof TypeVariable) {
            bound = ((TypeVariable<?>) type).getBounds()[0];
        }
        if (bound != null) {
            return registry.getSerializer(bound).deserialize(registry, value, bound);
        }
        // No conversion happens here: a non-null value that is not already of the class fails.
        if (value == null || (type instanceof Class && ((Class<?>) type).isInstance(value))) {
            return value;
        }
        throw new BaseException("can not cast to " + type + ", value : " + value);
    }
}
