package com.brivenix.libraries.beginnersjdbc;

/**
 * <p>
 * This utility class is invisible to the user; it provides some methods to
 * simplify the {@link Dao#insert(Object)} and {@link Dao#update(Object)}
 * </p>
 */
final class DaoUtils {

	/**
	 * The constructor is private so this class can never be instantiated; it only holds static
	 * helpers.
	 */
	private DaoUtils() {
	}

	/**
	 * Appends one comma separated parameter placeholder for each row value
	 * 
	 * @param sql The statement being built
	 * @param row The row whose values are appended
	 */
	static void generateInsertValues(StringBuilder sql, Row row) {
		// A comma is written only between items, never after the last one; 3 fields give "?,?,?"
		// and an empty row gives nothing.
		int counter = 0;
		for (int i = 0; i < row.getFields().size(); i++) {
			sql.append("?");
			counter++;
			if (counter < row.getFields().size()) {
				sql.append(",");
			}
		}
	}


	/**
	 * Appends the comma separated row field names
	 * 
	 * @param sql The statement being built
	 * @param row The row whose field names are appended
	 */
	static void generateInsertFields(StringBuilder sql, Row row) {
		// The names come out in the Row's sorted order, which matches the order of
		// Row.getValues().
		int counter = 0;
		for (Field field : row.getFields()) {
			sql.append(field.getName());
			counter++;
			if (counter < row.getFields().size()) {
				sql.append(",");
			}
		}
	}

	/**
	 * Appends the comma separated name=? pairs of the row
	 * 
	 * @param sql The statement being built
	 * @param row The row whose pairs are appended
	 */
	static void generateUpdatePairs(StringBuilder sql, Row row) {
		// For fields a and b this appends "a=?,b=?"; the parameter order matches Row.getValues().
		int counter = 0;
		for (Field field : row.getFields()) {
			sql.append(field.getName());
			sql.append("=?");
			counter++;
			if (counter < row.getFields().size()) {
				sql.append(",");
			}
		}
	}
}
