/*
 * Runtime-kept class annotation that FragmentContainerChecker reads reflectively to mark
 * activities whose visible fragment ActivityPageTracker reports.
 */
package gartefen.container;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentContainer {
}
