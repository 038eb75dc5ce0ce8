/*
 * Base for JSP simple tags that render one HTML element. Attribute setters store each value and
 * also record it in the shared parametros map, and subclasses build their markup from that map in
 * process(). doTag resolves the session variable, renders the tag body into content, then prints
 * the trimmed result of process(). Helpers add picker data-* attributes, button markup and bundle
 * lookups for subclasses. toString also calls process, so a tag placed inside another tag's
 * content renders through the same path.
 */
package tag;

import dinamico.model.ExibirBotoes;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.enterprise.context.Dependent;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import utils.Sessao;

@Dependent
public abstract class HtmlTag extends SimpleTagSupport implements Cloneable {

	protected String name;
	private String accesskey;
	protected String css_class;
	private String contenteditable;
	private String contextmenu;
	private String dir;
	private String draggable;
	private String dropzone;
	private String hidden;
	protected String id;
	private String lang;
	private String spellcheck;
	private String style;
	private String tabindex;
	private String title;
	private String translate;
	private String data;

	/**
	 * InputTag treats NENHUM as a plain text field with no picker wrapper.
	 */
	protected ExibirBotoes exibirBotoes = ExibirBotoes.NENHUM;
	protected String alias="";
	protected String metodo="";
	protected String camposParaExibicaoDoFormulario ="";
	protected String urlForm ="";
	
	/**
	 * Receives the rendered JSP body in doTag. setContent(String) appends to it rather than
	 * replacing it, and a clone shares the same writer.
	 */
	protected StringWriter content = new StringWriter();

	/**
	 * Every attribute setter records its value here, and this map, not the individual fields, is
	 * what subclasses render.
	 */
	protected Parametros parametros = new Parametros();

	protected ResourceBundle bundle = ResourceBundle.getBundle("messages");

	private String atributo;

	protected Sessao sessao;
	
	@Override
	public void doTag() throws JspException, IOException {
		
		try {
			// If the session variable cannot be resolved, the ELException is ignored and sessao
			// keeps its previous value, so code reading it must allow null.
			sessao = (Sessao) getJspContext().getVariableResolver().resolveVariable("sessao");
		} catch (ELException e1) {	}
		
		// The body is rendered before process() so subclasses can place it, for example as a
		// checkbox label.
		if (getJspBody() != null) {
			getJspBody().invoke(content);
		}
		try {
			// Any exception from process, including runtime ones, is wrapped in a JspException.
			// Surrounding whitespace is trimmed before printing.
			String retorno = process().trim();
			getJspContext().getOut().print(retorno);
		} catch (Exception e) {
			throw new JspException(e);
		}

	}

	public abstract String process();

	/**
	 * Builds the data-* attributes for a picker wrapper as a new map, separate from the field
	 * parametros. Null or empty alias, metodo, atributo and camposParaExibicaoDoFormulario are
	 * skipped. data-multiplo is added only for Boolean TRUE, so null counts as false.
	 */
	protected Parametros processParametros(Boolean multiplo) {
		Parametros parametros = new Parametros()
				.addSeNaoVazio("data-alias", alias)
				.addSeNaoVazio("data-metodo", metodo)
				.addSeNaoVazio("data-atribuo", atributo)
				.addSeNaoVazio("data-campos-para-exibicao", camposParaExibicaoDoFormulario);
		if (multiplo != null && multiplo) {
			parametros.add("data-multiplo", "true");
		}
		return parametros;
	}

	/**
	 * Concatenates the markup of the requested buttons in the fixed order adicionar, editar,
	 * pesquisar, each rendered through its toString. The editar button starts with the hide class.
	 * Returns an empty string when no flag is set.
	 */
	protected String processBotoes() {
		Stream.Builder<Object> stream = Stream.builder();
		if (exibirBotoes.isAdicionar()) {
			ButtonTag botao = new ButtonTag();
			botao.setType(ButtonType.adicionar);
			stream.add(botao);
		}
		if (exibirBotoes.isEditar()) {
			ButtonTag botao = new ButtonTag();
			botao.setType(ButtonType.editar);
			botao.addCss_class("hide");
			stream.add(botao);
		}
		if (exibirBotoes.isPesquisar()) {
			ButtonTag botao = new ButtonTag();
			botao.setType(ButtonType.pesquisar);
			stream.add(botao);
		}
		return stream.build().map(Object::toString).collect(Collectors.joining(""));

	}

	@Override
	public String toString() {	return process();	}

	public String getName()	{	return name;	}

	/**
	 * Besides the name attribute, copies the name into id when no id is set yet. A later setId
	 * overrides it, while a later setName leaves an existing id unchanged.
	 */
	public void setName(String name) {
		this.name = name;
		parametros.add("name", name);

		if (id == null || id.isEmpty()) {
			setId(this.name);
		}
	}

	public String getAccesskey() {	return accesskey;	}

	public void setAccesskey(String accesskey) {
		this.accesskey = accesskey;
		parametros.add("accesskey", accesskey);
	}

	public String getCss_class() {	return css_class;	}

	public void setCss_class(String css_class) {
		 // Removes repeated class tokens while keeping first-occurrence order, so "a b a" becomes
		 // "a b". A null argument throws.
		 this.css_class = Arrays.stream(css_class.split(" ")).distinct().collect(Collectors.joining(" "));
		parametros.add("class", this.css_class);
	}

	/**
	 * Prepends css to the current classes. With css_class "a b", addCss_class("hide") gives "hide
	 * a b", and addCss_class("a") gives "a b" again after deduplication, so repeating a call adds
	 * nothing.
	 */
	public void addCss_class(String css) {
		if (css_class != null) {
			css += " " + css_class;
		}
		setCss_class(css);
	}

	public String getContenteditable()	{	return contenteditable;	}

	public void setContenteditable(String contenteditable) {
		this.contenteditable = contenteditable;

		parametros.add("contenteditable", contenteditable);
	}

	public String getContextmenu() {	return contextmenu;	}

	public void setContextmenu(String contextmenu) {
		this.contextmenu = contextmenu;
		parametros.add("contextmenu", contextmenu);
	}

	public String getDir() {	return dir;	}

	public void setDir(String dir) {
		this.dir = dir;
		parametros.add("dir", dir);
	}

	public String getDraggable() {	return draggable;	}

	public void setDraggable(String draggable) {
		this.draggable = draggable;
		parametros.add("draggable", draggable);
	}

	public String getDropzone() {	return dropzone;	}

	public void setDropzone(String dropzone) {
		this.dropzone = dropzone;
		parametros.add("dropzone", dropzone);
	}

	public String getHidden() {	return hidden;	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
		parametros.add("hidden", hidden);
	}

	public String getId() {	return id;	}

	public void setId(String id) {
		this.id = id;
		parametros.add("id", id);
	}

	public String getLang() {	return lang;	}

	public void setLang(String lang) {
		this.lang = lang;
		parametros.add("lang", lang);
	}

	public String getSpellcheck() {	return spellcheck;	}

	public void setSpellcheck(String spellcheck) {
		this.spellcheck = spellcheck;
		parametros.add("spellcheck", spellcheck);
	}

	public String getStyle() {	return style;	}

	public void setStyle(String style) {
		this.style = style;
		parametros.add("style", style);
	}

	public String getTabindex() {	return tabindex;	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
		parametros.add("tabindex", tabindex);
	}

	public String getTitle() {	return title;	}

	public void setTitle(String title) {
		this.title = title;
		parametros.add("title", title);
	}

	public String getTranslate() {	return translate;	}

	public void setTranslate(String translate) {
		this.translate = translate;
		parametros.add("translate", translate);
	}

	public String getData()	{	return data;	}

	/**
	 * The raw string is parsed by getDataParametros and stored as a nested map under the key data.
	 * Parametros.process renders nested entries inline, so each pair becomes its own attribute.
	 */
	public void setData(String data) {
		this.data = data;
		parametros.add("data", getDataParametros());
	}

	/**
	 * Splits on commas, then each item on colons, keeping only the first two parts. "x:1,y:2:3,z"
	 * yields x=1 and y=2, and z is dropped. Requires data to be set.
	 */
	public Parametros getDataParametros() {
		Parametros pmr = new Parametros();
		String[] items = data.split(",");
		for (int i = 0; i < items.length; i++) {
			String[] item = items[i].split(":");
			if (item.length > 1)
				pmr.add(item[0], item[1]);
		}
		return pmr;
	}

	public StringWriter getContent() {	return content;	}

	public void setContent(StringWriter content) {	this.content = content;	}

	/**
	 * Appends to the existing writer instead of replacing it, and returns this for chaining.
	 */
	public HtmlTag setContent(String content) {
		this.content.write(content);
		return this;
	}

	/**
	 * Returns padrao when the messages bundle has no such key.
	 */
	public String getBundlekey(String key, String padrao) {
		if (bundle.containsKey(key)) {
			return bundle.getString(key);
		} else {
			return padrao;

		}
	}

	public Parametros getParametros() {	return parametros;	}

	public void setParametros(Parametros parametros) {	this.parametros = parametros; }

	/**
	 * Object.clone is shallow, so the clone shares parametros, content and bundle with the
	 * original. A setter on either one changes the attributes of both.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public ExibirBotoes getExibirBotoes() {	return exibirBotoes;	}

	public void setExibirBotoes(ExibirBotoes exibirBotoes) {	this.exibirBotoes = exibirBotoes;	}

	public String getAlias() {	return alias;	}

	public void setAlias(String alias) {	this.alias = alias;	}

	public String getMetodo() {	return metodo;	}

	public void setMetodo(String metodo) {	this.metodo = metodo;	}

	public String getCamposParaExibicaoDoFormulario() {	return camposParaExibicaoDoFormulario;	}

	public void setCamposParaExibicaoDoFormulario(String camposParaExibicaoDoFormulario) {
		this.camposParaExibicaoDoFormulario = camposParaExibicaoDoFormulario;	}
	/**
	 * Returns an empty array for an empty string, rather than the one-element array split would
	 * give. "a,b" gives ["a","b"], and entries are not trimmed.
	 */
	protected String[] getCamposParaExibicaoDoFormularioArray() {
		String[] camposVisiveis = new String[0];
		if (!camposParaExibicaoDoFormulario.isEmpty()) {
			camposVisiveis = camposParaExibicaoDoFormulario.split(",");
		}
		return camposVisiveis;
	}

	public String getUrlForm() {	return urlForm;	}

	public void setUrlForm(String urlForm) {	this.urlForm = urlForm;	}

	public String getAtributo() {	return atributo;	}

	public void setAtributo(String atributo) {	this.atributo = atributo;	}

}
