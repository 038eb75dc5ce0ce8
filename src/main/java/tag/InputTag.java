/*
 * Renders a form input whose markup depends on InputType: plain inputs, checkbox and radio labels,
 * a toggle switch, file or image upload with an initial preview, date, time and color pickers, tag
 * input, static text, and a text field paired with a hidden id field and action buttons. Setters
 * record HTML attributes into the inherited parametros map. process then adjusts type, class,
 * value and placeholder in that map and wraps an input Tag in the container markup for the chosen
 * type.
 */
package tag;

import com.amazonaws.services.cloudfront.model.InvalidArgumentException;

import dinamico.model.ExibirBotoes;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import javax.enterprise.context.Dependent;

import utils.DateUtils;
import utils.GsonUtilsImpl;

@Dependent
public class InputTag extends HtmlTag implements Cloneable {

	/**
	 * Pseudo types such as datepicker or switcher are replaced by a real HTML type inside process.
	 */
	private InputType type = InputType.text;
	/**
	 * May be a String, a Date for the picker types, a Collection or single object for the file
	 * types, or an object with getId for the text picker.
	 */
	private Object value = "";
	private String accept = "";
	private String alt = "";
	private String maxlength = "";
	private String min = "";
	private String max = "";
	private String pattern = "";
	private String placeholder = "";
	private String step = "";
	private Boolean autocomplete;
	private Boolean autofocus;
	private Boolean checked = false;
	private Boolean disabled;
	private Boolean multiple;
	private Boolean readonly;
	private Boolean required;
	private Boolean inline;
	private String dateMin = "";
	private String dateMax = "";
	/**
	 * Set by the image case so the fall-through into file knows accept was already chosen.
	 */
	private boolean isImage = false;
	private String mask;
	private String source;

	@Override
	public String process() {
		// Deduplication in setCss_class keeps form-control from being added twice when process
		// runs again, for example through toString.
		addCss_class("form-control");

		// The bundle key is name plus ".placeholder". A placeholder already in parametros from
		// setPlaceholder takes precedence, and an empty lookup adds nothing. The field itself is
		// overwritten with the bundle value in both cases.
		placeholder = getBundlekey(name + ".placeholder", "");
		if (!parametros.getParametros().containsKey("placeholder")) {
			parametros.addSeNaoVazio("placeholder", placeholder);
		}

		// Most cases set retorno_tag, which is rendered at the end. The switcher builds the string
		// directly instead.
		String retorno_str = null;
		Tag retorno_tag = null;

		Tag input = new Tag("input").comParametros(parametros);

		switch (type) {
		case radio:
		case checkbox:
			// The body content becomes the label text after the input. Inline uses a single label
			// with the checkbox-inline class; otherwise the label sits inside a div.
			if (inline != null && inline) {
				retorno_tag = new Tag("label")
						.comParametro("class", "checkbox-inline")
						.comConteudo(input)
						.comConteudo(content.toString());
			} else {
				retorno_tag = new Tag("div").comConteudo(new Tag("label").comConteudo(input).comConteudo(content.toString()));
			}
			break;
		case switcher:
			// Throws when required is true. The switch renders as a checkbox inside a label with a
			// slider div.
			if (required!=null && required) {
				throw new InvalidArgumentException("Não use required com componente boolean!");
			}
			setType(InputType.checkbox);
			retorno_str = "<label class=\"switch\">" + input.comParametros(parametros).process() + "<div class=\"slider round\"></div></label>";
			break;
		case image:
			setAccept("image/*");
			isImage = true;
			setType(InputType.file);
		case file:
			if (!isImage && accept.isEmpty()) {
				accept = "";
			}
			addCss_class("fileprojeto");			
			// The value is sent as a JSON array: a Collection as it is, anything else as a
			// one-element list. "a.png" becomes ['a.png'] after double quotes are turned into
			// single quotes for the data-initialPreview attribute.
			if (value!=null) {
				Collection<?> values = null;
				if (value instanceof Collection) {
					values = (Collection<?>) value;	
				} else {
					values = Arrays.asList(value);
				}
				String valueStr = "";
				try {
					valueStr = new GsonUtilsImpl().padrao().toJson(values);
				} catch (StackOverflowError e ) {
					throw new InvalidArgumentException("InputTag: Deve se usar a anotação @GsonExclude para excluir campos que causam StackOverflow");
				}
				input.comParametro("data-initialPreview", valueStr.replaceAll("\"", "'"));
			}			
			retorno_tag = input.comParametros(parametros);
			break;
		// Shows the body as text in a p element; none of the input attributes are used.
		case static_control:
			retorno_tag = new Tag("p").comParametro("class","form-control-static").comConteudo(getContent().toString());
			break;
		// Only Date values are formatted, here with the date-only format of DateUtils, and strings
		// pass through unchanged. The datetimepicker and timepicker cases do the same with their
		// own formats, and all three become text inputs inside an input-group div.
		case datepicker:
			setType(InputType.text);
			if (value != null && value instanceof Date) {
				String valorFormado = DateUtils.dateToString((Date)value);
				setValue(valorFormado);
			}
			retorno_tag = new Tag("div").comParametro("class", "input-group date datepicker").comConteudo(input.comParametros(parametros));
			break;
		case datetimepicker:
			setType(InputType.text);
			if (value != null && value instanceof Date) {
				String valorFormado = DateUtils.dateTimeToString((Date)value);
				setValue(valorFormado);
			}
			retorno_tag = new Tag("div").comParametro("class", "input-group date datetimepicker").comConteudo(input.comParametros(parametros));
			break;		
		case timepicker:
			setType(InputType.text);
			if (value != null && value instanceof Date) {
				String valorFormado = DateUtils.timeToString((Date)value);
				setValue(valorFormado);
			}
			retorno_tag = new Tag("div").comParametro("class", "input-group date timepicker").comConteudo(input.comParametros(parametros));
			break;
		// Adds an addon span holding an i element beside the text input.
		case colorpicker:
			setType(InputType.text);
			retorno_tag = new Tag("div").comParametro("class", "input-group colorpicker")
					.comConteudo(input.comParametros(parametros))
					.comConteudo(new Tag("span").comParametro("class","input-group-addon")
							.comConteudo(new Tag("i").comConteudo(" ")));
			break;		
		case tagsinput:
			setType(InputType.text);
			addCss_class("tagsinput");
			// source becomes a data-source attribute through a nested map under the key data,
			// which replaces any pairs from setData. A null source adds no attribute because the
			// Parametros constructor skips null values.
			parametros.add("data", new Parametros("data-source",source));
			retorno_tag = input.comParametros(parametros);
			break;
		case hidden:
			retorno_tag = input;
			break;
		case text:
			input.comParametro("type", "text");			

			// With any button option other than NENHUM, the field becomes a picker: the hidden
			// input submits under the original name, while this visible input is renamed to
			// name-display and made readonly. With NENHUM, the case falls through to default.
			if (!ExibirBotoes.NENHUM.equals(exibirBotoes)) {
				InputTag hiddenTag = new InputTag();
				hiddenTag.setType(InputType.hidden);
				hiddenTag.setName(name);
				hiddenTag.setCss_class("");
				if (value != null && !value.equals("")) {
					String valor = "";
					String text = "";
					try {
						// Reads the id through getId and the display text through the method named
						// by metodo. When getId returns null or reflection fails, both stay empty
						// strings, so the hidden value and the visible text are both set to empty.
						if (value.getClass().getMethod("getId").invoke(value) != null) {
							text = String.valueOf(value.getClass().getMethod(metodo).invoke(value));
							valor = String.valueOf(value.getClass().getMethod("getId").invoke(value));
						}
					} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
							| NoSuchMethodException | SecurityException e) {
					}
					hiddenTag.setValue(valor);
					setValue(text);	
				}

				setName(name + "-display");
				setReadonly(true);

				input.comParametros(parametros);

				// The wrapper carries the data-* attributes from processParametros, then holds the
				// visible input, the hidden input and the button markup in that order.
				retorno_tag = new Tag("div")
						.comParametro("class","dinamicopicker")
						.comParametro("data-tipo","input")
						.comParametros(processParametros(false))
						.comConteudo(input.process())
						.comConteudo(hiddenTag.process())
						.comConteudo(processBotoes());
				break;
			} 
		default:
			retorno_tag = input.comParametros(parametros);
			break;
		}
		
		// Only the switcher case leaves retorno_tag unset.
		if (retorno_str == null) {
			retorno_str = retorno_tag.process();
		}

		return retorno_str;
	}

	public InputType getType() {	return type;	}

	/**
	 * Stores the enum name, such as datepicker, as the type attribute until process replaces
	 * pseudo types.
	 */
	public void setType(InputType type) {
		this.type = type;
		parametros.add("type", type.name());
	}

	public Object getValue() {	return value;	}

	/**
	 * A null value leaves any earlier value attribute in place; other values are stored through
	 * toString.
	 */
	public void setValue(Object value) {
		this.value = value;
		if (value != null) {
			parametros.add("value", value.toString());	
		}
	}

	public String getAccept() {	return accept;	}

	public void setAccept(String accept) {
		this.accept = accept;
		parametros.add("accept", accept);
	}

	public String getAlt() {	return alt;	}

	public void setAlt(String alt) {
		this.alt = alt;
		parametros.add("alt", alt);
	}

	public String getMaxlength() {	return maxlength;	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
		parametros.add("maxlength", maxlength);
	}

	public String getMin() {	return min;	}

	public void setMin(String min) {
		this.min = min;
		parametros.add("min", min);
	}

	public String getMax() {	return max;	}

	public void setMax(String max) {
		this.max = max;
		parametros.add("max", max);
	}

	public String getPattern() {	return pattern;	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
		parametros.add("pattern", pattern);
	}

	public String getPlaceholder() {	return placeholder;	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
		parametros.add("placeholder", placeholder);
	}

	public String getStep() {	return step;	}

	public void setStep(String step) {
		this.step = step;
		parametros.add("step", step);
	}

	public Boolean getAutocomplete() {	return autocomplete;		}

	/**
	 * autocomplete is the only boolean rendered for false, as "no"; null adds nothing.
	 */
	public void setAutocomplete(Boolean autocomplete) {
		this.autocomplete = autocomplete;
		parametros.add("autocomplete", autocomplete, "yes", "no");
	}

	public Boolean getAutofocus() {	return autofocus;	}

	/**
	 * This and the following boolean setters add the attribute only for true. False or null leaves
	 * whatever entry was already there, so an attribute cannot be removed this way.
	 */
	public void setAutofocus(Boolean autofocus) {
		this.autofocus = autofocus;
		parametros.add("autofocus", autofocus, "autofocus", null);
	}

	public Boolean getChecked() { return checked;	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
		parametros.add("checked", checked,"checked",null);
	}

	public Boolean getDisabled() {	return disabled;	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
		parametros.add("disabled", disabled,"disabled",null);
	}

	public Boolean getMultiple() {	return multiple;	}

	public void setMultiple(Boolean multiple) {
		this.multiple = multiple;
		parametros.add("multiple", multiple,"multiple",null);
	}

	public Boolean getReadonly() {	return readonly;	}

	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
		parametros.add("readonly", readonly,"readonly",null);
	}

	public Boolean getRequired() {	return required;	}

	public void setRequired(Boolean required) {
		this.required = required;
		parametros.add("required", required,"required",null);
	}

	public String getMask() {	return mask;	}

	/**
	 * mask is stored under the alt key, so it and setAlt overwrite each other's value.
	 */
	public void setMask(String mask) {
		this.mask = mask;
		parametros.add("alt", mask);
	}

	public Boolean getInline() {	return inline;	}

	/**
	 * inline and source are not attributes; they are read only by process.
	 */
	public void setInline(Boolean inline) {	this.inline = inline;	}

	public String getSource() {	return source;	}

	public void setSource(String source) {	this.source = source;	}

	/**
	 * Shallow like the base clone, so the copy shares parametros and content.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getDateMin() {	return dateMin;	}

	/**
	 * Stored as date-min and date-max attributes, not under the min and max names.
	 */
	public void setDateMin(String dateMin) {
		this.dateMin = dateMin;
		parametros.add("date-min", dateMin);
	}

	public String getDateMax() {
		return dateMax;
	}

	public void setDateMax(String dateMax) {
		this.dateMax = dateMax;
		parametros.add("date-max",dateMax);
	}

}
