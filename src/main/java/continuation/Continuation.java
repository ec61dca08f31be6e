package continuation;

/** A step run after a task. */
public interface Continuation {
}
