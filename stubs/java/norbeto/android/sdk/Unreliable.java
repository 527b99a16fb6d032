/*
 * Stand-in for the device vendor SDK's marker annotation norbeto.android.sdk.Unreliable (a scanner
 * method not every device supports), which no registry serves.
 */
package norbeto.android.sdk;

import java.lang.annotation.Documented;

@Documented
public @interface Unreliable {
}
