/*
 * Maps Java types to serializer objects: the constructor registers handlers for built-in JDK
 * types, and getSerializer builds and caches handlers for other types on first request. A lookup
 * goes from getSerializer(Type) to getSerializer(Class, Type), which tries the exact type and then
 * the class, follows any RequiresAccess handler class, loads plugin modules through ServiceFinder,
 * and at last picks a handler by kind and stores it in the shared serializers map. Bean handlers
 * and int, long and String field deserializers can be generated as classes at runtime through
 * AsmSupport's class loader. When the platform, the class or its fields rule that out, or
 * generation fails in certain ways, reflective handlers such as JavaBeanSerializer and the
 * createFallbackFieldDeserializer family take their place.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.regex.Pattern;

public class TypeHandlerRegistry
{
    /**
     * Built eagerly when the class loads and returned by getInstance; the public constructor can
     * still make other instances.
     */
    private static  TypeHandlerRegistry sInstance = new TypeHandlerRegistry();
    private final   Set<Class<?>> simpleTypes = new HashSet<Class<?>>();
    protected final StringInterner symbolTable;
    /**
     * Keyed by Type, so a parameterized type and its raw class can hold different entries;
     * getSerializer adds entries on misses, so the map grows as new types are seen.
     */
    private final   SerializerMap serializers;
    private         FallbackSerializer fallbackSerializer;
    /**
     * Set once from AsmUtils.isUnsupportedPlatform; both create methods start from it and can only
     * switch generation off, never on.
     */
    private         boolean asmEnabled;

    public TypeHandlerRegistry ()
    {
        symbolTable = new StringInterner();
        serializers = new SerializerMap();
        fallbackSerializer = new FallbackSerializer();
        asmEnabled = !AsmUtils.isUnsupportedPlatform();

        this.simpleTypes.add(boolean.class);
        this.simpleTypes.add(Boolean.class);
        this.simpleTypes.add(char.class);
        this.simpleTypes.add(Character.class);
        this.simpleTypes.add(byte.class);
        this.simpleTypes.add(Byte.class);
        this.simpleTypes.add(short.class);
        this.simpleTypes.add(Short.class);
        this.simpleTypes.add(int.class);
        this.simpleTypes.add(Integer.class);
        this.simpleTypes.add(long.class);
        this.simpleTypes.add(Long.class);
        this.simpleTypes.add(float.class);
        this.simpleTypes.add(Float.class);
        this.simpleTypes.add(double.class);
        this.simpleTypes.add(Double.class);
        this.simpleTypes.add(BigInteger.class);
        this.simpleTypes.add(BigDecimal.class);
        this.simpleTypes.add(String.class);

        this.simpleTypes.add(Date.class);
        this.simpleTypes.add(java.sql.Date.class);
        this.simpleTypes.add(Time.class);
        this.simpleTypes.add(Timestamp.class);

        // Several keys share one handler: every map type goes to MapSerializer, the collection
        // types to CollectionSerializer, and byte, short, double and Number to NumberSerializer,
        // while int, long, float, BigInteger and BigDecimal each get their own.
        this.serializers.put(SimpleDateFormat.class, DateFormatSerializer.instance);
        this.serializers.put(Timestamp.class, TimestampSerializer.instance);
        this.serializers.put(java.sql.Date.class, SqlDateSerializer.instance);
        this.serializers.put(Time.class, TimeSerializer.instance);
        this.serializers.put(Date.class, DateSerializer.instance);
        this.serializers.put(Calendar.class, CalendarSerializer.instance);
        this.serializers.put(JsonObjectNode.class, JsonObjectSerializer.instance);
        this.serializers.put(TypedList.class, JsonArraySerializer.instance);
        this.serializers.put(Map.class,   MapSerializer.instance);
        this.serializers.put(HashMap.class, MapSerializer.instance);
        this.serializers.put(LinkedHashMap.class, MapSerializer.instance);
        this.serializers.put(TreeMap.class, MapSerializer.instance);
        this.serializers.put(ConcurrentMap.class, MapSerializer.instance);
        this.serializers.put(ConcurrentHashMap.class, MapSerializer.instance);
        this.serializers.put(Collection.class, CollectionSerializer.instance);
        this.serializers.put(List.class, CollectionSerializer.instance);
        this.serializers.put(ArrayList.class, CollectionSerializer.instance);
        // Object.class has an exact entry, so a lookup for plain Object returns
        // JavaObjectSerializer instead of building a bean handler.
        this.serializers.put(Object.class, JavaObjectSerializer.instance);
        this.serializers.put(String.class, StringSerializer.instance);
        this.serializers.put(char.class, CharacterSerializer.instance);
        this.serializers.put(Character.class, CharacterSerializer.instance);
        this.serializers.put(byte.class, NumberSerializer.instance);
        this.serializers.put(Byte.class, NumberSerializer.instance);
        this.serializers.put(short.class, NumberSerializer.instance);
        this.serializers.put(Short.class, NumberSerializer.instance);
        this.serializers.put(int.class, IntegerSerializer.instance);
        this.serializers.put(Integer.class, IntegerSerializer.instance);
        this.serializers.put(long.class, LongSerializer.instance);
        this.serializers.put(Long.class, LongSerializer.instance);
        this.serializers.put(BigInteger.class, BigIntegerSerializer.instance);
        this.serializers.put(BigDecimal.class, BigDecimalSerializer.instance);
        this.serializers.put(float.class, FloatSerializer.instance);
        this.serializers.put(Float.class, FloatSerializer.instance);
        this.serializers.put(double.class, NumberSerializer.instance);
        this.serializers.put(Double.class, NumberSerializer.instance);
        this.serializers.put(boolean.class, BooleanSerializer.instance);
        this.serializers.put(Boolean.class, BooleanSerializer.instance);
        this.serializers.put(Class.class, ClassSerializer.instance);
        this.serializers.put(char[].class, CharArraySerializer.instance);
        this.serializers.put(UUID.class, UuidSerializer.instance);
        this.serializers.put(TimeZone.class, TimeZoneSerializer.instance);
        this.serializers.put(Locale.class, LocaleSerializer.instance);
        this.serializers.put(InetAddress.class, InetAddressSerializer.instance);
        this.serializers.put(Inet4Address.class, InetAddressSerializer.instance);
        this.serializers.put(Inet6Address.class, InetAddressSerializer.instance);
        this.serializers.put(InetSocketAddress.class, InetSocketAddressSerializer.instance);
        this.serializers.put(File.class, FileSerializer.instance);
        this.serializers.put(URI.class, UriSerializer.instance);
        this.serializers.put(URL.class, UrlSerializer.instance);
        this.serializers.put(Pattern.class, PatternSerializer.instance);
        this.serializers.put(Charset.class, CharsetSerializer.instance);
        this.serializers.put(Number.class, NumberSerializer.instance);
        this.serializers.put(AtomicIntegerArray.class, AtomicIntegerArraySerializer.instance);
        this.serializers.put(AtomicLongArray.class, AtomicLongArraySerializer.instance);
        this.serializers.put(StackTraceElement.class, StackTraceElementSerializer.instance);
        // These interface keys resolve to the shared fallback serializer, so exact lookups of them
        // never reach bean creation.
        this.serializers.put(Serializable.class, fallbackSerializer);
        this.serializers.put(Cloneable.class, fallbackSerializer);
        this.serializers.put(Comparable.class, fallbackSerializer);
        this.serializers.put(Closeable.class, fallbackSerializer);
    }
    
    public static TypeHandlerRegistry getInstance()
    {
        return sInstance;
    }

    /**
     * Walks from clazz up through its superclasses, stopping before Object, and returns the first
     * declared field with that name at any visibility, so a subclass field shadows a superclass
     * field of the same name. Example: B extends A and both declare x, which gives B's field. An
     * interface has no superclass, so only its own fields are searched; null means no match.
     */
    public static Field findField(Class<?> clazz, String fieldName)
    {
        for (; ; ) {
            Field[] fields = clazz.getDeclaredFields();

            int len = fields.length;
            for (int i = 0; i < len; ++i) {
                Field field = fields[i];

                String name = field.getName();

                if (fieldName.equals(name)) {
                    return field;
                }
            }

            if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
                clazz = clazz.getSuperclass();
            } else {
                return null;
            }
        }
    }

    /**
     * Picks a reflective deserializer by the exact declared field class, with primitive and boxed
     * forms sharing one handler. Example: List<String> gets StringListFieldDeserializer, a raw
     * List or List<Integer> gets ListFieldDeserializer, and a Set or Integer[] field gets
     * ObjectFieldDeserializer.
     */
    private static FieldDeserializer createFallbackFieldDeserializer(TypeHandlerRegistry mapping,
                                                                     Class<?> clazz,
                                                                     FieldInfo fieldInfo)
    {
        Class<?> fieldClass = fieldInfo.fieldClass;
        
        if (fieldClass == boolean.class || fieldClass == Boolean.class)
            return new BooleanFieldDeserializer(clazz, fieldInfo);
        else if (fieldClass == int.class || fieldClass == Integer.class)
            return new IntFieldDeserializer(clazz, fieldInfo);
        else if (fieldClass == long.class || fieldClass == Long.class)
            return new LongFieldDeserializer(mapping, clazz, fieldInfo);
        else if (fieldClass == String.class)
            return new StringFieldDeserializer(mapping, clazz, fieldInfo);
        else if (fieldClass == List.class || fieldClass == ArrayList.class) {
            Type fieldType = fieldInfo.fieldType;
            if (fieldType instanceof ParameterizedType) {
                Type itemType = ((ParameterizedType) fieldType).getActualTypeArguments()[0];
                if (itemType == String.class) {
                    return new StringListFieldDeserializer(clazz, fieldInfo);
                }
            }

            return new ListFieldDeserializer(clazz, fieldInfo);
        } else return new ObjectFieldDeserializer(clazz, fieldInfo);
    }

    /**
     * Builds a handler for a plain class. Each check below can switch code generation off, and if
     * any one fails the reflective JavaBeanSerializer is used; Class itself gets the fallback
     * serializer before any check.
     */
    private ObjectSerializer createBeanSerializer(Class<?> clazz, Type type)
    {
        if (clazz == Class.class) {
            return fallbackSerializer;
        }

        boolean asmEnable = asmEnabled;
        if (asmEnable) {
            if (!Modifier.isPublic(clazz.getModifiers())) {
                asmEnable = false;
            }
        }

        if (asmEnable) {
            if (clazz.getTypeParameters().length != 0) {
                asmEnable = false;
            }
        }

        // The exclusion list is consulted even when generation is already off, and it cannot turn
        // it back on.
        AsmSupport asmSupport = AsmSupport.getInstance();
        if (asmSupport.isExcludedClass(clazz)) {
            asmEnable = false;
        }

        if (asmEnable) {
            BeanInfo beanInfo = BeanInfo.build(clazz, type);
            // More than 200 properties disables generation; the property loop still runs but can
            // only disable it again.
            if (beanInfo.fields.size() > 200) {
                asmEnable = false;
            }

            for (FieldInfo fieldInfo : beanInfo.fields) {
                // Generation is refused for getter-only properties, for non-public property types,
                // and for property types that are non-static member classes.
                if (fieldInfo.getterOnly) {
                    asmEnable = false;
                    break;
                }
                
                Class fieldType = fieldInfo.fieldClass;
                if (!Modifier.isPublic(fieldType.getModifiers())) {
                    asmEnable = false;
                    break;
                }
                
                if (fieldType.isMemberClass()
                    && !Modifier.isStatic(fieldType.getModifiers())) {
                    asmEnable = false;
                    break;
                }
            }
        }

        if (asmEnable) {
            // A bean class that is itself a non-static member class is refused too.
            if (clazz.isMemberClass()) {
                if (!Modifier.isStatic(clazz.getModifiers())) {
                    asmEnable = false;
                }
            }
        }

        if (asmEnable) {
            try {
                // This exception is caught by the general handler below and rethrown wrapped in
                // BaseException.
                if (clazz.isPrimitive()) {
                    throw new IllegalArgumentException("not support type :" + clazz.getName());
                }

                // generate a deserializer class for this bean at runtime
                String className = "Fastjson_ASM_" + clazz.getSimpleName() + "_" + asmSupport.classIdSeed.incrementAndGet();
                ClassFileWriter classBuilder = new ClassFileWriter();
                // Class names stay unique because classIdSeed is incremented on every attempt,
                // even for beans that share a simple name.
                classBuilder.setClassHeader(className, AsmUtils.getInternalName(AsmDeserializer.class), null);
                BeanInfo beanInfo = BeanInfo.build(clazz, type);
                AsmSupport.writeInit(classBuilder, new AsmContext(className, beanInfo, 3));
                AsmSupport.writeCreateInstance(classBuilder, new AsmContext(className, beanInfo, 3));
                AsmSupport.writeDeserialize(classBuilder, new AsmContext(className, beanInfo, 4));
                byte[] code = classBuilder.toByteArray();
                // The generated class is defined in AsmSupport's class loader and must have a
                // (TypeHandlerRegistry, Class) constructor, which receives this registry and the
                // bean class.
                return (ObjectSerializer) asmSupport.classLoader.defineClassPublic(className, code, code.length)
                        .getConstructor(TypeHandlerRegistry.class, Class.class)
                        .newInstance(this, clazz);
            } catch (NoSuchMethodException ex) {
                // Only NoSuchMethodException and ServiceException fall back to the reflective
                // handler; any other exception ends in a BaseException naming the class.
                return new JavaBeanSerializer(this, clazz, type);
            } catch (ServiceException ex) {
                return new JavaBeanSerializer(this, clazz, type);
            } catch (Exception ex) {
                throw new BaseException("create asm deserializer error, " + clazz.getName(), ex);
            }
        }

        return new JavaBeanSerializer(this, clazz, type);
    }

    /**
     * A generated field deserializer is attempted only for a public owner class that is not on the
     * exclusion list, a field class other than Class, and a field class of exactly int, long or
     * String. Every other case, and any Throwable during generation, returns the reflective choice
     * from createFallbackFieldDeserializer.
     */
    public final FieldDeserializer createFieldDeserializer(TypeHandlerRegistry mapping,
                                                           Class<?> clazz,
                                                           FieldInfo fieldInfo)
    {
        boolean asmEnable = asmEnabled;
        if (asmEnable) {
            if (!Modifier.isPublic(clazz.getModifiers())) {
                asmEnable = false;
            }
        }
        
        if (asmEnable) {
            if (fieldInfo.fieldClass == Class.class) {
                asmEnable = false;
            }
        }
        
        if (asmEnable) {
            AsmSupport asmSupport = AsmSupport.getInstance();
            if (asmSupport.isExcludedClass(clazz)) {
                asmEnable = false;
            }
        }

        if (!asmEnable) {
            return createFallbackFieldDeserializer(mapping, clazz, fieldInfo);
        }

        try {
            AsmSupport asmSupport = AsmSupport.getInstance();
            Class<?> fieldClass = fieldInfo.fieldClass;
            // Boxed Integer and Long are not generated; they take the fallback path, which still
            // maps them to IntFieldDeserializer and LongFieldDeserializer.
            if (fieldClass != int.class && fieldClass != long.class && fieldClass != String.class) {
                return createFallbackFieldDeserializer(mapping, clazz, fieldInfo);
            }

            Method setter = fieldInfo.method;
            String classNamePrefix = "Fastjson_ASM__Field_" + clazz.getSimpleName();
            String className = classNamePrefix + "_" + fieldInfo.name + "_" + asmSupport.classIdSeed.incrementAndGet();
            ClassFileWriter classBuilder = new ClassFileWriter();

            Class<?> superClass;
            if (fieldClass == int.class) {
                // The generated class extends the same deserializer the fallback would pick for
                // this field class, and adds a direct setValue to it.
                superClass = IntFieldDeserializer.class;
            } else if (fieldClass == long.class) {
                superClass = LongFieldDeserializer.class;
            } else {
                superClass = StringFieldDeserializer.class;
            }

            // invokeinterface for interfaces, invokevirtual otherwise
            int invokeOpcode;
            if (clazz.isInterface()) {
                invokeOpcode = 185;
            } else {
                invokeOpcode = 182;
            }

            classBuilder.setClassHeader(className, AsmUtils.getInternalName(superClass), null);

            // constructor forwarding (registry, class, field info) to the super class
            String initDesc = "(" + AsmUtils.getDescriptor(TypeHandlerRegistry.class)
                    + AsmUtils.getDescriptor(Class.class)
                    + AsmUtils.getDescriptor(FieldInfo.class) + ")V";
            UiCallback init = classBuilder.newMethod("<init>", initDesc, null);
            init.notifyRange(25, 0);
            init.notifyRange(25, 1);
            init.notifyRange(25, 2);
            init.notifyRange(25, 3);
            init.notifyInfo(183, AsmUtils.getInternalName(superClass), "<init>", initDesc);
            init.notifyState(177);
            init.notifyCount(4, 6);

            // setValue(Object, value) casts the target and calls the setter directly
            if (setter != null) {
                // Runs only when a setter exists; otherwise the generated class has no setValue of
                // its own and inherits its superclass's.
                String ownerName = AsmUtils.getInternalName(setter.getDeclaringClass());
                // The three variants differ only in the value parameter: int, long, or an Object
                // cast to the field class before the setter call. Each first casts the target to
                // the setter's declaring class.
                if (fieldClass == int.class) {
                    UiCallback setValue = classBuilder.newMethod("setValue",
                            "(" + AsmUtils.getDescriptor(Object.class) + "I)V", null);
                    setValue.notifyRange(25, 1);
                    setValue.notifyText(192, ownerName);
                    setValue.notifyRange(21, 2);
                    setValue.notifyInfo(invokeOpcode, ownerName, setter.getName(), AsmUtils.getMethodDescriptor(setter));
                    setValue.notifyState(177);
                    setValue.notifyCount(3, 3);
                } else if (fieldClass == long.class) {
                    UiCallback setValue = classBuilder.newMethod("setValue",
                            "(" + AsmUtils.getDescriptor(Object.class) + "J)V", null);
                    setValue.notifyRange(25, 1);
                    setValue.notifyText(192, ownerName);
                    setValue.notifyRange(22, 2);
                    setValue.notifyInfo(invokeOpcode, ownerName, setter.getName(), AsmUtils.getMethodDescriptor(setter));
                    setValue.notifyState(177);
                    setValue.notifyCount(3, 4);
                } else {
                    UiCallback setValue = classBuilder.newMethod("setValue",
                            "(" + AsmUtils.getDescriptor(Object.class) + AsmUtils.getDescriptor(Object.class) + ")V", null);
                    setValue.notifyRange(25, 1);
                    setValue.notifyText(192, ownerName);
                    setValue.notifyRange(25, 2);
                    setValue.notifyText(192, AsmUtils.getInternalName(fieldClass));
                    setValue.notifyInfo(invokeOpcode, ownerName, setter.getName(), AsmUtils.getMethodDescriptor(setter));
                    setValue.notifyState(177);
                    setValue.notifyCount(3, 3);
                }
            }

            byte[] code = classBuilder.toByteArray();
            // The constructor looked up here must match initDesc, and it receives the caller's
            // mapping rather than this registry.
            return (FieldDeserializer) asmSupport.classLoader.defineClassPublic(className, code, code.length)
                    .getConstructor(TypeHandlerRegistry.class, Class.class, FieldInfo.class)
                    .newInstance(mapping, clazz, fieldInfo);
        } catch (Throwable error) {
            // skip
        }

        // Reached after any Throwable from generation, Errors included, so such failures pass
        // silently and end in reflection.
        return createFallbackFieldDeserializer(mapping, clazz, fieldInfo);
    }

    /**
     * Resolves by the field's declared class and its generic type, so a List<String> field and a
     * raw List field can get different handlers.
     */
    public final ObjectSerializer getFieldSerializer(FieldInfo fieldInfo)
    {
        return getSerializer(fieldInfo.fieldClass, fieldInfo.fieldType);
    }

    /**
     * Resolution order: the exact type key, then the class key, then any RequiresAccess handler
     * class (repeating both lookups for it), then the raw class for generic type forms, then
     * plugin modules, then a new handler chosen by kind. Example: for Set<String> both lookups
     * miss, there is no annotation, and Set.class is not registered, so it ends in the collection
     * branch with StringCollectionSerializer cached under Set<String>.
     */
    public final ObjectSerializer getSerializer(Class<?> clazz, Type type) {
        ObjectSerializer serializer;
        for (; ; ) {
            serializer = (ObjectSerializer) serializers.get(type);

            if (serializer != null) {
                return serializer;
            }

            // A null type falls back to the class as both lookup key and cache key.
            if (type == null) {
                type = clazz;
            }

            serializer = (ObjectSerializer) serializers.get(type);
            if (serializer != null) {
                return serializer;
            }

            // The annotation's handler class replaces both clazz and type; the chain must end at a
            // class without the annotation or with a Void handler, or this loop does not end.
            RequiresAccess annotation = clazz.getAnnotation(RequiresAccess.class);
            if (annotation == null) {
                break;
            }

            Class<?> handlerClass = annotation.handler();
            if (handlerClass == Void.class) {
                break;
            }

            type = handlerClass;
            clazz = handlerClass;
        }

        // Generic type forms are also tried under the raw class, so List<Integer> reuses the
        // List.class entry without being cached under its own key.
        if (type instanceof WildcardType || type instanceof TypeVariable
            || type instanceof ParameterizedType) {
            serializer = (ObjectSerializer) serializers.get(clazz);
        }

        if (serializer == null) {
            try {
                // Every miss that gets this far reloads plugin modules through ServiceFinder with
                // the thread's context class loader and registers each module under every type it
                // reports; a failure while loading is ignored and lookup goes on.
                for (PluginDeserializer module : (Set<PluginDeserializer>) ServiceFinder.load(
                                         PluginDeserializer.class,
                                         Thread.currentThread().getContextClassLoader()
                     )) {
                    for (Type t : (Set<Type>) module.getTypes()) {
                        serializers.put(t, module);
                    }
                }
            } catch (Exception exc) {
            }

            serializer = (ObjectSerializer) serializers.get(type);

            if (serializer == null) {

                // Branch order matters: enums first, then arrays, then the named collection types
                // with their item type, then other collections and maps, then throwables, and
                // beans last.
                if (clazz.isEnum()) {
                    serializer = new EnumSerializer(clazz);
                } else if (clazz.isArray()) {
                    // Arrays return the shared ArraySerializer without a cache entry.
                    return ArraySerializer.instance;
                } else if (clazz == Set.class ||
                    clazz == HashSet.class ||
                    clazz == Collection.class ||
                    clazz == List.class ||
                    clazz == ArrayList.class
                    ) {
                    // For these collection classes a parameterized type chooses by its first type
                    // argument: String items get StringCollectionSerializer, and other item types
                    // get a TypedCollectionSerializer for that type.
                    if (type instanceof ParameterizedType) {
                        Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        if (itemType == String.class) {
                            serializer = StringCollectionSerializer.instance;
                        } else {
                            serializer = new TypedCollectionSerializer(clazz, itemType);
                        }
                    } else {
                        serializer = CollectionSerializer.instance;
                    }
                } else if (Collection.class.isAssignableFrom(clazz)) {
                    serializer = CollectionSerializer.instance;
                } else if (Map.class.isAssignableFrom(clazz)) {
                    serializer = MapSerializer.instance;
                } else if (Throwable.class.isAssignableFrom(clazz)) {
                    serializer = new ThrowableSerializer(this, clazz);
                } else {
                    serializer = createBeanSerializer(clazz, type);
                }

                // Cached under type, which may be a parameterized type, so the next request for
                // the same type returns at the first lookup.
                serializers.put(type, serializer);
            }
        }

        return serializer;
    }

    /**
     * Turns a Type into a class for getSerializer(Class, Type): a Class is used as both arguments,
     * and a ParameterizedType uses its raw class while keeping the full type. Any other kind, such
     * as a wildcard or type variable, gets the fallback serializer. Each path returns, so the loop
     * runs once.
     */
    public final ObjectSerializer getSerializer(Type type) {
        for (; ; ) {
            ObjectSerializer serializer = (ObjectSerializer) serializers.get(type);

            if (serializer != null) {
                return serializer;
            }

            if (type instanceof Class<?>) {
                return getSerializer((Class<?>) type, type);
            }

            if (type instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) type).getRawType();
                if (rawType instanceof Class<?>) {
                    return getSerializer((Class<?>) rawType, type);
                } else {
                    return getSerializer(rawType);
                }
            }

            return fallbackSerializer;
        }
    }

    /**
     * Returns the per-field deserializer map of a bean handler, reaching through
     * getInnerDeserializer for a generated one; any other kind of handler yields an immutable
     * empty map.
     */
    public final Map getFieldMap(Class<?> clazz) {
        ObjectSerializer serializer = getSerializer(clazz);

        if (serializer instanceof JavaBeanSerializer) {
            JavaBeanSerializer javaBeanDeser = ((JavaBeanSerializer) serializer);
            return javaBeanDeser.fieldDeserializers;
        }

        if (serializer instanceof AsmDeserializer) {
            AsmDeserializer asmDeser = (AsmDeserializer) serializer;
            return asmDeser.getInnerDeserializer().fieldDeserializers;
        }

        return Collections.emptyMap();
    }

    /**
     * The interner created in the constructor, the same object on every call for this registry.
     */
    public final StringInterner getSymbolTable() {
        return symbolTable;
    }
}
