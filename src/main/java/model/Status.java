/*
 * Lifecycle states, stored by constant name in the status fields of entities.
 */
package model;

public enum Status {
	
	ATIVO,
	INATIVO,
	PENDENTE
	
}
