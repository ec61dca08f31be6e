package handlers;

/** A helper shared by handlers. */
public class SharedHandler {
}
