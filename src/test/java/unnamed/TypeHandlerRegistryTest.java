package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class TypeHandlerRegistryTest {
    private final TypeHandlerRegistry registry = new TypeHandlerRegistry();

    /**
     * Public class, constructor and setters, so a generated handler can build and fill it.
     */
    public static class Bean {
        public int age;
        public long id;
        public String name;

        public void setAge(int age) { this.age = age; }
        public void setId(long id) { this.id = id; }
        public void setName(String name) { this.name = name; }
    }

    public static class Hidden {
        public int age;

        /**
         * The private constructor makes handler generation fail, which the fallback test relies
         * on.
         */
        private Hidden() {
        }
    }

    /**
     * Takes key and value pairs. Keys must be Strings and the count even, or the cast or the index
     * i + 1 fails.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void bindsBeanThroughGeneratedHandlerAndFieldSetters() {
        ObjectSerializer serializer = registry.getSerializer(Bean.class);
        assertTrue(serializer instanceof AsmDeserializer);
        // id arrives as the Integer 5 and must be widened into the long field.
        Bean bean = (Bean) serializer.deserialize(registry, map("age", 7, "id", 5, "name", "x"), Bean.class);
        assertEquals(7, bean.age);
        assertEquals(5L, bean.id);
        assertEquals("x", bean.name);
        for (Object setter : registry.getFieldMap(Bean.class).values()) {
            // Every field setter must be a generated class, not a reflective one.
            assertTrue(setter.getClass().getName().startsWith("Fastjson_ASM__Field_Bean_"));
        }
    }

    @Test
    public void valueHandlerConvertsOrRejectsWrongType() {
        assertEquals(12, registry.getSerializer(int.class).deserialize(registry, "12", int.class));
        // The number 1 converts to true.
        assertEquals(Boolean.TRUE, registry.getSerializer(boolean.class).deserialize(registry, 1, boolean.class));
        try {
            // Text that is not a number must throw BaseException rather than give a default.
            registry.getSerializer(int.class).deserialize(registry, "twelve", int.class);
            fail();
        } catch (BaseException expected) {
        }
    }

    @Test
    public void failedGenerationFallsBackToReflectiveHandler() {
        ObjectSerializer serializer = registry.getSerializer(Hidden.class);
        assertTrue(serializer instanceof JavaBeanSerializer);
        // The reflective handler also converts, here the text "3" into the int field.
        assertEquals(3, ((Hidden) serializer.deserialize(registry, map("age", "3"), Hidden.class)).age);
    }

    @Test
    public void fromJsonFillsTheUpdateInfoTheAppCaches() {
        UpdateInfo cached = new UpdateInfo();
        cached.m_updateState = 1;
        cached.m_newVersion = "2.0";
        // Larger than any int, so the round trip would show a value cut down to int size.
        cached.m_packetSize = 5000000000L;
        UpdateInfo info = (UpdateInfo) JsonUtil.fromJson(JsonUtil.toJson(cached), UpdateInfo.class);
        assertEquals(1, info.m_updateState);
        assertEquals("2.0", info.m_newVersion);
        assertEquals(5000000000L, info.m_packetSize);
    }
}
