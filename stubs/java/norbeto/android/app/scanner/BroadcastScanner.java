/*
 * Stand-in for the device vendor SDK's norbeto.android.app.scanner.BroadcastScanner, which no
 * registry serves: a Scanner driven by broadcasts.
 */
package norbeto.android.app.scanner;

public interface BroadcastScanner extends Scanner {
}
