package unnamed;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes the methods of generated bean handlers and loads the generated classes.
 */
public class AsmSupport {
    private static final AsmSupport instance = new AsmSupport();
    final AtomicLong classIdSeed = new AtomicLong();
    final AsmClassLoader classLoader = new AsmClassLoader();

    public static AsmSupport getInstance() {
        return instance;
    }

    /**
     * A class the generated code cannot see (its loader is not an ancestor of the generator's), or
     * whose name the class file writer cannot write (non-ASCII), is not generated.
     */
    public boolean isExcludedClass(Class<?> clazz) {
        for (char c : clazz.getName().toCharArray()) {
            if (c > 127) {
                return true;
            }
        }
        ClassLoader target = clazz.getClassLoader();
        for (ClassLoader l = classLoader.getParent(); l != null; l = l.getParent()) {
            if (l == target) {
                return false;
            }
        }
        return target != null;
    }

    /** public (TypeHandlerRegistry, Class) constructor calling AsmDeserializer's. */
    static void writeInit(ClassFileWriter cw, AsmContext context) {
        String desc = "(" + AsmUtils.getDescriptor(TypeHandlerRegistry.class) + AsmUtils.getDescriptor(Class.class) + ")V";
        UiCallback mw = cw.newMethod("<init>", desc, null);
        mw.notifyRange(25, 0);
        mw.notifyRange(25, 1);
        mw.notifyRange(25, 2);
        mw.notifyInfo(183, AsmUtils.getInternalName(AsmDeserializer.class), "<init>", desc);
        mw.notifyState(177);
        mw.notifyCount(3, context.variantIndex);
    }

    /** createInstance() as new Bean(); a bean with no public no-arg constructor is not generated. */
    static void writeCreateInstance(ClassFileWriter cw, AsmContext context) {
        Class<?> clazz = context.beanInfo.clazz;
        try {
            clazz.getConstructor();
        } catch (NoSuchMethodException ex) {
            throw new ServiceException("no public default constructor, " + clazz.getName());
        }
        UiCallback mw = cw.newMethod("createInstance", "()Ljava/lang/Object;", null);
        mw.notifyText(187, AsmUtils.getInternalName(clazz));
        mw.notifyState(89);
        mw.notifyInfo(183, AsmUtils.getInternalName(clazz), "<init>", "()V");
        mw.notifyState(176);
        mw.notifyCount(2, 1);
    }

    /** deserialize(registry, value, type): null for null, else the inner handler fills createInstance(). */
    static void writeDeserialize(ClassFileWriter cw, AsmContext context) {
        String registry = AsmUtils.getDescriptor(TypeHandlerRegistry.class);
        String object = AsmUtils.getDescriptor(Object.class);
        String inner = AsmUtils.getInternalName(JavaBeanSerializer.class);
        UiCallback mw = cw.newMethod("deserialize",
                "(" + registry + object + AsmUtils.getDescriptor(Type.class) + ")" + object, null);
        ScrollParams notNull = new ScrollParams();
        mw.notifyRange(25, 2);
        mw.notifyItem(199, notNull);
        mw.notifyState(1);
        mw.notifyState(176);
        mw.notifyRecord(notNull);
        mw.notifyRange(25, 0);
        mw.notifyInfo(182, context.className, "getInnerDeserializer", "()L" + inner + ";");
        mw.notifyRange(25, 1);
        mw.notifyRange(25, 0);
        mw.notifyInfo(182, context.className, "createInstance", "()" + object);
        mw.notifyRange(25, 2);
        mw.notifyInfo(182, inner, "populate", "(" + registry + object + object + ")" + object);
        mw.notifyState(176);
        mw.notifyCount(4, context.variantIndex);
    }

    /** Loads generated classes; they reach only the public members of this package. */
    static final class AsmClassLoader extends ClassLoader {

        AsmClassLoader() {
            super(AsmSupport.class.getClassLoader());
        }

        Class<?> defineClassPublic(String name, byte[] code, int len) {
            return defineClass(name, code, 0, len);
        }
    }
}
