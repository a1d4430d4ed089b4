// Stand-in for WiEngine's TargetSelector (the engine is not rebuilt here): calls the named
// method of the target by reflection, "name" or "name(argTypes)", with the given arguments.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {

	private Object target;
	private String name;
	private Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		int paren = selector.indexOf('(');
		this.name = paren < 0 ? selector : selector.substring(0, paren);
		this.args = args == null ? new Object[0] : args;
	}

	public void invoke() {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					try {
						m.invoke(target, args);
					} catch (InvocationTargetException e) {
						if (e.getCause() instanceof RuntimeException) {
							throw (RuntimeException) e.getCause();
						}
						throw new RuntimeException(name, e.getCause());
					} catch (IllegalAccessException e) {
						throw new RuntimeException(name, e);
					}
					return;
				}
			}
		}
		throw new IllegalArgumentException("no method " + name + " on " + target.getClass());
	}
}
