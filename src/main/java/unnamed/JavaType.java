/*
 * Parses JVM field and method descriptors. getType maps a one-letter primitive descriptor to a
 * shared constant, and for arrays and objects it builds a new instance over the descriptor's
 * characters. getArgumentsAndReturnSizes walks a method descriptor and counts slots for its
 * arguments and return value. The fields are final, so instances are not changed after
 * construction.
 */
package unnamed;

public final class JavaType {
    public static final JavaType VOID = new JavaType(0, null, 1443168256, 1);
    public static final JavaType BOOLEAN = new JavaType(1, null, 1509950721, 1);
    public static final JavaType CHAR = new JavaType(2, null, 1124075009, 1);
    public static final JavaType BYTE = new JavaType(3, null, 1107297537, 1);
    public static final JavaType SHORT = new JavaType(4, null, 1392510721, 1);
    public static final JavaType INT = new JavaType(5, null, 1224736769, 1);
    public static final JavaType FLOAT = new JavaType(6, null, 1174536705, 1);
    public static final JavaType LONG = new JavaType(7, null, 1241579778, 1);
    public static final JavaType DOUBLE = new JavaType(8, null, 1141048066, 1);
    /**
     * 0 to 8 for the primitive constants in declaration order, 9 for arrays, 10 for objects.
     */
    final int sort;
    /**
     * For sorts 9 and 10, buf holds the descriptor's characters and off and len give the span of
     * them that this type covers; buf is null for the primitive constants.
     */
    final char[] buf;
    final int off;
    final int len;

    private JavaType(int sort, char[] buf, int off, int len) {
        this.sort = sort;
        this.buf = buf;
        this.off = off;
        this.len = len;
    }

    /**
     * Only the first character picks the kind. The descriptor must be non-empty, because chars[0]
     * throws on an empty array.
     */
    public static JavaType getType(String descriptor) {
        char[] chars = descriptor.toCharArray();
        switch (chars[0]) {
            case 'V': {
                return VOID;
            }
            case 'Z': {
                return BOOLEAN;
            }
            case 'C': {
                return CHAR;
            }
            case 'B': {
                return BYTE;
            }
            case 'S': {
                return SHORT;
            }
            case 'I': {
                return INT;
            }
            case 'F': {
                return FLOAT;
            }
            case 'J': {
                return LONG;
            }
            case 'D': {
                return DOUBLE;
            }
            case '[': {
                // Skips any further dimensions, then for an object element runs on to its ';'.
                // Example: "[[I" stops at index 2 and yields length 3, while "[Ljava/lang/String;"
                // stops at its ';' at index 18 and yields all 19 characters.
                int index = 1;
                while (chars[index + 0] == '[') {
                    ++index;
                }
                if (chars[index + 0] == 'L') {
                    ++index;
                    while (chars[index + 0] != ';') {
                        ++index;
                    }
                }
                return new JavaType(9, chars, 0, index + 1);
            }
        }
        // Any other first character is read as an object descriptor 'L...;', whose span starts
        // after 'L' and excludes ';'. Example: "Ljava/lang/String;" has its ';' at index 17,
        // giving off 1 and len 16, the characters java/lang/String.
        int index = 1;
        while (chars[index + 0] != ';') {
            ++index;
        }
        return new JavaType(10, chars, 1, index - 1);
    }

    // Argument slot count in the upper bits, return slot count in the lowest two bits
    public static int getArgumentsAndReturnSizes(String descriptor) {
        // index starts just past '(' and argSize starts at 1, so the count includes one slot
        // beyond the declared arguments. Long and double arguments add 2, and every other
        // argument, arrays included, adds 1. Example: "(IJ[D)V" gives 1+1+2+1 = 5 with return size
        // 0, so the result is 5 << 2 | 0 = 20.
        int index = 1;
        int argSize = 1;
        while (true) {
            char c;
            if ((c = descriptor.charAt(index++)) == ')') {
                c = descriptor.charAt(index);
                return argSize << 2 | (c == 'V' ? 0 : (c == 'D' || c == 'J' ? 2 : 1));
            }
            if (c == 'L') {
                do {
                    ++index;
                } while (descriptor.charAt(index - 1) != ';');
                ++argSize;
                continue;
            }
            // An array counts one slot. For a long or double element, argSize is first
            // decremented, because the next pass reads that element letter and adds 2, netting 1;
            // any other element adds 1 on the next pass.
            if (c == '[') {
                while ((c = descriptor.charAt(index)) == '[') {
                    ++index;
                }
                if (c != 'D' && c != 'J') continue;
                --argSize;
                continue;
            }
            if (c == 'D' || c == 'J') {
                argSize += 2;
                continue;
            }
            ++argSize;
        }
    }
}
