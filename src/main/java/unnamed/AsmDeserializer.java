package unnamed;

/**
 * Base class of the generated bean handlers: the generated class creates the bean directly and
 * sets its properties through the inner reflective handler.
 */
public abstract class AsmDeserializer implements ObjectSerializer {
    private final JavaBeanSerializer inner;

    public AsmDeserializer(TypeHandlerRegistry registry, Class<?> clazz) {
        inner = new JavaBeanSerializer(registry, clazz, clazz);
    }

    public abstract Object createInstance();

    public JavaBeanSerializer getInnerDeserializer() {
        return inner;
    }
}
