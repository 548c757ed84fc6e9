package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a constant's name, or its ordinal, to a constant of one enum.
 */
public class EnumSerializer implements ObjectSerializer {
    private final Class enumClass;

    public EnumSerializer(Class enumClass) {
        this.enumClass = enumClass;
    }

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value instanceof Number) {
            // A number is an ordinal; one out of range throws ArrayIndexOutOfBoundsException.
            return enumClass.getEnumConstants()[((Number) value).intValue()];
        }
        if (value == null || value.toString().length() == 0) {
            return null;
        }
        // The name must match exactly; an unknown name throws IllegalArgumentException.
        return Enum.valueOf(enumClass, value.toString());
    }
}
