/*
 * Annotation that gives a class a target name and a bridge type; it is kept in class files but is
 * not visible at runtime.
 */
package bridge.core;

import com.quanovan.bridge_annotation.enums.BridgeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface BridgeBinding {
	//向flutter注册的方法名称
	String targetName();
	BridgeType type() default BridgeType.NORMAL;
}
