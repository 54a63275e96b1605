// Stand-in for the maker's com.sydanex.framework.core.utils.reflect.PropertyUtil (not available); written from this project's callers.
package com.sydanex.framework.core.utils.reflect;

import com.sydanex.framework.core.utils.DateUtil;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.util.ClassUtils;
import org.springframework.util.NumberUtils;

/** Reflective bean helpers: bean to Map, Map or bean onto bean, deep copy, class hierarchy. */
public class PropertyUtil {

	/** The readable properties of the bean (name to value), without "class". */
	public static Map<String, Object> getObjectRootProps(Object bean) {
		if (bean == null) {
			return new LinkedHashMap<String, Object>();
		}
		return getObjectProps(bean.getClass(), bean);
	}

	/** The readable properties that clz declares (including inherited ones), read from bean. */
	public static Map<String, Object> getObjectProps(Class<?> clz, Object bean) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		if (bean == null) {
			return result;
		}
		for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(clz)) {
			if (pd.getReadMethod() == null || "class".equals(pd.getName())) {
				continue;
			}
			try {
				result.put(pd.getName(), pd.getReadMethod().invoke(bean));
			} catch (Exception e) {
				// a getter that fails is left out
			}
		}
		return result;
	}

	/**
	 * Copies the entries of a Map (or the readable properties of a bean) onto the same-named writable
	 * properties of target, converting simple types (text, numbers, dates); values that do not fit are skipped.
	 */
	public static <T> T copyObjectKeyValue(Object source, T target) {
		if (source == null || target == null) {
			return target;
		}
		Map<?, ?> values = source instanceof Map ? (Map<?, ?>) source : getObjectRootProps(source);
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(target);
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String name = String.valueOf(entry.getKey());
			if (name.indexOf('.') >= 0 || name.indexOf('[') >= 0 || !wrapper.isWritableProperty(name)) {
				continue;
			}
			Class<?> type = wrapper.getPropertyType(name);
			try {
				wrapper.setPropertyValue(name, convert(entry.getValue(), type));
			} catch (Exception e) {
				// a value that cannot be converted is left out
			}
		}
		return target;
	}

	/** Copies the bean properties of source onto the same-named writable properties of target. */
	public static <T> T copyObjectPropsValue(Object source, T target) {
		if (source == null || target == null) {
			return target;
		}
		return copyObjectKeyValue(getObjectRootProps(source), target);
	}

	/** Deep copy: by serialisation when possible, otherwise field by field. */
	public static Object cloneObject(Object obj) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Serializable) {
			try {
				return serialCopy(obj);
			} catch (Exception e) {
				// not fully serialisable: copy reflectively
			}
		}
		return deepCopy(obj, new IdentityHashMap<Object, Object>());
	}

	/** The topmost superclass below Object (the class itself when it extends Object directly). */
	public static Class<?> getRootParentClass(Class<?> clz) {
		Class<?> c = clz;
		while (hasParentClass(c)) {
			c = c.getSuperclass();
		}
		return c;
	}

	/** True when clz has a superclass other than Object. */
	public static boolean hasParentClass(Class<?> clz) {
		return clz != null && clz.getSuperclass() != null && clz.getSuperclass() != Object.class;
	}

	@SuppressWarnings("unchecked")
	private static Object convert(Object value, Class<?> type) {
		if (value == null || type == null) {
			return value;
		}
		if (ClassUtils.isAssignableValue(type, value)) {
			return value;
		}
		if (Date.class.isAssignableFrom(type)) {
			if (value instanceof Number) {
				return new Date(((Number) value).longValue());
			}
			Date d = DateUtil.parseDateTime(String.valueOf(value));
			if (d == null && String.valueOf(value).trim().length() > 0) {
				throw new IllegalArgumentException("not a date: " + value);
			}
			return d;
		}
		if (type == String.class) {
			return (value instanceof Date) ? DateUtil.getDateFormat((Date) value, "yyyy-MM-dd HH:mm:ss") : String.valueOf(value);
		}
		if (value instanceof String && ((String) value).trim().length() == 0 && !type.isPrimitive()) {
			return null;
		}
		Class<?> boxed = ClassUtils.resolvePrimitiveIfNecessary(type);
		if (value instanceof Number && Number.class.isAssignableFrom(boxed)) {
			return NumberUtils.convertNumberToTargetClass((Number) value, (Class<Number>) boxed);
		}
		Object v = (value instanceof Number || value instanceof Boolean) ? String.valueOf(value) : value;
		return new SimpleTypeConverter().convertIfNecessary(v, type);
	}

	private static Object serialCopy(Object obj) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		final ClassLoader loader = obj.getClass().getClassLoader() != null ? obj.getClass().getClassLoader()
				: Thread.currentThread().getContextClassLoader();
		InputStream in = new ByteArrayInputStream(bytes.toByteArray());
		ObjectInputStream objIn = new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				try {
					return ClassUtils.forName(desc.getName(), loader);
				} catch (ClassNotFoundException e) {
					return super.resolveClass(desc);
				}
			}
		};
		try {
			return objIn.readObject();
		} finally {
			objIn.close();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object deepCopy(Object obj, Map<Object, Object> seen) {
		if (obj == null || isImmutable(obj.getClass())) {
			return obj;
		}
		if (seen.containsKey(obj)) {
			return seen.get(obj);
		}
		try {
			Class<?> clz = obj.getClass();
			if (clz.isArray()) {
				int len = Array.getLength(obj);
				Object copy = Array.newInstance(clz.getComponentType(), len);
				seen.put(obj, copy);
				for (int i = 0; i < len; i++) {
					Array.set(copy, i, deepCopy(Array.get(obj, i), seen));
				}
				return copy;
			}
			if (obj instanceof Date) {
				return ((Date) obj).clone();
			}
			Object copy = BeanUtils.instantiateClass(clz);
			seen.put(obj, copy);
			if (obj instanceof Collection) {
				for (Object item : (Collection) obj) {
					((Collection) copy).add(deepCopy(item, seen));
				}
				return copy;
			}
			if (obj instanceof Map) {
				for (Map.Entry e : ((Map<Object, Object>) obj).entrySet()) {
					((Map) copy).put(deepCopy(e.getKey(), seen), deepCopy(e.getValue(), seen));
				}
				return copy;
			}
			for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					f.setAccessible(true);
					f.set(copy, deepCopy(f.get(obj), seen));
				}
			}
			return copy;
		} catch (Exception e) {
			return obj;
		}
	}

	private static boolean isImmutable(Class<?> clz) {
		return ClassUtils.isPrimitiveOrWrapper(clz) || clz == String.class || clz.isEnum() || Number.class.isAssignableFrom(clz)
				|| clz == Class.class;
	}
}
