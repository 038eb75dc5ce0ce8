/*
 * Adds a required nome to the base entity. @Ordem(10) places it among the dynamic fields,
 * @Pesquisa puts it in the search form, and VISIVEL lists it in tables. An empty value fails
 * validation with the message key "nome.null".
 */
package model;

import com.google.gson.annotations.Expose;

import dinamico.annotations.ListDinamico;
import dinamico.annotations.Ordem;
import dinamico.annotations.Pesquisa;
import dinamico.model.TypeListDinamico;

import javax.persistence.MappedSuperclass;

import org.hibernate.validator.constraints.NotEmpty;

@MappedSuperclass
public class EntidadeNome extends Entidade {

	private static final long serialVersionUID = 1L;

	@Expose @Ordem(10) @Pesquisa @NotEmpty(message = "nome.null") @ListDinamico(TypeListDinamico.VISIVEL)
	protected String nome;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
