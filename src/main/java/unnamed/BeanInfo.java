package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The writable properties of a bean: public setters, then public non-static non-final fields, then
 * getters of a collection or map that has neither.
 */
public class BeanInfo {
    public final Class<?> clazz;
    public final List<FieldInfo> fields;

    private BeanInfo(Class<?> clazz, List<FieldInfo> fields) {
        this.clazz = clazz;
        this.fields = fields;
    }

    public static BeanInfo build(Class<?> clazz, Type type) {
        Map<String, FieldInfo> byName = new LinkedHashMap<String, FieldInfo>();
        for (Method m : clazz.getMethods()) {
            if (!Modifier.isStatic(m.getModifiers()) && m.getName().length() > 3
                && m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
                String name = propertyName(m.getName());
                byName.put(name, new FieldInfo(name, m, null, m.getParameterTypes()[0],
                                               m.getGenericParameterTypes()[0], false));
            }
        }
        for (Field f : clazz.getFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !byName.containsKey(f.getName())) {
                byName.put(f.getName(), new FieldInfo(f.getName(), null, f, f.getType(), f.getGenericType(), false));
            }
        }
        for (Method m : clazz.getMethods()) {
            Class<?> c = m.getReturnType();
            if (!Modifier.isStatic(m.getModifiers()) && m.getName().length() > 3
                && m.getName().startsWith("get") && m.getParameterTypes().length == 0
                && (Collection.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c))
                && !byName.containsKey(propertyName(m.getName()))) {
                String name = propertyName(m.getName());
                byName.put(name, new FieldInfo(name, m, null, c, m.getGenericReturnType(), true));
            }
        }
        return new BeanInfo(clazz, new ArrayList<FieldInfo>(byName.values()));
    }

    /** setUserName and getUserName give userName. */
    private static String propertyName(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }
}
