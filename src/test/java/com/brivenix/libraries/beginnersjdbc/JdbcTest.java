package com.brivenix.libraries.beginnersjdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/**
 * Tests of {@link Jdbc}: the connection through a driver, URL, user and
 * password, the queries and the updates, on an in-memory H2 database
 */
class JdbcTest {

	/**
	 * Each test gets a new instance and a new empty in-memory database, so table t can be created
	 * in every test.
	 */
	private Jdbc jdbc = new Jdbc("org.h2.Driver", "jdbc:h2:mem:", "sa", "");

	/**
	 * A driver, URL, user and password connect; an unknown driver or a bad URL
	 * give a {@link JdbcException}, as does a query once the connection is closed
	 */
	@Test
	void connectsThroughDriverUrlUserAndPassword() {
		assertEquals(1, jdbc.query("SELECT 1").getRows().size());
		JdbcException e = assertThrows(JdbcException.class,
				() -> new Jdbc("no.such.Driver", "jdbc:h2:mem:", null, null));
		// The message names the driver class that failed to load.
		assertEquals("Can't find the driver no.such.Driver", e.getMessage());
		e = assertThrows(JdbcException.class, () -> new Jdbc("org.h2.Driver", "jdbc:nothing:", null, null));
		// A driver that loads but a URL no driver accepts fails at connect time instead.
		assertEquals("Error connecting to the database", e.getMessage());
		jdbc.close();
		// After close the error still comes wrapped in JdbcException.
		assertThrows(JdbcException.class, () -> jdbc.query("SELECT 1"));
	}

	/**
	 * A query gives rows of fields, DATE as LocalDate, TIMESTAMP as LocalDateTime
	 * and DECIMAL as BigDecimal, and NULL as null; a bad statement gives a
	 * {@link JdbcException}
	 */
	@Test
	void queryGivesRowsOfFields() {
		jdbc.update("CREATE TABLE t (d DATE, ts TIMESTAMP, amount DECIMAL(5,2))");
		jdbc.update("INSERT INTO t VALUES (DATE '2024-03-01', TIMESTAMP '2024-03-01 10:30:15', 1.25)");
		Row row = jdbc.query("SELECT * FROM t").getRows().get(0);
		// H2 reports unquoted column names in capitals, so lookups use D, TS and AMOUNT.
		assertEquals(LocalDate.of(2024, 3, 1), row.getField("D").getValue());
		assertEquals(LocalDateTime.of(2024, 3, 1, 10, 30, 15), row.getField("TS").getValue());
		// BigDecimal equals counts the scale, so the DECIMAL(5,2) value must be 1.25 with scale 2.
		assertEquals(new BigDecimal("1.25"), row.getField("AMOUNT").getValue());
		jdbc.update("INSERT INTO t VALUES (NULL, NULL, NULL)");
		// The WHERE picks the all-NULL row without relying on row order.
		row = jdbc.query("SELECT * FROM t WHERE d IS NULL").getRows().get(0);
		assertNull(row.getField("D").getValue());
		assertNull(row.getField("TS").getValue());
		JdbcException e = assertThrows(JdbcException.class, () -> jdbc.query("SELEC 1"));
		assertEquals("Error executing query: SELEC 1", e.getMessage());
	}

	/**
	 * An update returns the count of rows it affected
	 */
	@Test
	void updateReturnsTheAffectedRowCount() {
		jdbc.update("CREATE TABLE t (n INTEGER)");
		// One INSERT with two value lists counts 2 rows.
		assertEquals(2, jdbc.update("INSERT INTO t VALUES (1), (2)"));
		assertEquals(1, jdbc.update("DELETE FROM t WHERE n=1"));
	}
}
