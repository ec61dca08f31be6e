/*
 * Immutable record of three int settings and a flag. ConnectionOptions writes them to a parcel in
 * field order, with the flag as 1 or 0.
 */
package connection;

/** Three settings and a flag of a service connection, written inside ConnectionOptions. */
public class ConnectionConfig {
    public final int first;
    public final int second;
    public final int third;
    public final boolean flag;

    public ConnectionConfig(int first, int second, int third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }
}
