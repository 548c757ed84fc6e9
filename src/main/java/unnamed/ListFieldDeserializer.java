package unnamed;

/**
 * Reflective handler of a property of type List: converts through the registry's handler.
 */
public class ListFieldDeserializer extends FieldDeserializer {

    /**
     * No override here: all behaviour comes from FieldDeserializer.
     */
    public ListFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }
}
