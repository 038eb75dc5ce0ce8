/*
 * Mapped superclass that gives every entity a generated id, a soft-delete flag and three
 * timestamps. The salvar, atualizar and apagar methods set these values before a write. The
 * "excluido" filter condition keeps only rows whose flag column holds 'F'.
 */
package model;

import dinamico.annotations.Hidden;
import dinamico.annotations.NaoExibir;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.Type;

@MappedSuperclass
@FilterDef(name = "excluido", defaultCondition = "excluido = 'F'")
public class Entidade implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id @GeneratedValue(strategy = GenerationType.IDENTITY) @Hidden
	protected Long id;

	/**
	 * The true_false type stores the flag as 'T' or 'F', which is what the filter condition
	 * compares against.
	 */
	@NaoExibir @Type(type = "true_false") @Column(nullable = false)
	protected Boolean excluido = false;

	/**
	 * Because the column is not updatable, an update never rewrites the creation time once the row
	 * exists.
	 */
	@NaoExibir @Temporal(TemporalType.TIMESTAMP) @Column(updatable = false)
	protected Date cadastradoEm;

	@NaoExibir @Temporal(TemporalType.TIMESTAMP)
	protected Date alteradoEm;

	@NaoExibir @Temporal(TemporalType.TIMESTAMP)
	protected Date excluidoEm;

	/**
	 * Resets excluido to false, so saving a copy of a deleted object stores it as not deleted.
	 */
	public void salvar() {
		this.cadastradoEm = new Date();
		this.excluido = false;
	}

	/* um objeto novo gravado por merge tambem recebe a data de cadastro; a coluna nao muda em atualizacoes */
	public void atualizar() {
		if (this.cadastradoEm == null) {
			this.cadastradoEm = new Date();
		}
		this.alteradoEm = new Date();
	}

	/**
	 * This is a soft delete: the row stays and is only flagged, with the time it was deleted.
	 */
	public void apagar() {
		this.excluidoEm = new Date();
		this.excluido = true;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getExcluido() {
		return excluido;
	}

	public void setExcluido(Boolean excluido) {
		this.excluido = excluido;
	}

	public Date getCadastradoEm() {
		return cadastradoEm;
	}

	public Date getAlteradoEm() {
		return alteradoEm;
	}

	public Date getExcluidoEm() {
		return excluidoEm;
	}

}
