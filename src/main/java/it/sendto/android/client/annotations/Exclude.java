/*
 * Marks fields, and with AnnotationExclusionStrategy also classes, that Gson should skip; kept at
 * runtime.
 */
package it.sendto.android.client.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Exclude

{
}
