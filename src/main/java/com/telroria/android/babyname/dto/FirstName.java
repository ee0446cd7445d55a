/*
 * Holds one first-name record as an id, the name text and a score. It is filled either through the
 * three-argument constructor or field by field after the empty one. The DAO tests pass id 0 when
 * adding and later read the stored id back.
 */
package com.telroria.android.babyname.dto;

/**
 * One firstname row: id, firstname, score.
 */
public class FirstName 
{
    //private variables
	private long id;
	private String firstName;
	private long score;
     
    // Empty constructor
    public FirstName(){}
     
    // constructor
    public FirstName(long id, String firstName, long score)
    {
        this.id = id;
        this.firstName = firstName;
        this.score = score;
    }

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}
}
