package unnamed;

/**
 * Reflective handler of a property of type Boolean: converts through the registry's handler.
 */
public class BooleanFieldDeserializer extends FieldDeserializer {

    public BooleanFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
        // Only passes its arguments on; all behaviour is FieldDeserializer's.
        super(clazz, fieldInfo);
    }
}
