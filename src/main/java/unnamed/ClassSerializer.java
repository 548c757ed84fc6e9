package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a class name to its Class.
 */
public class ClassSerializer implements ObjectSerializer {
    public static final ClassSerializer instance = new ClassSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        try {
            // Class.forName also initializes the class; a missing class becomes BaseException with
            // the cause kept.
            return Class.forName(value.toString());
        } catch (ClassNotFoundException ex) {
            throw new BaseException("class not found, " + value, ex);
        }
    }
}
