package com.startapp.common.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the collection type (b) and the element type (c) of an annotated list field.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface f {
    /**
     * Both values are read through reflection, which needs the RUNTIME retention above.
     */
    Class<?> b();

    Class<?> c();
}
