/*
 * reflect loads a class by name and wraps it. method searches that class's declared static methods
 * with the given name and argument count and invokes the chosen one with no receiver. It then
 * wraps the runtime class of the result, or Object for a null or void result. A chained call
 * therefore looks up static methods on the returned value's class.
 */
package com.cocos.adsdk.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls static methods of a class found by name; every failure surfaces as a ReflectException.
 */
public class ReflectUtils {
    private final Class<?> type;

    private ReflectUtils(Class<?> type) {
        this.type = type;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className));
        } catch (Throwable e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Exact parameter types are preferred; otherwise the first static method whose parameters
     * accept the arguments (boxed, or null for any reference type) is invoked.
     */
    public ReflectUtils method(String name, Object... args) {
        Method target = null;
        // Only declared methods are searched, so static methods inherited from superclasses are
        // not found.
        for (Method m : type.getDeclaredMethods()) {
            if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers())
                    || m.getParameterTypes().length != args.length) {
                continue;
            }
            // An exact match ends the search at once. Otherwise the first compatible method is
            // kept while later ones are still tested for exactness. For args (5) with f(long) and
            // f(int), f(int) is exact because 5 boxes to Integer. f(long) fails both tests, since
            // Long.isInstance of an Integer is false and there is no widening.
            if (matches(m.getParameterTypes(), args, true)) {
                target = m;
                break;
            }
            if (target == null && matches(m.getParameterTypes(), args, false)) {
                target = m;
            }
        }
        if (target == null) {
            throw new ReflectException(new NoSuchMethodException(type.getName() + "." + name));
        }
        try {
            target.setAccessible(true);
            // An exception thrown by the target arrives as InvocationTargetException and is
            // wrapped again in ReflectException.
            Object result = target.invoke(null, args);
            return new ReflectUtils(result == null ? Object.class : result.getClass());
        } catch (Throwable e) {
            throw new ReflectException(e);
        }
    }

    private static boolean matches(Class<?>[] params, Object[] args, boolean exact) {
        for (int i = 0; i < params.length; i++) {
            Class<?> p = wrap(params[i]);
            // Null never matches exactly, and never matches a primitive parameter because null
            // cannot be unboxed.
            if (args[i] == null) {
                if (params[i].isPrimitive() || exact) {
                    return false;
                }
            } else if (exact ? p != args[i].getClass() : !p.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
