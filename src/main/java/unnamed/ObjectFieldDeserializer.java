package unnamed;

/**
 * Reflective handler of a property of type Object: converts through the registry's handler.
 */
public class ObjectFieldDeserializer extends FieldDeserializer {

    /**
     * No override here: all behaviour comes from FieldDeserializer.
     */
    public ObjectFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }
}
