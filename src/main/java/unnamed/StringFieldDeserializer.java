package unnamed;

/**
 * Handler of a String property; a generated subclass overrides setValue(Object, Object).
 */
public class StringFieldDeserializer extends FieldDeserializer {

    public StringFieldDeserializer(TypeHandlerRegistry registry, Class<?> clazz, FieldInfo fieldInfo) {
        // The registry argument is not passed on; only the class and field info are kept.
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(TypeHandlerRegistry registry, Object object, Object value) {
        setValue(object, StringSerializer.instance.deserialize(registry, value, String.class));
    }
}
