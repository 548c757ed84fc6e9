package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Sets one property of a bean from a parsed JSON value. Generated subclasses override the
 * setValue forms with a direct setter call.
 */
public abstract class FieldDeserializer {
    public final Class<?> clazz;
    public final FieldInfo fieldInfo;

    public FieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
        this.clazz = clazz;
        this.fieldInfo = fieldInfo;
    }

    /** Converts value to the property's type through the registry, then sets it. */
    public void parseField(TypeHandlerRegistry registry, Object object, Object value) {
        Object converted = registry.getFieldSerializer(fieldInfo).deserialize(registry, value, fieldInfo.fieldType);
        // Null is not set on a primitive property, which keeps its current value; reflection would
        // reject null there.
        if (converted != null || !fieldInfo.fieldClass.isPrimitive()) {
            setValue(object, converted);
        }
    }

    public void setValue(Object object, int value) {
        // The default boxes the value and takes the Object path.
        setValue(object, (Object) Integer.valueOf(value));
    }

    public void setValue(Object object, long value) {
        setValue(object, (Object) Long.valueOf(value));
    }

    public void setValue(Object object, Object value) {
        try {
            // A getter-only property is never replaced: the returned map or collection gets the
            // new entries added, and a null value or other target is ignored.
            if (fieldInfo.getterOnly) {
                Object target = fieldInfo.method.invoke(object);
                if (target instanceof Map && value != null) {
                    ((Map) target).putAll((Map) value);
                } else if (target instanceof Collection && value != null) {
                    ((Collection) target).addAll((Collection) value);
                }
            } else if (fieldInfo.method != null) {
                fieldInfo.method.invoke(object, value);
            } else {
                fieldInfo.field.set(object, value);
            }
        } catch (Exception ex) {
            // Reflection errors, a wrong value type among them, surface as BaseException naming
            // the property.
            throw new BaseException("set property error, " + fieldInfo.name, ex);
        }
    }
}
