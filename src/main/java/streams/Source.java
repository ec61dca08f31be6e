package streams;

/** A stream read from. */
public interface Source {
}
