/*
 * Holds one saved favourite as a numeric id and a full-name string, with a getter and setter for
 * each.
 */
package com.telroria.android.babyname.dto;

/**
 * One favourite row: id, fullname.
 */
public class Favourite 
{
    //private variables
	private long id;
	private String fullName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
