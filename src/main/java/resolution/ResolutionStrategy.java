/*
 * Immutable pair of an optional bound size and a fallback rule.
 */
package resolution;

import android.util.Size;

/** The size a camera output aims at, and the rule for falling back from it. */
public class ResolutionStrategy {
    /**
     * DEFAULT has no bound size and rule 0; when neither is given, the same instance is stored.
     */
    public static final ResolutionStrategy DEFAULT = new ResolutionStrategy(null, 0);

    public final Size boundSize;
    public final int fallbackRule;

    public ResolutionStrategy(Size boundSize, int fallbackRule) {
        this.boundSize = boundSize;
        this.fallbackRule = fallbackRule;
    }
}
