/*
 * All three fields start null; kind and flag are not stored.
 */
package holders;

/** Three values laid out by whoever builds it. */
public class ValueHolder {
    public Object first;
    public Object second;
    public Object third;

    public ValueHolder(int kind, boolean flag) {
    }
}
