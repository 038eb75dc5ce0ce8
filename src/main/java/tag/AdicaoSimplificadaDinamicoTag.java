/*
 * Builds an editable table widget for a collection of dynamic-model records and returns its HTML.
 * process() reads the model class registered under the alias, turns each of its fields into a
 * column descriptor (title, data key, visibility, order, cell renderer), and sorts the columns by
 * their order value. The initial rows are serialized to JSON. The columns, the rows and the tag
 * itself are then handed to a Freemarker template, which produces the HTML.
 */
package tag;

import br.com.caelum.vraptor.freemarker.FreemarkerConfiguration;
import br.com.caelum.vraptor.freemarker.FreemarkerEngine;
import br.com.caelum.vraptor.freemarker.Template;

import com.amazonaws.services.cloudfront.model.InvalidArgumentException;

import dinamico.CampoDinamico;
import dinamico.LeitorDeClassesDinamicasService;
import dinamico.ModeloDinamico;
import dinamico.ModeloDinamicoImpl;
import dinamico.annotations.NaoExibir;
import dinamico.model.ExibirBotoes;
import dinamico.utils.ReflectionUtils;

import exception.DinamicoException;
import exception.ReflectionException;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import utils.GsonUtilsImpl;

public class AdicaoSimplificadaDinamicoTag extends HtmlTag {

	/**
	 * Initial rows, serialized to JSON as the table's starting data; null leaves the JSON string
	 * empty.
	 */
	private Collection<?> value = null;
	private Boolean autoPersist = false;
	private Boolean autoRemove = false;
	private Boolean podeEditar = true;	
	private Integer min = 0;
	private Integer max = 99;
	private AdicaoSimplificadaLayout layout = AdicaoSimplificadaLayout.box;
	
	public AdicaoSimplificadaDinamicoTag() {
		
	}

	@Override
	public String process() {
		
		// A table with no buttons would give no way to add rows, so NENHUM is raised to ADICIONAR
		// before rendering.
		if(exibirBotoes.equals(ExibirBotoes.NENHUM)) exibirBotoes = ExibirBotoes.ADICIONAR;
		ModeloDinamico modelo = null;
		List<AdicaoSimplificadaUtil> colunas = new ArrayList<AdicaoSimplificadaUtil>();
		try {
			modelo = new LeitorDeClassesDinamicasService()
					.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), alias);
			for (Field field : ReflectionUtils.retornarTodosOsFieldsDa(modelo.getClasseModelo())) {
				// Fields flagged as unnecessary get no column at all, hidden or otherwise.
				if (CampoDinamico.ehFieldDesnecessario(field)) continue;
				CampoDinamico campoDinamico = new CampoDinamico(modelo.getClasseModelo(), field, alias);
				String title = campoDinamico.getNomeInternacionalizado();
				String data = campoDinamico.getFieldNomePuro();
				// A column stays in the data but is hidden when any exclusion applies, whether by
				// annotation, by being a form-only field, a list or a hidden field, or when the
				// field is not marked visible.
				boolean visivel = !field.isAnnotationPresent(NaoExibir.class)
						&& !campoDinamico.isCampoDeCadastro()
						&& !campoDinamico.isNaoExibir()
						&& !campoDinamico.isList()
						&& !campoDinamico.isHidden()
						&& campoDinamico.isVisivel()
						;
				AdicaoSimplificadaUtil util = new AdicaoSimplificadaUtil(title, data, visivel, true);
				util.setOrdem(campoDinamico.getOrdem());
				// These checks run in sequence, so a field matching several kinds keeps the
				// renderer of the last match.
				if(campoDinamico.isBoolean()) util.setRender("renderActiveAdicao");
				if(campoDinamico.isDate()) util.setRender("renderDateMoment");
				if(campoDinamico.isDateTime()) util.setRender("renderDateTimeMoment");
				if(campoDinamico.isTime()) util.setRender("renderTimeMoment");
				if(campoDinamico.isDinheiro()) util.setRender("renderDinheiro");
				// Object, image and file fields get a renderer name built from the field's display
				// name, so a display name of "nome" yields "objetoRendernome".
				if(!campoDinamico.isList() && (campoDinamico.isObjeto() || campoDinamico.isImagem() || campoDinamico.isArquivo())) util.setRender("objetoRender"+campoDinamico.getFieldExibicao());
				colunas.add(util);
			}
			// Collections.sort is stable, so columns with equal order keep the declaration order
			// of their fields.
			Collections.sort(colunas, (AdicaoSimplificadaUtil c1, AdicaoSimplificadaUtil c2) ->
					Integer.compare(c1.getOrdem(), c2.getOrdem()));
		} catch (DinamicoException | ReflectionException e) {
			// Model lookup and reflection failures become an unchecked exception carrying the
			// alias, which stops rendering of the page.
			throw new InvalidArgumentException("AdicaoSimplificada: " + e.getMessage() + " (" + alias + ")");
		}
		String valueStr = "";
		if(value!=null)
			try{
				// Fields marked for Gson exclusion are skipped. A cyclic object graph makes Gson
				// recurse until the stack overflows, which is caught below.
				valueStr = new GsonUtilsImpl().removendoComAnotacaoGsonExclude().toJson(value);
			} catch(StackOverflowError e) {
				throw new InvalidArgumentException("AdicaoSimplificada: Deve se usar a anotação @GsonExclude para excluir campos que causam StackOverflow ("+name+")");
			}
		String retorno = "";
		try {
			Template template = new FreemarkerEngine(null, null, new FreemarkerConfiguration())
					.use("base/uiAdicaoSimplificadaDinamico")
					.with("adicaoSimplificada", this)
					.with("modelo", String.valueOf(modelo))
					.with("colunas", new GsonUtilsImpl().padrao().toJson(colunas))
					.with("value", valueStr);
			retorno = template.getContent();
        } catch (TemplateException | IOException e) {
        	// Template failures do not throw; the page gets this marker text with the message in
        	// place of the widget.
        	retorno = "???adicao.error("+e.getMessage()+")???";
            e.printStackTrace();
        }
		return retorno;
	}

	public Collection<?> getValue() {
		return value;
	}

	public void setValue(Collection<?> value) {
		this.value = value;
	}

	public AdicaoSimplificadaLayout getLayout() {
		return layout;
	}

	public void setLayout(AdicaoSimplificadaLayout layout) {
		this.layout = layout;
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

	public Boolean getPodeEditar() {
		return podeEditar;
	}

	public void setPodeEditar(Boolean podeEditar) {
		this.podeEditar = podeEditar;
	}
	
}
