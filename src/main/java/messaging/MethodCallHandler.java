/*
 * Handles one decoded method call and reports its outcome through a MethodResultAdapter.
 */
package messaging;

import results.MethodResultAdapter;

/** The caller's handler for the method calls of a method channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResultAdapter result);
}
