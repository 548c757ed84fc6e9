package unnamed;

/**
 * Handler of an int or Integer property; a generated subclass overrides setValue(Object, int).
 */
public class IntFieldDeserializer extends FieldDeserializer {

    public IntFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    public IntFieldDeserializer(TypeHandlerRegistry registry, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(TypeHandlerRegistry registry, Object object, Object value) {
        // Always converts with IntegerSerializer, not the registry's handler for the field.
        Integer converted = (Integer) IntegerSerializer.instance.deserialize(registry, value, int.class);
        // setValue(Object, int) lets a generated subclass set the int unboxed; null leaves a
        // primitive int unchanged.
        if (converted != null) {
            setValue(object, converted.intValue());
        } else if (!fieldInfo.fieldClass.isPrimitive()) {
            setValue(object, (Object) null);
        }
    }
}
