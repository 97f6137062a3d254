/*
 * Keeps an ordered list of name/value parameters. It can only be obtained through create() or
 * of(name, value), because the constructor is private. Lookups and removals match names exactly
 * and stop at the first match, yet nothing stops a name from being added twice.
 */
package com.quavenor.firmbusiness.idcardresult.network;

import java.util.ArrayList;
import java.util.List;

public class LFApiParameterList extends ArrayList<LFApiParameter>{

	private static final long serialVersionUID = 3668948424416187047L;
    
	private LFApiParameterList( ){
		
	}
	
	public final Boolean addParameter(String name, Object value) throws IllegalArgumentException{
		return this.add(new LFApiParameter(name, value));
	}
	
	public final LFApiParameterList withParameter(String name, Object value) throws IllegalArgumentException{
		this.addParameter(name, value);
		return this; 
	}
	
	public void removeParameter(String parameterName) {
	    // The break right after remove is required, because going on with the for-each after the
	    // list changed would throw ConcurrentModificationException. Only the first parameter with
	    // that name is removed.
	    for (LFApiParameter p : this) {
	        if (p.name.equals(parameterName)) {
	            this.remove(p);
	            break;
            }
        }
    }
    
    public void removeParametersWithPrefix(String prefix) {
	    // Matches are gathered first and removed in a second pass, so the list is never changed
	    // while it is being iterated.
	    List<LFApiParameter> parametersToBeRemoved = new ArrayList<LFApiParameter>();
	
	    for (LFApiParameter p : this) {
	        if (p.name.startsWith(prefix)) {
	            parametersToBeRemoved.add(p);
            }
        }
        
	    for (LFApiParameter p : parametersToBeRemoved) {
            this.remove(p);
        }
    }
	
	public Object getParameterValue(String parameterName) {
	    for (LFApiParameter parameter : this) {
	        if (parameter.name.equals(parameterName)) {
	        	return parameter.value;
			}
        }
	    
	    return null;
    }
	
	public static final LFApiParameterList create(){
		return new LFApiParameterList();
	}
	
	public static final LFApiParameterList of(String name, Object value) throws IllegalArgumentException
    {
        return new LFApiParameterList().withParameter(name, value);
    }
     
    public final boolean containsParameter(String name)
    {
        for (LFApiParameter p : this)
            if (p.name.equals(name))
                return true;
         
        return false;
    }
	
}
