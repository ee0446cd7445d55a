/*
 * Holds one lastname row, keeping gender and the en_name flag as booleans while the DAO side
 * passes ints. Any nonzero int is read as true, and getGender converts back to 0 or 1, so a stored
 * 2 reads back as 1.
 */
package com.telroria.android.babyname.dto;

public class LastName 
{
    //private variables
	private long id;
	private String lastName;
	private long score;
	private boolean gender;
	private boolean isEng;
     
    // Empty constructor
    public LastName(){}
     
    // constructor
    public LastName(long id, 
    			String lastName, 
    			long score, 
    			int gender, 
    			int isEng)
    {
        this.id = id;
        this.lastName = lastName;
        this.score = score;
        if(gender == 0)
        	this.gender = false;
        else
        	this.gender = true;
        
        if(isEng == 0)
        	this.isEng = false;
        else
        	this.isEng = true;
    }

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public boolean isGender() {
		return gender;
	}

	public void setGender(int gender) {
		
		if(gender == 0)
        	this.gender = false;
        else
        	this.gender = true;
	}

	/**
	 * Returns 1 for true and 0 for false; this is the value the DAO writes to the gender column.
	 */
	public int getGender() {
		
		if(gender == false)
			return 0;
		else
			return 1;
	}

	public boolean isEng() {
		return isEng;
	}

	/**
	 * Unlike the constructor, this setter takes a boolean directly rather than an int.
	 */
	public void setEng(boolean isEng) {
		this.isEng = isEng;
	}
	
}
