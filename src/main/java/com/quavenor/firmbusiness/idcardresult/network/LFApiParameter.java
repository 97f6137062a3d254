/*
 * Holds one name/value pair. The name is trimmed and must not be blank, and it cannot change once
 * set. The value may be any object, including null.
 */
package com.quavenor.firmbusiness.idcardresult.network;

public class LFApiParameter{
	/**
	 * Parameter name
	 */
	public final String name;
	
	/**
	 * Parameter value
	 */
	public final Object value;
	
	LFApiParameter(String name, Object value) throws IllegalArgumentException{
		String clonedName = name != null ? name.trim() : null;
        // A name made only of whitespace trims to empty and is rejected here.
        if (clonedName == null || clonedName.length() <= 0)
            throw new IllegalArgumentException("The argument 'name' can NOT be NULL or BLANK.");
        
        this.name = clonedName;
        this.value = value;
	}

	@Override
	public String toString() {
		return "LFApiParameter{" +
				"name='" + name + '\'' +
				", value=" + value +
				'}';
	}
}
