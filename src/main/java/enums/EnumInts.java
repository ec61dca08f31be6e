/*
 * Maps an enum's position to ints starting at 1: valuesFor(3) gives {1, 2, 3}, and indexOf(3)
 * gives 2.
 */
package enums;

/** An enum stored as the ints 1 to count, in declaration order. */
public class EnumInts {
    public static int[] valuesFor(int count) {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The index of a value among those ints. */
    public static int indexOf(int value) {
        return value - 1;
    }
}
