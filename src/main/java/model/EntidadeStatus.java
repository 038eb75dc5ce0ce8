/*
 * Mapped superclass that adds a required status, stored by constant name, to Entidade. It offers
 * three boolean checks on that status. A null status counts as inactive: only isInativa returns
 * true then. The field is private, so subclasses must go through setStatus.
 */
package model;

import com.google.gson.annotations.Expose;

import dinamico.annotations.ListDinamico;
import dinamico.annotations.Ordem;
import dinamico.annotations.Pesquisa;
import dinamico.model.TypeListDinamico;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

@MappedSuperclass
public class EntidadeStatus extends Entidade {

	private static final long serialVersionUID = 1L;
	
	/**
	 * EnumType.STRING stores the constant name, so renaming a Status constant no longer matches
	 * rows saved under the old name.
	 */
	@Expose @Ordem(100) @Pesquisa @NotNull(message = "status.null") @Enumerated(EnumType.STRING) @ListDinamico(TypeListDinamico.VISIVEL)
	private Status status;

	/**
	 * @return the status
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Status status) {
		this.status = status;
	}
	
	public boolean isAtiva(){
		return status == null ? false : status.equals(Status.ATIVO);
	}
	
	/**
	 * Returns true for a null status, unlike the other two checks.
	 */
	public boolean isInativa(){
		return status == null ? true : status.equals(Status.INATIVO);
	}
	
	public boolean isPendente(){
		return status == null ? false : status.equals(Status.PENDENTE);
	}
}
