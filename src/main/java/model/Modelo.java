/*
 * JPA entity named MODELO that adds nothing to EntidadeNomeStatus.
 */
package model;

import java.io.Serializable;

import javax.persistence.Entity;

@Entity(name = "MODELO")
public class Modelo extends EntidadeNomeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

}
