package streams;

/** A stream written to. */
public interface Sink {
}
