// Replaces the io.rong chat library, relayed through the app's server replacement.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message type on the wire (value) and how it is kept: flag bit 1 stores it in the
 * conversation, bit 2 also counts it as unread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default 0;
}
