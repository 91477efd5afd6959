/*
 * Runtime-retained, type-only annotation holding a Parse class name in name(), so code can read it
 * by reflection when mapping a bean to its Parse class.
 */
package com.talvenor.callshow.parsesvr.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Parse class a bean is read from, when it differs from the bean's simple name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParseClass {
    String name() default "";
}
