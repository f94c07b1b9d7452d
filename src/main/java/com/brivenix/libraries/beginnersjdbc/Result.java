package com.brivenix.libraries.beginnersjdbc;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper to access the data
 */
public class Result {

	private List<Row> rows = new ArrayList<>();

	/**
	 * @return The rows
	 */
	public List<Row> getRows() {
		// The list returned here is the live internal list, so changes made through it affect this
		// Result.
		return rows;
	}

	/**
	 * Adds a row to the result
	 * 
	 * @param row the row to add
	 */
	void addRow(Row row) {
		rows.add(row);
	}
}
