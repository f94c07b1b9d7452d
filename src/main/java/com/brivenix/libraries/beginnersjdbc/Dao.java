package com.brivenix.libraries.beginnersjdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * <p>
 * The Data Access Object (DAO) design pattern to execute CRUD operations on
 * the database.
 * </p>
 * <p>
 * It is a < T > generic class, so you can work with any JavaBean you want.
 * </p>
 * <p>
 * By default, the table name is the Java type simple name in lower case. The id
 * primary key field must be the table unique identifier
 * </p>
 *
 * @param <T> The type of the JavaBean
 */
public class Dao<T> extends Jdbc {

	/**
	 * This Logger is applied only for the DAO layer. It writes the SQL statements
	 * logs used for the {@link #select()},
	 * {@link #selectAllByField(String, Object)}, {@link #selectById(Integer)},
	 * {@link #insert(Object)}, {@link #update(Object)}, {@link #delete(Integer)}
	 * methods.
	 */
	private Logger log = Logger.getLogger(Dao.class.getName());
	private Class<T> type;
	private Mapper<T> mapper;

	/**
	 * Creates the {@link Dao} data access to a database with the JDBC driver class
	 * name, the database URL, the user name and the user password.<br>
	 * 
	 * @param type     The type of the table to read and write
	 * @param driver   The driver class name
	 * @param url      The JDBC Url
	 * @param user     The user name
	 * @param password The user password
	 */
	public Dao(Class<T> type, String driver, String url, String user, String password) {
		// The parent constructor loads the driver and opens the connection before the mapper
		// exists, so a bad driver or URL fails before any reflection on the type.
		super(driver, url, user, password);
		this.type = type;
		this.mapper = new Mapper<T>(type);
	}

	/**
	 * Creates the JDBC connection to a SQLite database through a relative or
	 * absolute database path.
	 * 
	 * @param type         The type of the table to read and write
	 * @param databasePath the relative or absolute database path
	 */
	public Dao(Class<T> type, String databasePath) {
		super(databasePath);
		this.type = type;
		this.mapper = new Mapper<T>(type);
	}

	/**
	 * To get all the table data
	 * 
	 * @return All the table rows mapped to the corresponding table Java type list
	 */
	public List<T> select() {
		// The table name comes from the class simple name, so renaming the JavaBean class also
		// changes the table that every statement targets.
		String sql = new StringBuilder("SELECT * FROM ").append(getTable()).toString();
		log.info(sql);
		return select(sql);
	}

	/**
	 * Executes the provided sql query; please, write again the FROM Clause
	 * 
	 * @param sql The SQL query
	 * @return The selected table rows mapped to the corresponding table Java type
	 *         list
	 * @see #select()
	 */
	public List<T> select(String sql) {
		List<T> objects = new ArrayList<>();
		// The one-argument query binds no parameters, so the SQL must be complete as written, FROM
		// clause included.
		Result result = query(sql);
		// Every row is mapped through reflection; an empty result gives an empty list, never null.
		for (Row r : result.getRows()) {
			objects.add(mapper.map(r));
		}
		return objects;
	}

	/**
	 * Executes the provided sql query with the given parameter values
	 * 
	 * @param sql    The SQL query
	 * @param params The parameter values
	 * @return The selected table rows mapped to the table Java type list
	 */
	private List<T> select(String sql, Object... params) {
		List<T> objects = new ArrayList<>();
		Result result = query(sql, params);
		for (Row r : result.getRows()) {
			objects.add(mapper.map(r));
		}
		return objects;
	}

	/**
	 * Gets one table row, identified by the id, mapped to the corresponding table
	 * Java type; the table must have a primary key called id, otherwise this method
	 * has no meaning
	 * 
	 * @param id the row id
	 * @return the row mapped to the table Java type, or null if there is not
	 *         exactly one match
	 */
	public T selectById(Integer id) {
		// Only the id value is bound as a parameter; the table name is concatenated into the
		// statement text.
		String sql = new StringBuilder("SELECT * FROM ").append(getTable()).append(" WHERE id=?").toString();
		log.info(sql);
		List<T> objects = select(sql, id);
		// Zero matches and several matches both give null, so a caller cannot tell a missing row
		// from a duplicated id.
		return objects.size() == 1 ? objects.get(0) : null;
	}

	/**
	 * Gets one JavaBean row, identified by the field name and value
	 * 
	 * @param field the field; if no row or two or more rows have the same value,
	 *              null is returned
	 * @return the row mapped to the table Java type
	 */
	public T selectOneByField(Field field) {
		return selectOneByField(field.getName(), field.getValue());
	}

	/**
	 * Gets one JavaBean row, identified by the field name and value
	 * 
	 * @param fieldName The table field name; if no row or two or more rows have
	 *                  the same value, null is returned
	 * @param value     The field match with this value
	 * @return the row mapped to the table Java type
	 */
	public T selectOneByField(String fieldName, Object value) {
		List<T> objects = selectAllByField(fieldName, value);
		// As with selectById, null stands for both no match and more than one match.
		return objects.size() == 1 ? objects.get(0) : null;
	}

	/**
	 * Gets JavaBean rows, identified by the field name and value
	 * 
	 * @param field the field
	 * @return the selected JavaBean rows
	 */
	public List<T> selectAllByField(Field field) {
		return selectAllByField(field.getName(), field.getValue());
	}

	/**
	 * Gets JavaBean rows, identified by the field name and value
	 * 
	 * @param fieldName The table field name
	 * @param value     The field match with this value
	 * @return the selected JavaBean rows
	 */
	public List<T> selectAllByField(String fieldName, Object value) {
		// The field name is concatenated into the statement text as given, so it must be a real
		// column name; only the value is bound.
		String sql = new StringBuilder("SELECT * FROM ").append(getTable()).append(" WHERE ").append(fieldName)
				.append("=?").toString();
		log.info(sql);
		// The value is bound as it is, so a number stays a number and null stays SQL NULL.
		return select(sql, value);
	}

	/**
	 * Inserts a table row; the JavaBean fields must match with the table fields
	 * 
	 * @param obj The JavaBean to insert
	 */
	public void insert(T obj) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO ");
		sql.append(getTable());
		sql.append(" (");
		// The Row keeps its fields sorted by name, so the column list, the placeholders and the
		// values below all come out in the same order.
		Row r = mapper.map(obj);
		// Every declared field of the bean is inserted, id included, with no column skipped.
		DaoUtils.generateInsertFields(sql, r);
		sql.append(") VALUES (");
		DaoUtils.generateInsertValues(sql, r);
		sql.append(")");
		String strSql = sql.toString();
		log.info(strSql);
		// The values follow the same name order as the column list built above.
		update(strSql, r.getValues());
	}

	/**
	 * Updates the database record id with the table Java type
	 * 
	 * @param obj The (DML) JavaBean to update; its id must be != null
	 */
	public void update(T obj) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE ");
		sql.append(getTable());
		sql.append(" SET ");
		Row r = mapper.map(obj);
		// The SET list also includes id=?, so the id column is rewritten with its own current
		// value.
		DaoUtils.generateUpdatePairs(sql, r);
		sql.append(" WHERE id=?");
		Object[] values = r.getValues();
		// The array is widened by one slot for the WHERE id=? parameter; for example, 3 field
		// values become 4 parameters, with the id in the last slot.
		Object[] params = Arrays.copyOf(values, values.length + 1);
		// The mapped row stores its field names in underscored form, so this lookup depends on the
		// bean having a field named exactly "id".
		params[values.length] = r.getField("id").getValue();
		String strSql = sql.toString();
		log.info(strSql);
		update(strSql, params);
	}

	/**
	 * Deletes the database record id
	 * 
	 * @param id The table row unique identifier to delete
	 */
	public void delete(Integer id) {
		StringBuilder sql = new StringBuilder("DELETE FROM ");
		sql.append(getTable()).append(" WHERE id=?");
		String strSql = sql.toString();
		log.info(strSql);
		update(strSql, id);
	}

	/**
	 * @return The table name, that is the JavaBean type simple name in lower case
	 */
	private String getTable() {
		// A class named UserAccount maps to the table "useraccount", with no underscore added.
		return type.getSimpleName().toLowerCase();
	}
}
