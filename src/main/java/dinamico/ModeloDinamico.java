/*
 * Describes one dynamically handled model class for forms and listings. It holds the class, its
 * URL key and the mutable state of a form or search, such as fields, edited object, extra models,
 * reference field and filters. Display names and message keys are derived from the class's simple
 * name, while module, menu, order, icon and function type come from its FuncaoDinamico annotation.
 * Subclasses supply modules, menus, functions and the instanciar factory that creates a new model
 * for a class and key.
 */
package dinamico;

import br.com.caelum.vraptor.util.StringUtils;

import dinamico.annotations.BasicForm;
import dinamico.annotations.FuncaoDinamico;

import exception.DinamicoException;

import interfaces.Menu;
import interfaces.Modulo;

import java.util.List;

import model.Funcao;
import model.TipoFuncao;

import resolve.MenuResolve;
import resolve.ModuloResolve;

import utils.Atributo;
import utils.ConfigUtils;

public abstract class ModeloDinamico implements Cloneable{

    /**
     * Protected so subclasses can read it directly; the name, message and annotation methods below
     * dereference it, so it must be set before they are called.
     */
    protected Class<?> classeModelo;
    private String form;
    private String url;
    private boolean edicao;
    private String paginate;
    private List<CampoDinamico> campos;
    private Object objeto;
    private String pesquisa;
    private List<ModeloDinamico> camposExtra;
    private CampoDinamico campoDinamico;
    private Long valorReferencia;
    private boolean limitarCampos;
    private boolean multiple;
    private List<Atributo> filtros;

    public ModeloDinamico(Class<?> classeModelo, String url) {
        this.classeModelo = classeModelo;
        this.url = url;
        this.edicao = false;
        this.limitarCampos = false;
    }
    
    /**
     * Leaves every field at its default, classeModelo included, so the class must be set before
     * any name, message or annotation method is used.
     */
    public ModeloDinamico(){
        
    }
    
    public Class<?> getClasseModelo() {
        return classeModelo;
    }

    public void setClasseModelo(Class<?> classeModelo) {
        this.classeModelo = classeModelo;
    }

    public void setForm(String form) {
        this.form = form;
    }

    /**
     * The lookup key is the simple name plus .nomeSimples, e.g. a class Cliente looks up
     * Cliente.nomeSimples.
     */
    public String getNomeModelo() {
        return ConfigUtils.getValorInternacionalizado(classeModelo.getSimpleName() + ".nomeSimples");
    }

    public String getNomeUrl() {
        return url;
    }

    /**
     * Same scheme with .nomePlural, and the resolved text is capitalized.
     */
    public String getNomeModeloPlural() {
        return StringUtils.capitalize(ConfigUtils.getValorInternacionalizado(classeModelo.getSimpleName() + ".nomePlural"));
    }

    public String getTypeForm() {
        return classeModelo.isAnnotationPresent(BasicForm.class) ? "form-basic" : "form-horizontal";
    }

    /**
     * Message keys are built, not resolved: for a class Cliente this returns
     * Cliente.adicionar.sucesso, and the getters below vary only the suffix.
     */
    public String getMensagemAdicionadoComSucesso() {
        return getClasseModelo().getSimpleName() + ".adicionar.sucesso";
    }

    public String getMensagemAdicionadoComErro() {
        return getClasseModelo().getSimpleName() + ".adicionar.erro";
    }

    public String getMensagemAtualizadoComSucesso() {
        return getClasseModelo().getSimpleName() + ".atualizar.sucesso";
    }

    public String getMensagemAtualizadoComErro() {
        return getClasseModelo().getSimpleName() + ".atualizar.erro";
    }

    public String getMensagemExcluidoComSucesso() {
        return getClasseModelo().getSimpleName() + ".excluir.sucesso";
    }

    public String getMensagemExcluidoComErro() {
        return getClasseModelo().getSimpleName() + ".excluir.erro";
    }

    public String getMensagemNaoEncontrado() {
        return getClasseModelo().getSimpleName() + ".nao.encontrado";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getForm() {
        return form;
    }

    /**
     * Needs an accessible no-argument constructor; instantiation and access failures become
     * error.dinamico.instance.
     */
    public Object newInstance() throws DinamicoException {
        try {
            return getClasseModelo().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DinamicoException("error.dinamico.instance");
        }        
    }

    /**
     * Switches the model into edit mode; only setEdicao(false) turns it back.
     */
    public void formularioDeEdicao() {
        this.edicao = true;
    }

    public boolean isEdicao() {
        return edicao;
    }

    public void setEdicao(boolean edicao) {
        this.edicao = edicao;
    }
    
    public void setPaginate(String paginate){
        this.paginate = paginate;
    }

    public String getPaginate(){
        return paginate;
    }
    
    public void setCampos(List<CampoDinamico> campos){
        this.campos = campos;
    }

    public List<CampoDinamico> getCampos(){
        return campos;
    }

    public void setObjeto(Object objeto){
        this.objeto = objeto;
    }

    public Object getObjeto(){
        return objeto;
    }

    public void setPesquisa(String pesquisa){
        this.pesquisa = pesquisa;
    }

    public String getPesquisa(){
        return pesquisa;
    }

    public void setCamposCadastro(List<ModeloDinamico> camposExtra){
        this.camposExtra = camposExtra;
    }

    public List<ModeloDinamico> getCamposExtra(){
        return camposExtra;
    }

    public void setCampoReferencia(CampoDinamico campoDinamico){
        this.campoDinamico = campoDinamico;
    }

    public CampoDinamico getCampoDinamico(){
        return this.campoDinamico;
    }

    /**
     * True once setCampoReferencia has received a non-null field.
     */
    public boolean temCampoDinamico(){
        return this.campoDinamico != null;
    }

    public void setValorReferencia(Long id){
        this.valorReferencia = id;
    }

    public Long getValorReferencia(){
        return this.valorReferencia;
    }

    public void setLimitarCampos(boolean limitarCampos){
        this.limitarCampos = limitarCampos;
    }

    public boolean isLimitarCampos(){
        return this.limitarCampos;
    }
    
    /**
     * Call this first: getOrdem, getIcone, getModulo(ModuloResolve), getMenu(MenuResolve) and
     * getTipoFuncao dereference getAnnotation's result and throw NullPointerException when the
     * annotation is absent.
     */
    public Boolean temFuncaoDinamica(){
        return this.classeModelo.isAnnotationPresent(FuncaoDinamico.class);
    }
    
    public Integer getOrdem(){
        return this.classeModelo.getAnnotation(FuncaoDinamico.class).ordem();
    }
    
    public String getIcone(){
        return this.classeModelo.getAnnotation(FuncaoDinamico.class).icone();
    }
    
    @Override
    public String toString(){
        return getClasseModelo().getSimpleName();
    }
    
    public Modulo getModulo(ModuloResolve moduloResolve){
        return moduloResolve.getModulo(this.classeModelo.getAnnotation(FuncaoDinamico.class).modulo());
    }
    
    public Menu getMenu(MenuResolve menuResolve){
        return menuResolve.getMenu(this.classeModelo.getAnnotation(FuncaoDinamico.class).menu());
    }
    
    public abstract Modulo getModulo();
    
    public abstract Menu getMenu();
    
    public TipoFuncao getTipoFuncao(){
        return this.classeModelo.getAnnotation(FuncaoDinamico.class).tipoFuncaoPrimaria();
    }
    
    public abstract Funcao getFuncaoPrincipal();
    
    public abstract List<Funcao> getFuncoes(Funcao funcao);
    
    /**
     * Factory used by the properties reader to build a new model for a class and its properties
     * key; each implementation picks the concrete type.
     */
    public abstract ModeloDinamico instanciar(Class<?> classe, String modelo);
    
    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public List<Atributo> getFiltros() {
        return filtros;
    }

    public void setFiltros(List<Atributo> filtros) {
        this.filtros = filtros;
    }
    
    /**
     * Implementing Cloneable lets Object.clone succeed; the copy is shallow, so lists and the
     * edited object stay shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
