package com.brivenix.libraries.beginnersjdbc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * This wrapper class manages a set of database fields
 * </p>
 */
public class Row {

	/**
	 * The TreeMap keeps fields sorted by name, which makes getFields and getValues iterate in the
	 * same order. A field added under an existing name replaces the earlier one.
	 */
	private Map<String, Field> fields = new TreeMap<>();

	/**
	 * @return The row fields list
	 */
	public List<Field> getFields() {
		// A new list is returned each time, so changes to it do not affect the row.
		return new ArrayList<>(fields.values());
	}

	/**
	 * @return The row field list values
	 */
	public Object[] getValues() {
		Object[] arr = new Object[fields.size()];
		int i = 0;
		for (Field field : fields.values()) {
			arr[i++] = field.getValue();
		}
		return arr;
	}

	/**
	 * Gets the field, given the field name
	 * 
	 * @param name the field name
	 * @return The field
	 */
	public Field getField(String name) {
		// Returns null when no field has that exact name; lookups are case-sensitive.
		return fields.get(name);
	}

	/**
	 * Adds a field to the row
	 * 
	 * @param field The field to add (with its name and value)
	 */
	void addField(Field field) {
		fields.put(field.getName(), field);
	}

	/**
	 * Overrides the Object equivalent method: shows the row info
	 * 
	 * @return The row info
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Row [fields=");
		sb.append(fields).append("]");
		return sb.toString();
	}
}
