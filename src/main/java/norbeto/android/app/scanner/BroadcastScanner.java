/*
 * A Scanner driven by broadcasts.
 */
package norbeto.android.app.scanner;

public interface BroadcastScanner extends Scanner {
}
