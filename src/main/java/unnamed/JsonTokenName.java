/*
 * Returns a readable name for a numeric token code. Codes 1 to 22 map to names for literal kinds,
 * punctuation, identifiers, end of input and set type names; any other code gives "Unkown".
 */
package unnamed;

public class JsonTokenName {
    /**
     * For example, 12 returns "{", while 0 or 23 fall to the default.
     */
    public static String tokenName(int i) {
        String str;
        switch (i) {
            case 1:
                str = "error";
                break;
            case 2:
                str = "int";
                break;
            case 3:
                str = "float";
                break;
            case 4:
                str = "string";
                break;
            case 5:
                // Named after the ISO 8601 date-time format.
                str = "iso8601";
                break;
            case 6:
                str = "true";
                break;
            case 7:
                str = "false";
                break;
            case 8:
                str = "null";
                break;
            case 9:
                // Codes 9 to 11 name the keyword "new" and the two parentheses.
                str = "new";
                break;
            case 10:
                str = "(";
                break;
            case 11:
                str = ")";
                break;
            case 12:
                str = "{";
                break;
            case 13:
                str = "}";
                break;
            case 14:
                str = "[";
                break;
            case 15:
                str = "]";
                break;
            case 16:
                str = ",";
                break;
            case 17:
                str = ":";
                break;
            // Codes 18 and 19 are separate names for a general identifier and a field name.
            case 18:
                str = "ident";
                break;
            case 19:
                str = "fieldName";
                break;
            case 20:
                str = "EOF";
                break;
            case 21:
                str = "Set";
                break;
            case 22:
                str = "TreeSet";
                break;
            default:
                str = "Unkown";
                break;
        }
        return str;
    }
}
