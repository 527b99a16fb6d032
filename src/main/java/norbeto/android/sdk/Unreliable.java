/*
 * Marks a scanner method that not every device supports.
 */
package norbeto.android.sdk;

import java.lang.annotation.Documented;

@Documented
public @interface Unreliable {
}
