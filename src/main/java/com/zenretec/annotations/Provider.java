/*
 * Annotation kept in class files, placed on types, with an int value that defaults to -1.
 */
package com.zenretec.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Provider {
    public int value() default -1;
}
