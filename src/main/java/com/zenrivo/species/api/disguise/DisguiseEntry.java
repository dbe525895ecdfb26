/*
 * Marks a type declaration with a mod id and a name, both required since neither element has a
 * default.
 */
package com.zenrivo.species.api.disguise;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps both values readable through reflection on the annotated type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DisguiseEntry {
    String modId();
    String name();
}
