/*
 * Holds one course's id, name and playPath, each set by the constructor and returned unchanged by
 * its own getter.
 */
package com.ishow.model;

/**
 * 课程列表中的一门课程
 */
public class CourseItem {

	private String id;
	private String name;
	private String playPath;

	public CourseItem(String id, String name, String playPath) {
		this.id = id;
		this.name = name;
		this.playPath = playPath;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPlayPath() {
		return playPath;
	}
}
