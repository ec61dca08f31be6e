/*
 * Concatenation helpers; concatInt puts the prefix before the value, so concatInt(5, "id") gives
 * "id5".
 */
package unnamed;

/** String concatenation. */
public class Strings {
    public static String concat(String text, Object value) {
        return text + value;
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }
}
