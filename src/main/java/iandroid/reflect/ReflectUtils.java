/*
 * Reflection helpers that open non-public static fields and constructors; every failure is thrown
 * to the caller.
 */
package iandroid.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class ReflectUtils {

	private ReflectUtils() {
	}

	/**
	 * Sets a static field, private or not (a final one too where the runtime allows it).
	 */
	public static void setStaticField(Class<?> cls, String name, Object value) throws Exception {
		// Only fields declared by cls itself are found; an inherited one throws
		// NoSuchFieldException.
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		// The null receiver is what makes this a static write.
		field.set(null, value);
	}

	/**
	 * A new instance of the named class through its no-argument constructor, private or not.
	 */
	public static Object newInstance(String className) throws Exception {
		Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
