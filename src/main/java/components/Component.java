package components;

/** A part registered with the app's component host. */
public interface Component {
}
