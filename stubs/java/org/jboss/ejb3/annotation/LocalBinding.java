/*
 * Stand-in for the JBoss EJB 3 extension annotation of the same name (jboss-ejb3-ext-api), whose
 * POM Maven Central can't resolve. It only carries the local JNDI name; META-INF/openejb-jar.xml
 * binds each bean under that name in the embedded host.
 */
package org.jboss.ejb3.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LocalBinding {

	String jndiBinding();
}
