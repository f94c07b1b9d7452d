package com.brivenix.libraries.beginnersjdbc;

/**
 * <p>
 * This class holds one database field: its name and its value
 * </p>
 */
public class Field {

	private String name;
	private Object value;

	/**
	 * Creates a field with its name and value
	 * 
	 * @param name  The field name
	 * @param value The field value
	 */
	public Field(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * @return The field name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The field value
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Overrides the Object equivalent method: shows the field info
	 * 
	 * @return The field info
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Field [name=");
		// StringBuilder.append writes a null value as the text null, so a missing value shows as
		// value=null.
		sb.append(name).append(", value=").append(value).append("]");
		return sb.toString();
	}
}
