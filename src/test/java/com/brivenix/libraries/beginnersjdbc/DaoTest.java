package com.brivenix.libraries.beginnersjdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests of the {@link Dao} operations on the course table of an in-memory H2
 * database, and on an SQLite file
 */
class DaoTest {

	/**
	 * An unnamed jdbc:h2:mem: database belongs to its own connection, and JUnit makes a new
	 * instance per test, so every test starts with an empty database.
	 */
	private Dao<Course> dao = new Dao<>(Course.class, "org.h2.Driver", "jdbc:h2:mem:", null, null);

	/**
	 * Creates the course table with two courses
	 */
	@BeforeEach
	void insertTwoCourses() {
		// Only works because the database is new for each test; a shared one would already hold
		// the table.
		dao.update("CREATE TABLE course (id INTEGER PRIMARY KEY, name VARCHAR(20), start_time VARCHAR(5))");
		dao.insert(new Course(1, "Java", "09:00"));
		dao.insert(new Course(2, "SQL", "09:00"));
	}

	/**
	 * @param courses The courses
	 * @return The course ids
	 */
	private static List<Integer> ids(List<Course> courses) {
		return courses.stream().map(Course::getId).toList();
	}

	/**
	 * An SQLite file, opened by its path, gives back the inserted beans
	 * 
	 * @param dir A temporary folder for the file
	 */
	@Test
	void worksOnAnSqliteFile(@TempDir Path dir) {
		// The two-argument constructor takes a file path; @TempDir removes the folder after the
		// test.
		Dao<Course> sqlite = new Dao<>(Course.class, dir.resolve("test.db").toString());
		sqlite.update("CREATE TABLE course (id INTEGER PRIMARY KEY, name TEXT, start_time TEXT)");
		sqlite.insert(new Course(1, "Java", "09:00"));
		sqlite.insert(new Course(2, "SQL", "14:00"));
		assertEquals("[Course [id=1, name=Java, startTime=09:00], Course [id=2, name=SQL, startTime=14:00]]",
				sqlite.select().toString());
	}

	/**
	 * select(sql) runs the given query
	 */
	@Test
	void selectsWithTheGivenSql() {
		assertEquals(List.of(2), ids(dao.select("SELECT * FROM course WHERE name='SQL'")));
	}

	/**
	 * selectById gives the bean, or null for a missing id
	 */
	@Test
	void selectsById() {
		assertEquals("Java", dao.selectById(1).getName());
		assertNull(dao.selectById(3));
	}

	/**
	 * selectOneByField gives the bean when one row matches, else null
	 */
	@Test
	void selectsOneByField() {
		assertEquals(2, dao.selectOneByField("name", "SQL").getId());
		assertEquals(1, dao.selectOneByField(new Field("name", "Java")).getId());
		assertNull(dao.selectOneByField("name", "C"));
		// Both courses start at 09:00, so more than one match also gives null.
		assertNull(dao.selectOneByField(new Field("start_time", "09:00")));
	}

	/**
	 * selectAllByField gives every matching bean; a null value matches no text
	 */
	@Test
	void selectsAllByField() {
		assertEquals(List.of(1, 2), ids(dao.selectAllByField("start_time", "09:00")));
		assertEquals(List.of(2), ids(dao.selectAllByField(new Field("id", 2))));
		// Stores the text null as a name, so the next check shows a null value matches neither it
		// nor any other row.
		dao.insert(new Course(3, "null", "11:00"));
		assertEquals(List.of(), ids(dao.selectAllByField("name", null)));
	}

	/**
	 * insert, update and delete change the table
	 */
	@Test
	void insertsUpdatesAndDeletes() {
		dao.insert(new Course(3, "C", "11:00"));
		dao.update(new Course(1, "Java 17", "10:00"));
		// delete takes the id, not a bean.
		dao.delete(2);
		assertEquals("[Course [id=1, name=Java 17, startTime=10:00], Course [id=3, name=C, startTime=11:00]]",
				dao.select().toString());
	}
}
