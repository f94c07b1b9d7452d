package com.brivenix.libraries.beginnersjdbc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * <p>
 * The library's example: it opens an SQLite file, creates the course table and
 * runs every {@link Dao} operation on it, printing the rows
 * </p>
 */
public class Example {

	/**
	 * Runs the example on the SQLite file target/example.db, made anew each time
	 * 
	 * @param args Not used
	 * @throws IOException if the old file can't be deleted
	 */
	public static void main(String[] args) throws IOException {
		// Deleting first lets CREATE TABLE succeed on every run; a left-over file would already
		// hold the table.
		Files.deleteIfExists(Path.of("target/example.db"));
		// The path is relative to the working directory, so run from the project folder.
		Dao<Course> dao = new Dao<>(Course.class, "target/example.db");
		dao.update("CREATE TABLE course (id INTEGER PRIMARY KEY, name TEXT, start_time TEXT)");
		dao.insert(new Course(1, "Java", "09:00"));
		dao.insert(new Course(2, "SQL", "14:00"));
		System.out.println("select(): " + dao.select());
		System.out.println("selectById(1): " + dao.selectById(1));
		System.out.println("selectOneByField(\"name\", \"SQL\"): " + dao.selectOneByField("name", "SQL"));
		System.out.println("selectAllByField(start_time=09:00): "
				+ dao.selectAllByField(new Field("start_time", "09:00")));
		// The bean's id, 1, picks the row; its other values replace the stored ones.
		dao.update(new Course(1, "Java 17", "10:00"));
		dao.delete(2);
		System.out.println("select() after update(1) and delete(2): " + dao.select());
	}
}
