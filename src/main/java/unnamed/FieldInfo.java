package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * One property of a bean: set through its setter (method), its public field, or, when getterOnly,
 * filled through the collection or map its getter (method) returns.
 */
public class FieldInfo {
    public final String name;
    public final Method method;
    /**
     * FieldDeserializer uses the field only when method is null.
     */
    public final Field field;
    public final Class<?> fieldClass;
    public final Type fieldType;
    /**
     * When true, method is the getter, and nothing is assigned; entries are added to what it
     * returns.
     */
    public final boolean getterOnly;

    public FieldInfo(String name, Method method, Field field, Class<?> fieldClass, Type fieldType,
                     boolean getterOnly) {
        this.name = name;
        this.method = method;
        this.field = field;
        this.fieldClass = fieldClass;
        this.fieldType = fieldType;
        this.getterOnly = getterOnly;
    }
}
