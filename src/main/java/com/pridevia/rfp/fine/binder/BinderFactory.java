package com.pridevia.rfp.fine.binder;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldBinder;
import com.pridevia.rfp.fine.FieldType;

import java.sql.ResultSet;
import java.util.Map;

/**
 * Factory creating binders for fields. Supports binding to maps, result sets
 * and bean properties, with proxies converting dates, booleans and enums.
 * 
 */
public class BinderFactory {
	/**
	 * Creates instance
	 * 
	 * @param item
	 * @param c
	 * @return
	 */
	public static FieldBinder getInstance(Field<?> item, Class c) {
		FieldBinder binder;
		// Map and ResultSet targets are tested first, so a Map subclass is bound by key, never by
		// bean property.
		if (Map.class.isAssignableFrom(c)) {
			binder = new MapBinder(item);
		} else if (ResultSet.class.isAssignableFrom(c)) {
			binder = new ResultSetBinder(item);
		} else {
			binder = getBeanInstance(item, c);
		}
		return binder;
	}

	static FieldBinder getBeanInstance(Field<?> item, Class c) {
		// Adder methods are not resolved here.
		BeanBinder beanBinder = new BeanBinder(item, c);
		FieldBinder binder = beanBinder;
		Class t = beanBinder.getType();
		if (t != null) {
			// Only one proxy applies. A DATE field is wrapped only for a long or Long property and
			// never gets an enum proxy. An INT field on a boolean property reads and writes 0/1.
			if (item.getType() == FieldType.DATE) {
				if (t == long.class || t == Long.class) {
					binder = new DateLongProxy(binder);
				}

			} else if (item.getType() == FieldType.INT
					&& (t == Boolean.TYPE || t == Boolean.class)) {
				binder = new BooleanIntProxy(binder);
			} else if (Enum.class.isAssignableFrom(t)) {
				binder = new EnumProxy(item, binder, t);
			}
		}
		return binder;
	}
}
