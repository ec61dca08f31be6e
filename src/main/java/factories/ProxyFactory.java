/*
 * The kind argument is accepted but not stored.
 */
package factories;

/** Makes the proxies of one kind. */
public class ProxyFactory {
    public ProxyFactory(int kind) {
    }
}
