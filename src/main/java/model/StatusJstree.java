/*
 * Six lowercase constants; name() returns exactly these spellings.
 */
package model;

public enum StatusJstree {

	checked, undetermined, disabled, loaded, opened, selected
	
}
