/*
 * Holds one search condition: a parameter name, its value and the Hibernate MatchMode that says
 * how a string value is matched. A fixed "empty" instance stands for no condition.
 */
package utils;

import org.hibernate.criterion.MatchMode;

public class Atributo {

	private String parameter;
    private Object value;
    private MatchMode typeSearch;

    public Atributo(String parameter, Object value, MatchMode typeSearch) {
        this.parameter = parameter;
        this.value = value;
        this.typeSearch = typeSearch;
    }

    public Atributo(String parameter, Object value) {
    	this.parameter = parameter;
        this.value = value;
    	// Without an explicit mode the value must match exactly.
    	this.typeSearch = MatchMode.EXACT;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public MatchMode getTypeSearch() {
        return typeSearch;
    }

    public void setTypeSearch(MatchMode typeSearch) {
        this.typeSearch = typeSearch;
    }

    /**
     * Lets callers tell text values, where the MatchMode applies, from other values.
     */
    public boolean isString() {
        return (this.value instanceof String);
    }
    
    public static Atributo empty() {
    	return new Atributo("empty", null);
    }
    
    /**
     * Both parts must match the sentinel, so a real attribute named "empty" with a null value also
     * counts as empty.
     */
    public boolean isEmpty() {
    	return this.parameter.equals("empty") && this.value == null;
    }
}
