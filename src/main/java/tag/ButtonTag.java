/*
 * Renders a button or link tag. Most setters write their HTML attribute into the shared parameter
 * list at the moment they are called. process() then adds a default Bootstrap class, picks the
 * label text, and applies the type. Three dynamic types replace the label with an icon and turn
 * the element into an anchor with a no-op href.
 */
package tag;

import model.Entidade;

public class ButtonTag extends HtmlTag {

	protected ButtonType type = ButtonType.button;
	protected String name = "";
	protected String value = "";
	protected Boolean autofocus;
	protected Boolean disabled;
	protected String href;
	protected String rel;
	protected String target;
	protected Boolean link = false;
	/**
	 * Decides the default label when the body is empty. Any non-Entidade object, or an Entidade
	 * with an id, gives "Alterar"; otherwise the label is "Cadastrar".
	 */
	protected Object object;

	public ButtonTag() {
		
	}

	@Override
	public String process() {
		// The default style is added only when no "btn-" class was given, so a caller's
		// "btn-primary" is kept without "btn-default".
		if(css_class == null || !css_class.contains("btn-")) addCss_class("btn btn-default");
		String texto = content.toString();
		if(content==null || texto.isEmpty())
			if(object!=null && (!(object instanceof Entidade) || ((Entidade)object).getId()!=null))
				texto = "Alterar";
			else
				texto = "Cadastrar";
		
		//se for botão dinâmico, adiciona icones (fa) e outras caracteristicas
		switch (type) {
		// For dynamic types, the label text is discarded and the content becomes only the icon
		// element.
		case adicionar:
			texto = botaoDinamico("adicionar", "fa fa-plus");
			break;
		case editar:
			texto = botaoDinamico("editar", "fa fa-pencil");
			break;
		case pesquisar:
			texto = botaoDinamico("pesquisar", "fa fa-search");
			break;
		default:
			parametros.add("type", type.name());
			break;
		}
		
		String tag = "button";
		// Must run after the switch, because botaoDinamico sets link to true; dynamic buttons
		// therefore always render as anchors.
		if(link) tag = "a";
		return new Tag(tag)
				.comParametros(parametros)
				.comConteudo(texto)
				.process();
	}

	/**
	 * Adds the category classes, a no-op javascript href and the link flag, then returns the
	 * markup of an empty icon element.
	 */
	private String botaoDinamico(String categoria, String icone) {
		addCss_class("btn-dinamico dinamico-"+categoria);
		setHref("javascript:void(0);");
		setLink(true);
		return new Tag("i")
			.comParametro("class", icone)
			.comConteudo("")
			.process();
	}

	public ButtonType getType() {
		return type;
	}

	public void setType(ButtonType type) {
		this.type = type;
		// Dynamic types get no type attribute, because they render as anchors rather than form
		// buttons.
		if(type==ButtonType.adicionar
		|| type==ButtonType.editar
		|| type==ButtonType.pesquisar)
			return;
		this.parametros.add("type", type.name());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
		this.parametros.add("name", name);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		this.parametros.add("value", value);
	}

	public Boolean getAutofocus() {
		return autofocus;
	}

	public void setAutofocus(Boolean autofocus) {
		this.autofocus = autofocus;
		// The attribute is written as autofocus="autofocus" when the flag is set.
		this.parametros.add("autofocus", autofocus, "autofocus" , null);
	}

	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
		this.parametros.add("disabled", disabled, "disabled" , null);
	}

	public Boolean getLink() {
		return link;
	}

	public void setLink(Boolean link) {
		this.link = link;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object model) {
		this.object = model;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
		this.parametros.add("href", href);
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
		this.parametros.add("rel", rel);
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
		this.parametros.add("target", target);
	}
	

}
