package camerasupport;

/** An entry kept by the instance manager. */
public class ManagedEntry {
}
