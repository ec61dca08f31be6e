package tasks;

import completers.Completer;

/** A Play services task's outcome: set to a result or an exception, read by the caller. */
public class TaskCompletion extends Completer {
}
