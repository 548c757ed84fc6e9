package unnamed;

/**
 * Handler of a long or Long property; a generated subclass overrides setValue(Object, long).
 */
public class LongFieldDeserializer extends FieldDeserializer {

    public LongFieldDeserializer(TypeHandlerRegistry registry, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(TypeHandlerRegistry registry, Object object, Object value) {
        // Text, booleans and other number types are converted. longValue cuts off any fraction.
        Long converted = (Long) LongSerializer.instance.deserialize(registry, value, long.class);
        // With no value, a primitive field keeps what it had, while a Long field gets null.
        if (converted != null) {
            setValue(object, converted.longValue());
        } else if (!fieldInfo.fieldClass.isPrimitive()) {
            setValue(object, (Object) null);
        }
    }
}
