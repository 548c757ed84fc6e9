package unnamed;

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

    static void writeInit(ClassFileWriter cw, AsmContext context) {
        throw new ServiceException("bean handler generation is not available");
    }

    static void writeCreateInstance(ClassFileWriter cw, AsmContext context) {
        throw new ServiceException("bean handler generation is not available");
    }

    static void writeDeserialize(ClassFileWriter cw, AsmContext context) {
        throw new ServiceException("bean handler generation is not available");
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
