/*
 * Persisted function entry that forms a tree through pai and the child list filhas. It holds a
 * controller name, a comma-separated list of method names, a model, a url, a sort order, a type,
 * and the module and menu as text. The full constructor sets the controller to
 * "DinamicoController" and the status to ATIVO. Only the Funcao(pai) constructor links both sides
 * of the tree; the other constructor with pai sets just the child's side. Children are exposed
 * read-only and are added through addFilha.
 */
package model;

import dinamico.annotations.NaoExibir;
import dinamico.annotations.Objeto;

import interfaces.Menu;
import interfaces.Modulo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Filter;

@Entity(name="FUNCAO")
public class Funcao extends EntidadeNomeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icone;

    private String controlador;

    /**
     * Comma-separated method names, split by getMetodosList.
     */
    private String metodos;

    @ManyToOne @NaoExibir
    private Modelo modelo;

    private String url;

    private int ordem;

    @NaoExibir @Enumerated(EnumType.STRING)
    private TipoFuncao tipo;
    
    private String modulo;
    
    private String menu;

	@NaoExibir @ManyToOne @Objeto(urlDinamica="funcoes")
    private Funcao pai;

    /**
     * Mapped by pai, so the stored link comes from each child's pai. CascadeType.ALL carries
     * parent operations to the children. The children are ordered by ordem, and the "excluido"
     * filter limits them to rows with excluido 'F' while that filter is enabled.
     */
    @Filter(name="excluido", condition="excluido='F'") @NaoExibir @NotNull
    @OneToMany(mappedBy="pai") @Cascade(CascadeType.ALL)
    @OrderBy(value = "ordem") @Objeto(urlDinamica="funcoes")
    private List<Funcao> filhas = new LinkedList<Funcao>();
    
    private String css;
    
    public Funcao(){
    	
    }
    
    /**
     * Module and menu are stored as the text String.valueOf gives for them, which depends on the
     * implementation's toString; null stays null.
     */
    public Funcao(String metodos, Modelo modelo, String url, int ordem, TipoFuncao tipo, Modulo modulo, Menu menu, String nome) {
    	this.controlador = "DinamicoController";
    	this.metodos = metodos;
    	this.modelo = modelo;
    	this.url = url;
    	this.ordem = ordem;
    	this.tipo = tipo;
    	this.modulo = modulo == null ? null : String.valueOf(modulo);
    	this.menu = menu == null ? null : String.valueOf(menu);
    	this.nome = nome;
    	this.status = Status.ATIVO;
	}
    
    /**
     * Sets only the child's side: the parent's filhas does not gain this entry in memory.
     */
    public Funcao(String metodos, Modelo modelo, String url, int ordem, TipoFuncao tipo, Modulo modulo, Menu menu, String nome, Funcao pai) {
    	this(metodos, modelo, url,  ordem,  tipo, modulo, menu, nome);
    	this.pai = pai;
	}

	/**
	 * Links both sides by adding to pai.filhas directly. Unlike addFilha, it does not create a
	 * missing list.
	 */
	public Funcao(Funcao pai){
        if (pai == null) {
            throw new IllegalArgumentException("pai required");
        }
        this.pai = pai;
        this.pai.filhas.add(this);
	}

	/**
	 * Read-only view over the live list, so later addFilha calls show through. A null list set
	 * through setFilhas makes this throw.
	 */
	public List<Funcao> getFilhas() {
        return Collections.unmodifiableList(this.filhas);
    }

    public void setFilhas(List<Funcao> filhas) {
        this.filhas = filhas;
    }

    /**
     * Creates the list if it is null before adding. It does not set the child's pai.
     */
    public void addFilha(Funcao filha) {
    	if(this.filhas == null) this.filhas = new LinkedList<Funcao>();
        this.filhas.add(filha);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String icone) {
        this.icone = icone;
    }

    public String getControlador() {
        return controlador;
    }

    public void setControlador(String controlador) {
        this.controlador = controlador;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public TipoFuncao getTipo(){
        return tipo;
    }

    public void setTipo(TipoFuncao tipo){
        this.tipo = tipo;
    }

    public Funcao getPai() {
        return pai;
    }

    public void setPai(Funcao pai) {
        this.pai = pai;
    }

    /**
     * Drops a parent that is missing or has no id; a parent with id 5 is kept.
     */
    public void validarPai() {
        if (pai == null || pai.getId() == null) {
            pai = null;
        }
    }

    /**
     * Splits on commas without trimming, and the HashSet drops duplicates. "get, post,get" gives
     * "get" and " post". A null metodos throws.
     */
    public Set<String> getMetodosList() {
        return new HashSet<String>(Arrays.asList(this.getMetodos().split(",")));
    }

    public String getMetodos() {
        return metodos;
    }

    public void setMetodos(String metodos) {
       this.metodos = metodos;
    }

	public Modelo getModelo() {
		return modelo;
	}

	public void setModelo(Modelo modelo) {
		this.modelo = modelo;
	}

	/**
	 * @return the modulo
	 */
	public String getModulo() {
		return modulo;
	}

	/**
	 * @param modulo the modulo to set
	 */
	public void setModulo(String modulo) {
		this.modulo = modulo;
	}

	/**
	 * @return the menu
	 */
	public String getMenu() {
		return menu;
	}

	/**
	 * @param menu the menu to set
	 */
	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getCss() {
		return css;
	}

	public void setCss(String css) {
		this.css = css;
	}

}
