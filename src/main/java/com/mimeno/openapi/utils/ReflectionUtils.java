/*
 * Calls static methods by class and method name through reflection. The class is resolved first,
 * then the declared method with exactly the given parameter types, which is made accessible and
 * invoked with a null receiver. Any failure is printed and becomes a null result, which callers
 * cannot tell apart from a method that returned null.
 */
package com.mimeno.openapi.utils;

import java.lang.reflect.Method;

public final class ReflectionUtils {

	public static Object invokeStaticMethod(final String className, final String methodName,
										final Class[] paramTypes, final Object[] args) {
		Object result = null;
		try {
			Class<?> clz = Class.forName(className);
			result = invokeMethod(clz, methodName, paramTypes, args);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static Object invokeMethod(Class<?> clz, String methodName,
									 final Class[] paramTypes, final Object[] args) {
		try {
			if (null != clz) {
				// getDeclaredMethod searches only this class, including private methods, but not
				// its superclasses.
				final Method method = clz.getDeclaredMethod(methodName, paramTypes);
				if (null != method) {
					method.setAccessible(true);
					// Invoking with a null receiver works only for static methods, and void
					// methods yield null.
					return method.invoke(null, args);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 执行 : mimeno sdk  内部静态方法
	 */
	public static Object invokeDYSDKMethod(final String methodName, final Class[] paramTypes,
										final Object[] args) {
		// The target class name is fixed, so renaming or moving that class makes every call here
		// return null.
		return invokeStaticMethod("com.mimeno.sdkimpl.DYSDKImpl", methodName, paramTypes, args);
	}

}
