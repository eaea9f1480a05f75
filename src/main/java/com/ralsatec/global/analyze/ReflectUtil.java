/*
 * Calls methods by name through Java reflection, either on an object's own class or statically on
 * a class found by name. Every failure is printed as a stack trace and turned into a null result.
 * The instance variants look up only methods declared directly on the runtime class. The static
 * variants use public method lookup, which also searches inherited members. A null return can mean
 * a void or null-returning method, or any lookup or invocation failure.
 */
package com.ralsatec.global.analyze;

import android.text.TextUtils;

import com.ralsatec.global.business.BusinessManager;

import java.lang.reflect.Method;

public class ReflectUtil {
	
	public static Object invokeMethod(Object obj, String methodName, Object[] params) {
		if (obj == null || TextUtils.isEmpty(methodName)) {
			return null;
		}
		Class<?> cls = obj.getClass();
		try {
			// Parameter types come from each argument's runtime class, so passing an Integer finds
			// only a method taking Integer, not int or Number. When params is null, parClass stays
			// null, which getDeclaredMethod treats as no parameters.
			Class<?>[] parClass = null;
			if (params != null) {
				parClass = new Class<?>[params.length];
				for (int i = 0; i < params.length; i++) {
					parClass[i] = params[i].getClass();
				}
			}
			Method method = cls.getDeclaredMethod(methodName, parClass);
			method.setAccessible(true);
			return method.invoke(obj, params);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object invokeMethodWithTypes(Object obj, String methodName, Object[] params, Class<?>[] parTypes) {
		if (obj == null || TextUtils.isEmpty(methodName)) {
			return null;
		}
		Class<?> cls = obj.getClass();
		try {
			// The caller supplies the types here, which lets primitive or supertype signatures
			// match where invokeMethod cannot.
			Method method = cls.getDeclaredMethod(methodName, parTypes);
			method.setAccessible(true);
			return method.invoke(obj, params);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object invokeStaticFallback(String className, String fallbackName, String methodName, Object[] param, Class<?>... parTypes) {
		try {
			// loadClass tries className first and then fallbackName; if both fail, the exception
			// is caught below and null is returned.
			Class<?> cls = BusinessManager.loadClass(className, fallbackName);
			Method method = cls.getMethod(methodName, parTypes);
			method.setAccessible(true);
			return method.invoke(null, param);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object invokeStaticMethod(String className, String methodName, Object[] param, Class<?>... parTypes) {
		if (className == null || TextUtils.isEmpty(methodName)) {
			return null;
		}
		try {
			Class<?> cls = Class.forName(className);
			Method method = cls.getMethod(methodName, parTypes);
			method.setAccessible(true);
			return method.invoke(null, param);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
