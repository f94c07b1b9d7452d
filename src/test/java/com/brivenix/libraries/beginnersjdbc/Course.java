package com.brivenix.libraries.beginnersjdbc;

/**
 * <p>
 * A small JavaBean for the example and the tests; its table is course, with the
 * columns id, name and start_time
 * </p>
 */
public class Course {

	/**
	 * Wrapper types let a NULL column come back as null, which a primitive couldn't hold;
	 * startTime maps to the column start_time.
	 */
	private Integer id;
	private String name;
	private String startTime;

	/**
	 * The empty constructor that the {@link Mapper} needs
	 */
	public Course() {
	}

	/**
	 * Creates a course with all its values
	 * 
	 * @param id        The course id
	 * @param name      The course name
	 * @param startTime The course start time
	 */
	public Course(Integer id, String name, String startTime) {
		this.id = id;
		this.name = name;
		this.startTime = startTime;
	}

	/**
	 * @return The course id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id The course id
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return The course name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The course name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return The course start time
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime The course start time
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Overrides the Object equivalent method: shows the course info
	 * 
	 * @return The course info
	 */
	@Override
	public String toString() {
		// DaoTest compares select() results against this exact text, so changing the format breaks
		// those assertions.
		return "Course [id=" + id + ", name=" + name + ", startTime=" + startTime + "]";
	}
}
