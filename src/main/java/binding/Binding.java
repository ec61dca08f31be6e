/*
 * Keeps only the target; the kind argument is dropped.
 */
package binding;

/** Ties a handler to what it is bound to. */
public class Binding {
    public Object target;

    public Binding(int kind, Object target) {
        this.target = target;
    }
}
