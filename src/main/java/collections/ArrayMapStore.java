package collections;

import java.util.HashMap;

/** A client's map of registered listeners. */
public class ArrayMapStore extends HashMap<Object, Object> {
}
