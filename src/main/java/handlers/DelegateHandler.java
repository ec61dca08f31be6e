package handlers;

/** A handler that others delegate to. */
public class DelegateHandler {
}
