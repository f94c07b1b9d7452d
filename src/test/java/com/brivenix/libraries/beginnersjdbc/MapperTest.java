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
		dao.update("CREATE TABLE noempty (id INTEGER)");
		dao.insert(new NoEmpty(1));
		JdbcException e = assertThrows(JdbcException.class, () -> dao.select());
		assertEquals("I need an empty constructor to do my job!", e.getMessage());
	}
}
