package resolution;

/** A camera value that is only passed around. */
public class ResolutionSelector {
}
