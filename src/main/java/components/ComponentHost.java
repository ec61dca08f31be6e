package components;

/** Hosts the app's components. */
public class ComponentHost {
}
