package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.function.Function;
import org.junit.Test;

/**
 * Builds a class Gen implementing Function with the writer's calls, loads it and runs it, so every
 * emitted step is checked by the JVM's verifier and by a real call.
 */
public class ClassFileWriterTest {

    @Test
    public void generatedClassBranchesLoadsConstantsAndCallsInterface() throws Exception {
        ClassFileWriter cw = new ClassFileWriter();
        cw.setClassHeader("Gen", "java/lang/Object", new String[] {"java/util/function/Function"});
        UiCallback mv = cw.newMethod("<init>", "()V", null);
        mv.notifyRange(25, 0);
        mv.notifyInfo(183, "java/lang/Object", "<init>", "()V");
        mv.notifyState(177);
        mv.notifyCount(1, 1);
        // apply(o): o == null ? "none" : ((List) o).get(1)
        mv = cw.newMethod("apply", "(Ljava/lang/Object;)Ljava/lang/Object;", null);
        ScrollParams notNull = new ScrollParams();
        mv.notifyRange(25, 1);
        mv.notifyItem(199, notNull);
        mv.notifyData("none");
        mv.notifyState(176);
        // notNull is bound here, after the null branch has returned, so a null argument never
        // reaches the cast.
        mv.notifyRecord(notNull);
        mv.notifyRange(25, 1);
        mv.notifyText(192, "java/util/List");
        mv.notifyData(1);
        mv.notifyInfo(185, "java/util/List", "get", "(I)Ljava/lang/Object;");
        mv.notifyState(176);
        mv.notifyCount(2, 2);
        byte[] code = cw.toByteArray();

        // defineClass is protected, hence the subclass. The test's loader is its parent, so
        // Function and List resolve.
        Class<?> c = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() {
                return defineClass("Gen", code, 0, code.length);
            }
        }.define();
        @SuppressWarnings("unchecked")
        Function<Object, Object> f = (Function<Object, Object>) c.getDeclaredConstructor().newInstance();
        // The two calls take the two branches.
        assertEquals("none", f.apply(null));
        assertEquals("b", f.apply(Arrays.asList("a", "b")));
    }
}
