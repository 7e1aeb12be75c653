// Stand-in for the engine's selector: calls the target's public method by name, "name", "name(int)", "name(float)" or "name(Object)".
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;
	private final Class<?>[] types;
	private final Object[] args;

	public TargetSelector(Object target, String method, Object[] args) {
		this.target = target;
		int open = method.indexOf('(');
		this.name = open < 0 ? method : method.substring(0, open);
		String params = open < 0 ? "" : method.substring(open + 1, method.indexOf(')')).trim();
		String[] typeNames = params.isEmpty() ? new String[0] : params.split(",");
		types = new Class<?>[typeNames.length];
		for (int i = 0; i < typeNames.length; i++) {
			String typeName = typeNames[i].trim();
			types[i] = typeName.equals("int") ? int.class : typeName.equals("float") ? float.class : typeName.equals("boolean") ? boolean.class : Object.class;
		}
		this.args = args == null ? new Object[0] : args;
	}

	public TargetSelector(Object target, String method) {
		this(target, method, null);
	}

	/** Calls the method; a float parameter without a given argument receives delta. */
	public void invoke(float delta) {
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			values[i] = i < args.length ? args[i] : delta;
		try {
			Method m = target.getClass().getMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, values);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("no method " + name + " on " + target.getClass().getName(), e);
		}
	}

	public void invoke() {
		invoke(0);
	}

	@Override
	public String toString() {
		return name;
	}
}
