package unnamed;

/**
 * What the writers of a generated bean handler need: its class name, the bean, and the first free
 * local variable slot.
 */
final class AsmContext {
    final String className;
    final BeanInfo beanInfo;
    final int variantIndex;

    AsmContext(String className, BeanInfo beanInfo, int variantIndex) {
        this.className = className;
        this.beanInfo = beanInfo;
        this.variantIndex = variantIndex;
    }
}
