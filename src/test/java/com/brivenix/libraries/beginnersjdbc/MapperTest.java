package com.brivenix.libraries.beginnersjdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Tests of the {@link Mapper} between beans and rows, through a {@link Dao} on
 * an in-memory H2 database
 */
class MapperTest {

	/**
	 * A bean without an empty constructor
	 */
	public static class NoEmpty {

		/**
		 * No setter and no empty constructor: insert only reads the bean and works, but select
		 * can't build one.
		 */
		private Integer id;

		/**
		 * @param id The id
		 */
		public NoEmpty(Integer id) {
			this.id = id;
		}

		/**
		 * @return The id
		 */
		public Integer getId() {
			return id;
		}
	}

	/**
	 * A bean with two capitals in a row in a field name, and a static constant
	 */
	public static class Account {

		/**
		 * A static constant, which is no column
		 */
		public static final int MAX_USERS = 10;

		private Integer id;
		/**
		 * Each capital gets its own underscore: userID becomes user_i_d, not user_id.
		 */
		private String userID;

		/**
		 * @return The id
		 */
		public Integer getId() {
			return id;
		}

		/**
		 * @param id The id
		 */
		public void setId(Integer id) {
			this.id = id;
		}

		/**
		 * @return The user id
		 */
		public String getUserID() {
			return userID;
		}

		/**
		 * @param userID The user id
		 */
		public void setUserID(String userID) {
			this.userID = userID;
		}
	}

	/**
	 * A field userID goes to the column user_i_d and comes back from it; a static
	 * field is no column
	 */
	@Test
	void mapsEachCapitalToItsOwnUnderscore() {
		Dao<Account> dao = new Dao<>(Account.class, "org.h2.Driver", "jdbc:h2:mem:", null, null);
		// No column exists for MAX_USERS, so the insert below succeeds only if static fields are
		// left out.
		dao.update("CREATE TABLE account (id INTEGER, user_i_d VARCHAR(20))");
		Account account = new Account();
		account.setId(1);
		account.setUserID("ada");
		dao.insert(account);
		assertEquals("ada", dao.selectById(1).getUserID());
	}

	/**
	 * A field startTime goes to the column start_time and comes back from it
	 */
	@Test
	void mapsCamelCaseFieldsToUnderscoredColumns() {
		Dao<Course> dao = new Dao<>(Course.class, "org.h2.Driver", "jdbc:h2:mem:", null, null);
		dao.update("CREATE TABLE course (id INTEGER, name VARCHAR(20), start_time VARCHAR(5))");
		dao.insert(new Course(1, "Java", "09:00"));
		Row row = dao.query("SELECT start_time FROM course").getRows().get(0);
		assertEquals("09:00", row.getField("START_TIME").getValue());
		assertEquals("09:00", dao.selectById(1).getStartTime());
		// A column with no matching bean field makes select fail, so every column read must map to
		// a field.
		dao.update("ALTER TABLE course ADD room VARCHAR(5)");
		JdbcException e = assertThrows(JdbcException.class, () -> dao.select());
		assertEquals("I haven't found a field room", e.getMessage());
	}

	/**
	 * A bean without an empty constructor can't be read
	 */
	@Test
	void needsAnEmptyConstructor() {
		Dao<NoEmpty> dao = new Dao<>(NoEmpty.class, "org.h2.Driver", "jdbc:h2:mem:", null, null);
		// The table name is the lower-cased class name: NoEmpty becomes noempty, with no
		// underscore.
		dao.update("CREATE TABLE noempty (id INTEGER)");
		dao.insert(new NoEmpty(1));
		// The insert above succeeded; only reading rows back needs to construct beans.
		JdbcException e = assertThrows(JdbcException.class, () -> dao.select());
		assertEquals("I need an empty constructor to do my job!", e.getMessage());
	}
}
