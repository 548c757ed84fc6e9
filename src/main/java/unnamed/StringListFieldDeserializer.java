package unnamed;

/**
 * Reflective handler of a List<String> property: converts through the registry's handler.
 */
public class StringListFieldDeserializer extends FieldDeserializer {

    public StringListFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
        // It only stores the class and field info, and overrides nothing.
        super(clazz, fieldInfo);
    }
}
