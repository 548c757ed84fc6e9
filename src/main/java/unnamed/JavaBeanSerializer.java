package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflective bean handler: creates the bean through its no-arg constructor and sets each member
 * of the JSON object through the property's FieldDeserializer.
 */
public class JavaBeanSerializer implements ObjectSerializer {
    /**
     * Keyed by property name; a JSON member must match the name exactly.
     */
    public final Map fieldDeserializers = new HashMap();
    private final Class<?> clazz;

    public JavaBeanSerializer(TypeHandlerRegistry registry, Class<?> clazz, Type type) {
        this.clazz = clazz;
        for (FieldInfo fieldInfo : BeanInfo.build(clazz, type).fields) {
            fieldDeserializers.put(fieldInfo.name, registry.createFieldDeserializer(registry, clazz, fieldInfo));
        }
    }

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            // Lets a private no-arg constructor be used; a class without one fails with
            // BaseException.
            constructor.setAccessible(true);
            return populate(registry, constructor.newInstance(), value);
        } catch (ReflectiveOperationException ex) {
            throw new BaseException("create instance error, " + clazz.getName(), ex);
        }
    }

    /** Sets the bean's properties from a JSON object; members with no property are skipped. */
    public Object populate(TypeHandlerRegistry registry, Object bean, Object value) {
        // Only a JSON object can fill a bean; arrays and scalars fail.
        if (!(value instanceof Map)) {
            throw new BaseException("can not cast to " + clazz.getName() + ", value : " + value);
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // Members with no property are skipped; a member present with a null value still
            // reaches parseField.
            FieldDeserializer fieldDeserializer = (FieldDeserializer) fieldDeserializers.get(entry.getKey());
            if (fieldDeserializer != null) {
                fieldDeserializer.parseField(registry, bean, entry.getValue());
            }
        }
        return bean;
    }
}
