/*
 * Stand-in for the host platform's handler security annotation (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.service.aa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import rs.zendenix.icmynet.model.login.module.SecurityLevel;

/**
 * The permission a user needs on the session's module to run the annotated handle method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SecureMethod {
	SecurityLevel value();
}
