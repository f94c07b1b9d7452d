package com.brivenix.libraries.beginnersjdbc;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.logging.Logger;

/**
 * <p>
 * This class provides some methods to connect with a database (through a driver
 * or DBMS file path) and to execute queries and update statements.
 * </p>
 */
public class Jdbc implements AutoCloseable {

	private Logger log = Logger.getLogger(Jdbc.class.getName());
	private Connection con;

	/**
	 * Creates the JDBC connection to a SQLite database through a relative or
	 * absolute database path.
	 * 
	 * @param databasePath the relative or absolute database path
	 */
	public Jdbc(String databasePath) {
		// Without a user or password, this opens an SQLite database file through the
		// org.sqlite.JDBC driver.
		this("org.sqlite.JDBC", "jdbc:sqlite:" + databasePath, null, null);
	}

	/**
	 * Creates a connection to a database with the JDBC driver class name, the
	 * database URL, the user name and the user password.
	 * <p>
	 * If the database has no password, set null values for the user name and
	 * password.
	 * </p>
	 * 
	 * @param driver   The driver class name
	 * @param url      The JDBC Url
	 * @param user     The user name
	 * @param password The user password
	 */
	public Jdbc(String driver, String url, String user, String password) {
		try {
			// The driver class is loaded explicitly so a missing driver is reported by name rather
			// than as a connection error.
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			throw new JdbcException("Can't find the driver " + driver, e);
		}

		try {
			// A single connection is opened here and reused by every query and update on this
			// object.
			con = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			throw new JdbcException("Error connecting to the database", e);
		}
	}

	/**
	 * Executes a SQL query through a {@link PreparedStatement}; DATE and TIMESTAMP
	 * columns are returned as java.time values, DECIMAL columns as BigDecimal
	 * 
	 * @param sql The query to execute
	 * @return The queried rows
	 */
	public Result query(String sql) {
		return query(sql, new Object[0]);
	}

	/**
	 * Executes a SQL query through a {@link PreparedStatement}, binding the given
	 * values to its parameters in order
	 * 
	 * @param sql    The query to execute
	 * @param params The parameter values
	 * @return The queried rows
	 */
	Result query(String sql, Object... params) {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			bind(ps, params);
			// Both the statement and the result set are closed by try-with-resources, so the rows
			// are copied into Row objects before returning.
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData rsmd = rs.getMetaData();
				int columns = rsmd.getColumnCount();
				Result result = new Result();
				while (rs.next()) {
					Row r = new Row();
					// JDBC column indexes start at 1, so the loop runs from 1 to the column count
					// inclusive.
					for (int col = 1; col <= columns; col++) {
						// Column names are kept as the driver reports them; the Mapper later
						// lowercases them when it looks up setters.
						String name = rsmd.getColumnName(col);
						Object value = extractValue(rs, rsmd, col);
						Field f = new Field(name, value);
						r.addField(f);
					}
					result.addRow(r);
				}
				return result;
			}
		} catch (SQLException e) {
			throw new JdbcException("Error executing query: " + sql, e);
		}
	}

	/**
	 * Binds the values to the statement parameters; null and numbers are bound as
	 * they are, every other value as its text
	 * 
	 * @param ps     The statement
	 * @param params The parameter values
	 * @throws SQLException on binding error
	 */
	private static void bind(PreparedStatement ps, Object... params) throws SQLException {
		// Parameter indexes are 1-based, so the array slot i is bound to placeholder i + 1.
		for (int i = 0; i < params.length; i++) {
			Object value = params[i];
			if (value == null) {
				ps.setNull(i + 1, Types.NULL);
			} else if (value instanceof Number) {
				ps.setObject(i + 1, value);
			} else {
				// Values that are not numbers, such as dates and booleans, are bound through
				// toString(), so the database receives their text form.
				ps.setString(i + 1, value.toString());
			}
		}
	}

	/**
	 * Gets the cell row and column in the result set and converts it to a value
	 * 
	 * @param rs   The rows
	 * @param rsmd The metadata
	 * @param col  The column index
	 * @return The row column value
	 * @throws SQLException on rows or column error
	 */
	private Object extractValue(ResultSet rs, ResultSetMetaData rsmd, int col) throws SQLException {
		Object value;
		String type = rsmd.getColumnTypeName(col);
		log.info(type);
		switch (rsmd.getColumnType(col)) {
		case Types.DATE:
			// DATE columns are returned as LocalDate, so the bean field must be declared as
			// LocalDate for its setter to be found; a NULL stays null.
			Date d = rs.getDate(col);
			value = d == null ? null : d.toLocalDate();
			break;
		case Types.TIMESTAMP:
			// TIMESTAMP columns are read as a Timestamp, which keeps the time of day, giving a
			// LocalDateTime; a NULL stays null.
			Timestamp t = rs.getTimestamp(col);
			value = t == null ? null : t.toLocalDateTime();
			break;
		case Types.DECIMAL:
			value = rs.getBigDecimal(col);
			break;
		default:
			value = rs.getObject(col);
		}
		return value;
	}

	/**
	 * Updates the database through a {@link PreparedStatement}
	 * 
	 * @param sql The update statement
	 * @return The number of affected rows
	 */
	public int update(String sql) {
		// The parameter array is empty, so the statement must contain no placeholders.
		return update(sql, new Object[0]);
	}

	/**
	 * Updates the database through a {@link PreparedStatement}, binding the given
	 * values to its parameters in order
	 * 
	 * @param sql    The update statement
	 * @param params The parameter values
	 * @return The number of affected rows
	 */
	int update(String sql, Object... params) {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			bind(ps, params);
			// The return value is the count of rows affected; the Dao methods ignore it, so an
			// update or delete that matches no row fails silently.
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new JdbcException("Error executing query: " + sql, e);
		}
	}

	/**
	 * Closes the connection; after it, every query and update gives a
	 * {@link JdbcException}
	 */
	@Override
	public void close() {
		try {
			con.close();
		} catch (SQLException e) {
			throw new JdbcException("Error closing the connection", e);
		}
	}
}
