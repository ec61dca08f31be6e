package androidx.lifecycle;

/** Stand-in for the LiveData class under its shortened name; no served package holds it. */
public class x {
}
