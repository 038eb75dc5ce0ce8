/*
 * Renders the box-style add widget for one object or a collection and returns its HTML. When an
 * alias is set, process() normalizes the value to a list, serializes it to JSON, and, if no form
 * URL is given, takes the model prefix from the dynamic model registered under the alias. The
 * JSON, the prefix and the tag itself are then passed to a Freemarker template that produces the
 * markup. With an empty alias, no JSON is built and the template gets an empty string.
 */
package tag;

import br.com.caelum.vraptor.freemarker.FreemarkerConfiguration;
import br.com.caelum.vraptor.freemarker.FreemarkerEngine;
import br.com.caelum.vraptor.freemarker.Template;

import com.amazonaws.services.cloudfront.model.InvalidArgumentException;

import dinamico.LeitorDeClassesDinamicasService;
import dinamico.ModeloDinamico;
import dinamico.ModeloDinamicoImpl;
import dinamico.model.ExibirBotoes;

import exception.DinamicoException;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.hibernate.LazyInitializationException;
import org.hibernate.collection.internal.PersistentSet;

import utils.GsonUtilsImpl;

public class AdicaoSimplificadaTag extends HtmlTag {

	/**
	 * Either one object or a collection. process() overwrites it with a list when it is not
	 * already a collection.
	 */
	private Object value = null;
	private Boolean required = false;
	private Boolean multiple = true;
	private Boolean autoPersist = false;
	private Boolean autoRemove = true;
	private Boolean modal = true;
	/**
	 * Passed to the template as the dynamic model name. It is replaced during process() when an
	 * alias is set and urlForm is empty.
	 */
	private String prefix = "";
	private Integer min = 0;
	private Integer max = 99;
	private String itens;
	private String itensLabels;
	
	private AdicaoSimplificadaLayout layout = AdicaoSimplificadaLayout.box;
	
	public AdicaoSimplificadaTag() {
		
	}

	@Override
	public String process() {
		
		if(exibirBotoes.equals(ExibirBotoes.NENHUM)) exibirBotoes = ExibirBotoes.ADICIONAR;
		String valueJson = "";
		// Without an alias, nothing is serialized and the prefix keeps whatever setPrefix gave it.
		if(!alias.isEmpty()) {
			List<Object> mapJson = new ArrayList<>();
			// A single object, including null, becomes a one-element list. This also replaces the
			// field, so a later process() call sees the list.
			if(!(value instanceof Collection<?>))
				value = Arrays.asList(value);
			if(value instanceof PersistentSet){				
				try {
					// Iterating a Hibernate set outside its session throws
					// LazyInitializationException. It is swallowed, so the widget renders with
					// whatever items were read before the failure, possibly none.
					for (Object item : (PersistentSet) value) {
						mapJson.add(item);
					}
				} catch (LazyInitializationException e) {
				}
			} else {
				mapJson.addAll((Collection<?>) value);
			}
			if(urlForm.isEmpty()) {
				try {
					// Only runs when no form URL is set; the model's string form then becomes the
					// prefix the template uses.
					ModeloDinamico modelo = new LeitorDeClassesDinamicasService().lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), alias);
					this.prefix = modelo.toString();
				} catch(DinamicoException e) {
					throw new InvalidArgumentException("AdicaoSimplificada: " + e.getMessage() + " (" + alias + ")");
				}
			}
			try{
				valueJson = new GsonUtilsImpl().removendoComAnotacaoGsonExclude().toJson(mapJson);
			} catch(StackOverflowError e) {
				// Gson overflows the stack on cyclic references, so the error is turned into a
				// message pointing to @GsonExclude.
				throw new InvalidArgumentException("AdicaoSimplificada: Deve se usar a anotação @GsonExclude para excluir campos que causam StackOverflow");
			}
		}
		
		String retorno = "";
		try {
			Template template = new FreemarkerEngine(null, null, new FreemarkerConfiguration())
					.use("base/uiAdicaoSimplificadaBox")
					.with("adicaoSimplificada", this)
					.with("json", valueJson)
					.with("modeloDinamico", prefix);
			retorno = template.getContent();
        } catch (TemplateException | IOException e) {
        	// On template failure, a marker string is returned instead of throwing.
        	retorno = "???group.error???";
            e.printStackTrace();
        }
		
		return retorno;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public AdicaoSimplificadaLayout getLayout() {
		return layout;
	}

	public void setLayout(AdicaoSimplificadaLayout layout) {
		this.layout = layout;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public Boolean getMultiple() {
		return multiple;
	}

	public void setMultiple(Boolean multiple) {
		this.multiple = multiple;
	}

	public Boolean getAutoPersist() {
		return autoPersist;
	}

	public void setAutoPersist(Boolean autoPersist) {
		this.autoPersist = autoPersist;
	}

	public Boolean getAutoRemove() {
		return autoRemove;
	}

	public void setAutoRemove(Boolean autoRemove) {
		this.autoRemove = autoRemove;
	}

	public Boolean getModal() {
		return modal;
	}

	public void setModal(Boolean modal) {
		this.modal = modal;
	}
	
	public Integer getMin() {
		return min;
	}

	public void setMin(Integer min) {
		this.min = min;
	}

	public Integer getMax() {
		return max;
	}

	public void setMax(Integer max) {
		this.max = max;
	}
	
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String modelo) {
		this.prefix = modelo;
	}

	public String getItens() {
		return itens;
	}

	public void setItens(String itens) {
		this.itens = itens;
	}

	public String getItensLabels() {
		return itensLabels;
	}

	public void setItensLabels(String itensLabels) {
		this.itensLabels = itensLabels;
	}
	
}
