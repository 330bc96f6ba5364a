/*
 * Writes and reads every non-static field declared directly on a class to and from a Parcel, one
 * value per field in field-name order. read must therefore see the same class and field set that
 * write used. fields() gives both sides the same sequence by sorting on name, since
 * getDeclaredFields has no guaranteed order, and it makes private fields accessible for the
 * reflective get and set.
 */
package com.melvebex.weiqipei4s.utils;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 按字段名顺序读写对象的全部实例字段
 */
public class QuickSetParcelableUtil {

	public static <T> T read(Parcel source, Class<T> cls) {
		try {
			// newInstance needs an accessible no-argument constructor; any reflective or read
			// failure is rethrown wrapped in an unchecked RuntimeException.
			T obj = cls.newInstance();
			for (Field field : fields(cls)) {
				field.set(obj, source.readValue(cls.getClassLoader()));
			}
			return obj;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void write(Parcel dest, Object obj) {
		try {
			for (Field field : fields(obj.getClass())) {
				dest.writeValue(field.get(obj));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				list.add(field);
			}
		}
		Field[] sorted = list.toArray(new Field[list.size()]);
		Arrays.sort(sorted, new Comparator<Field>() {
			@Override
			public int compare(Field a, Field b) {
				return a.getName().compareTo(b.getName());
			}
		});
		return Arrays.asList(sorted);
	}
}
