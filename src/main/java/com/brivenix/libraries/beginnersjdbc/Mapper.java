package com.brivenix.libraries.beginnersjdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.logging.Logger;

/**
 * Maps a JDBC row record with the corresponding Java type and vice-versa
 * 
 * @param <T> The JavaBean type
 */
public class Mapper<T> {

	private Logger log = Logger.getLogger(Mapper.class.getName());
	private Class<T> type;

	/**
	 * The JavaBean type to map can not be null
	 * 
	 * @param type The JavaBean type
	 */
	public Mapper(Class<T> type) {
		this.type = type;
	}

	/**
	 * Maps a row to the corresponding Java JavaBean
	 * 
	 * @param row The row mapped to the corresponding JavaBean
	 * @return The row mapped to the Java JavaBean
	 */
	public T map(Row row) {
		String fieldName = null;
		String strMethod = null;
		try {
			// The bean needs an accessible no-argument constructor; without one,
			// NoSuchMethodException is thrown while strMethod is still null, which selects the
			// "empty constructor" message.
			T object = type.getDeclaredConstructor().newInstance();
			for (Field field : row.getFields()) {
				String name = field.getName();
				Object value = field.getValue();
				String setter = fromDatabaseFieldNameToMethodName("set", name);
				// A column "start_time" is looked up as the declared field "startTime".
				fieldName = toCamelCase(name);
				// Only fields declared directly on the type are found; a column with no matching
				// declared field raises NoSuchFieldException.
				Class<?> setterType = type.getDeclaredField(fieldName).getType();
				strMethod = setter + "(" + setterType.getSimpleName() + " " + fieldName + ") <---- " + value;
				log.info(strMethod);
				// The setter is resolved with the exact declared field type, so the column value
				// must be assignable to it, or invoke throws IllegalArgumentException.
				Method method = type.getMethod(setter, setterType);
				method.invoke(object, value);
			}
			return object;
		} catch (NoSuchMethodException e) {
			throw new JdbcException(strMethod == null ? "I need an empty constructor to do my job!" : strMethod, e);
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| SecurityException e) {
			throw new JdbcException("Can't map the row to " + type.getName() + " in " + strMethod, e);
		} catch (NoSuchFieldException e) {
			throw new JdbcException("I haven't found a field " + fieldName, e);
		}
	}

	/**
	 * Maps a JavaBean to a database record
	 * 
	 * @param obj The java JavaBean to map to its relative record
	 * @return The mapped record
	 */
	public Row map(T obj) {
		String strMethod = null;
		Field field = null;
		String methodName = null;
		try {
			Method method = null;
			Row r = new Row();
			// Only the class's own declared fields are read, so fields inherited from a superclass
			// are not mapped to columns.
			for (java.lang.reflect.Field f : obj.getClass().getDeclaredFields()) {
				// Compiler-generated and static fields have no getter and are skipped.
				if (f.isSynthetic() || Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				String name = f.getName();
				methodName = fromJavaFieldNameToMethodName("get", name);
				log.info(methodName);
				// Each field needs a public no-argument getter named get plus the capitalized
				// field name; a boolean "isX" getter is not found.
				method = type.getMethod(methodName);
				Object value = method.invoke(obj);
				strMethod = String.format("%s() ----> %s", methodName, value);
				log.info(strMethod);
				// A Java name like "startTime" is stored as the column name "start_time".
				field = new Field(toUnderscore(name), value);
				log.info(field.toString());
				r.addField(field);

			}
			return r;
		} catch (IllegalArgumentException | IllegalAccessException | NoSuchMethodException | SecurityException
				| InvocationTargetException e) {
			throw new JdbcException("Can't map " + obj + " to a row", e);
		}
	}

	/**
	 * Converts a field name to a method name with the specified prefix; converts
	 * every field underscore with <b>capitalized</b> letter. For example,
	 * fromDatabaseFieldNameToMethodName("get", "start_time") returns
	 * "getStartTime".
	 * 
	 * @param prefix    "get" or "set"
	 * @param fieldName The field to convert
	 * @return The Java method name of the field
	 */
	private String fromDatabaseFieldNameToMethodName(String prefix, String fieldName) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(toPascalCase(fieldName));
		return sb.toString();
	}

	/**
	 * Removes every "_" and capitalizes the first char of every substring; for
	 * example, "start_time" is converted to "StartTime"
	 * 
	 * @param fieldName The database field name
	 * @return The database field name in Pascal Case
	 */
	private String toPascalCase(String fieldName) {
		StringBuilder sb = new StringBuilder();

		// The name is lowercased first, so "START_TIME" and "start_time" both become "StartTime".
		for (String oneString : fieldName.toLowerCase().split("_")) {
			sb.append(oneString.substring(0, 1).toUpperCase());
			sb.append(oneString.substring(1));
		}

		return sb.toString();
	}

	/**
	 * Removes every "_" and capitalizes the first char of every substring, except
	 * the first substring, that is left lowercase; for example, "start_time" is
	 * converted to "startTime"
	 * 
	 * @param fieldName The database field name
	 * @return The database field name in Camel Case
	 */
	private String toCamelCase(String fieldName) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		// The first segment keeps only its lowercase form; each later segment gets its first
		// letter capitalized.
		for (String oneString : fieldName.toLowerCase().split("_")) {
			if (first) {
				first = false;
				sb.append(oneString);
			} else {
				sb.append(oneString.substring(0, 1).toUpperCase());
				sb.append(oneString.substring(1));
			}
		}
		return sb.toString();
	}

	/**
	 * Converts a java field name to a method name with the specified prefix; it
	 * only capitalizes the first char of the field. For example,
	 * fromJavaFieldNameToMethodName("get", "username") will return "getUsername".
	 * 
	 * @param prefix    "get" or "set"
	 * @param fieldName The field to convert
	 * @return The Java method name of the field
	 */
	private String fromJavaFieldNameToMethodName(String prefix, String fieldName) {
		StringBuilder sb = new StringBuilder(prefix);
		// Only the first letter is capitalized; "userName" becomes "getUserName".
		sb.append(fieldName.substring(0, 1).toUpperCase());
		sb.append(fieldName.substring(1));
		return sb.toString();
	}

	/**
	 * Substitutes every capitalized letter in the field to the _ + lowercased
	 * character. For example, Port becomes _port for the database.
	 * 
	 * @param fieldName The Java field name
	 * @return the field name underscored
	 */
	private String toUnderscore(String fieldName) {
		// Each capital gets its own underscore, so toCamelCase reads it back: "userID" becomes
		// "user_i_d" and "startTime" becomes "start_time".
		return fieldName.replaceAll("([A-Z])", "\\_$1").toLowerCase();
	}
}
