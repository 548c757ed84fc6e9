package unnamed;

import java.lang.reflect.Method;

/**
 * Names and descriptors of classes and methods as a class file writes them.
 */
final class AsmUtils {

    /** Dalvik and ART load dex, not class files. */
    static boolean isUnsupportedPlatform() {
        String vm = System.getProperty("java.vm.name");
        return vm != null && vm.toLowerCase().contains("dalvik");
    }

    static String getInternalName(Class<?> clazz) {
        return clazz.getName().replace('.', '/');
    }

    static String getDescriptor(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            String primitives = "intIlongJbooleanZbyteBshortScharCfloatFdoubleDvoidV";
            int at = primitives.indexOf(clazz.getName());
            return String.valueOf(primitives.charAt(at + clazz.getName().length()));
        }
        if (clazz.isArray()) {
            return getInternalName(clazz);
        }
        return "L" + getInternalName(clazz) + ";";
    }

    static String getMethodDescriptor(Method method) {
        StringBuilder buf = new StringBuilder("(");
        for (Class<?> param : method.getParameterTypes()) {
            buf.append(getDescriptor(param));
        }
        return buf.append(')').append(getDescriptor(method.getReturnType())).toString();
    }
}
