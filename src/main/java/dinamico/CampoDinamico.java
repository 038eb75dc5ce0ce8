/*
 * Wraps one reflected entity field so dynamic forms and lists can be rendered from it. Annotations
 * on the field and its class (JPA, validation and the project's own) are read on demand to decide
 * labels, CSS, masks, the input type and which creator builds its HTML. The constructor fixes the
 * sort order and, when a submitted object is given, reads the field's value through its getter;
 * most other methods turn that value into strings. Nested objects and lists are expanded into more
 * CampoDinamico lists through DinamicoService, and instances sort by ordem through compareTo.
 */
package dinamico;

import br.com.caelum.vraptor.util.StringUtils;

import dao.DinamicoDao;

import dinamico.annotations.BasicForm;
import dinamico.annotations.ColorPicker;
import dinamico.annotations.Css;
import dinamico.annotations.Dinheiro;
import dinamico.annotations.Hidden;
import dinamico.annotations.Html;
import dinamico.annotations.ListDinamico;
import dinamico.annotations.Mascara;
import dinamico.annotations.Objeto;
import dinamico.annotations.Ordem;
import dinamico.annotations.Password;
import dinamico.annotations.Pesquisa;
import dinamico.model.ExibirBotoes;
import dinamico.model.MascaraEnum;
import dinamico.model.TipoCampoObjeto;
import dinamico.model.TypeListDinamico;
import dinamico.utils.ReflectionUtils;

import exception.ReflectionException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.ElementCollection;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import model.Arquivo;
import model.Entidade;
import model.Imagem;

import org.hibernate.validator.constraints.NotEmpty;

import service.DinamicoService;

import tag.InputType;

import utils.ConfigUtils;
import utils.DateUtils;

public class CampoDinamico implements Comparable<CampoDinamico> {

	private Field field;
	private Class<?> classe;
	private Object valor;
	private Integer ordem;
	private boolean pesquisa;
	private String url;
	private boolean mostrarNaVisualizacao;
	private String viewObjeto;

	/**
	 * Passes no object, so valor stays null.
	 */
	public CampoDinamico(Class<?> classe, Field field, String url) throws ReflectionException {
		this(classe, field, null, url);
	}

	public CampoDinamico(Class<?> classe, Field field, Object objetoEnviadoPeloForm, String url) throws ReflectionException {
		this.classe = classe;
		this.field = field;
		this.ordem = getOrdemDoField();
		this.url = url;

		// Fields whose @Objeto tipoCampo is CADASTRO never get a value read; otherwise valor is
		// the result of the getter named by retornarMetodoGetDoField, e.g. getCliente for field
		// cliente.
		if (objetoEnviadoPeloForm != null && !isCampoDeCadastro()) {
			this.valor = new ReflectionUtils().utilizandoMetodo(retornarMetodoGetDoField()).doObjeto(objetoEnviadoPeloForm).daClasse(objetoEnviadoPeloForm.getClass()).invocar();
		}

		this.pesquisa = false;

		if (field.isAnnotationPresent(ListDinamico.class)) {
			if (!field.getAnnotation(ListDinamico.class).campo().isEmpty()) {
				this.viewObjeto = field.getAnnotation(ListDinamico.class).campo();
			}
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Builds the JavaBean getter name, e.g. field dataCadastro gives getDataCadastro; the
	 * constructor relies on this name to read valor.
	 */
	public String retornarMetodoGetDoField() {
		return "get" + StringUtils.capitalize(field.getName());
	}

	public static String retornarMetodoGetDoField(Field field) {
		return "get" + StringUtils.capitalize(field.getName());
	}

	/**
	 * Builds the setter name the same way, e.g. dataCadastro gives setDataCadastro.
	 */
	public String retornarMetodoSetDoField() {
		return "set" + StringUtils.capitalize(field.getName());
	}

	public static String retornarMetodoSetDoField(Field field) {
		return "set" + StringUtils.capitalize(field.getName());
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public Class<?> getClasse() {
		return classe;
	}

	public void setClasse(Class<?> classe) {
		this.classe = classe;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public Object getValor() {
		return valor;
	}

	public void setValor(Object valor) {
		this.valor = valor;
	}

	private Integer getOrdemDoField() {
		if (getField().isAnnotationPresent(Ordem.class))
			return getField().getAnnotation(Ordem.class).value();
		else
			return 1;
	}

	public boolean isEnumerated() {
		return getField().isAnnotationPresent(Enumerated.class);
	}

	public boolean isElementCollection() {
		return getField().isAnnotationPresent(ElementCollection.class);
	}

	public boolean isDinheiro() {
		return getField().isAnnotationPresent(Dinheiro.class);
	}

	public String getMetodoDeExibicao() {
		return field.getAnnotation(Objeto.class).metodoExibicao();
	}

	private boolean isTextarea() {
		return getField().isAnnotationPresent(Lob.class);
	}

	public boolean temCssParaGroup() {
		return field.isAnnotationPresent(Css.class) && !field.getAnnotation(Css.class).group().isEmpty();
	}

	public boolean temCssParaLabel() {
		return field.isAnnotationPresent(Css.class) && !field.getAnnotation(Css.class).label().isEmpty();
	}

	public boolean temCssParaInputCol() {
		return field.isAnnotationPresent(Css.class) && !field.getAnnotation(Css.class).inputCol().isEmpty();
	}

	public boolean temCssParaInput() {
		return field.isAnnotationPresent(Css.class) && !field.getAnnotation(Css.class).input().isEmpty();
	}

	public String getCssParaGroup() {
		return field.getAnnotation(Css.class).group();
	}

	public String getObjetoReferencia() {
		return field.getAnnotation(Objeto.class).objetoReferencia();
	}

	public String getCssParaLabel() {
		return field.getAnnotation(Css.class).label();
	}

	public String getCssParaInputCol() {
		return field.getAnnotation(Css.class).inputCol();
	}

	public String getCssParaInput() {
		return field.getAnnotation(Css.class).input();
	}

	public boolean isHtml() {
		return field.isAnnotationPresent(Html.class);
	}

	public boolean isImagem() {
		return getField().getType().equals(Imagem.class);
	}

	public boolean isArquivo() {
		return getField().getType().equals(Arquivo.class);
	}

	public boolean isString() {
		return getField().getType().equals(String.class);
	}

	public boolean isBoolean() {
		return getField().getType().equals(Boolean.class);
	}

	public boolean getCampoBooleano() {
		return isBoolean();
	}

	public Class<?> getType() {
		return getField().getType();
	}

	public boolean isDate() {
		return field.getType().equals(Date.class) && field.getAnnotation(Temporal.class).value().equals(TemporalType.DATE);
	}

	public boolean isDateTime() {
		return field.getType().equals(Date.class) && field.getAnnotation(Temporal.class).value().equals(TemporalType.TIMESTAMP);
	}

	public boolean isTime() {
		return field.getType().equals(Date.class) && field.getAnnotation(Temporal.class).value().equals(TemporalType.TIME);
	}

	public boolean isVisivel() {
		if (!getField().isAnnotationPresent(ListDinamico.class)) {
			return false;
		} else if (getField().isAnnotationPresent(ListDinamico.class) && getField().getAnnotation(ListDinamico.class).value().equals(TypeListDinamico.NAO_VISIVEL)) {
			return false;
		}
		return true;
	}

	public boolean isNaoExibir() {
		if (getField().isAnnotationPresent(ListDinamico.class) && getField().getAnnotation(ListDinamico.class).value().equals(TypeListDinamico.NAO_EXIBIR)) {
			return true;
		}
		return false;
	}

	public boolean isFormBasic() {
		return classe.isAnnotationPresent(BasicForm.class);
	}

	public String getCssParaGroupDoFormBasic() {
		return classe.getAnnotation(BasicForm.class).cssPadrao();
	}

	public boolean isList() {
		return getField().getType().equals(List.class);
	}

	/* transforma em string o valor, caso seja um entidade utiliza o nome dela */
	public String getValorStr() {
		// Branches are tried in order, so an enum prints through toString before the object branch
		// is reached, while Imagem and Arquivo values print their URL.
		String retorno = "";
		if (valor == null) {
			return "";
		}
		if (isArquivo()) {
			retorno = ((Arquivo) valor).getUrl();
		} else if (isImagem()) {
			retorno = ((Imagem) valor).getUrl();
		} else if (isEnumerated()) {
			retorno = valor.toString();
		} else if (isDate()) {
			retorno = DateUtils.dateToString((Date) valor);
		} else if (isTime()) {
			retorno = DateUtils.timeToString((Date) valor);
		} else if (isDateTime()) {
			retorno = DateUtils.dateTimeToString((Date) valor);
		} else if (isBoolean()) {
			retorno = valor.toString();
		} else if (isObjeto() && !isList()) {
			try {
				return String.valueOf(valor.getClass().getMethod(getMetodoDeExibicao()).invoke(valor));
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			}
		} else if (isList()) {
			if (valor != null && valor instanceof List) {
				try {
					for (Object object : (List<?>) valor) {
						retorno += String.valueOf(object.getClass().getMethod(getMetodoDeExibicao()).invoke(object)) + ", ";
					}
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
					e.printStackTrace();
				}
			}
		} else {
			retorno = valor.toString();
		}
		return retorno;
	}

	/* transforma em string o valor, caso seja um entidade utiliza o id dela */
	public String getValorSelecionado() {
		if (valor == null) {
			return "";
		}

		// A related object is represented by its getId result; if reflection fails, control falls
		// through and the method ends with the empty string.
		if (isObjeto() && !isList()) {
			try {
				return valor.getClass().getMethod("getId").invoke(valor).toString();
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			}
		}
		if (isEnumerated()) {
			return valor.toString();
		}

		return "";
	}

	/* campos dinamicos do tipo do campo */
	public List<CampoDinamico> getHeadDinamico() throws ReflectionException {
		// Uses the element type from getTypeParaConsulta, so a List<Endereco> field yields
		// Endereco's fields without values, for use as column heads.
		List<CampoDinamico> campos = new ArrayList<CampoDinamico>();
		if (isObjeto()) {
			campos.addAll(new DinamicoService().montarCamposOrdenandoPorAnotacaoOrdem(getTypeParaConsulta(), null, false, url, null));
		}
		return campos;
	}

	/* Dinamico Object do campo */
	public List<CampoDinamico> getValorObject() throws ReflectionException {
		List<CampoDinamico> campos = new ArrayList<CampoDinamico>();
		// Expands the related object's own fields with their values, using the runtime class of
		// valor rather than the declared field type.
		if (isObjeto() && !isList() && valor != null) {
			valor.toString();
			campos.addAll(new DinamicoService().montarCamposOrdenandoPorAnotacaoOrdem(valor.getClass(), valor, false, url, null));
		}
		return campos;
	}

	/* dinamico do valor do campo, utiliza caso seja uma lista */
	public List<List<CampoDinamico>> getValorList() throws ReflectionException {
		List<List<CampoDinamico>> retorno = new ArrayList<List<CampoDinamico>>();
		if (isList() && valor != null) {
			valor.toString();
			// Builds one inner list per element, each from that element's runtime class.
			for (Object object : (List<?>) valor) {
				List<CampoDinamico> campos = new ArrayList<CampoDinamico>();
				object.toString();
				campos.addAll(new DinamicoService().montarCamposOrdenandoPorAnotacaoOrdem(object.getClass(), object, false, url, null));

				retorno.add(campos);
			}
		}

		return retorno;
	}

	@Override
	public int compareTo(CampoDinamico o) {
		if (this.ordem > o.ordem) {
			return 1;
		} else if (this.ordem < o.ordem) {
			return -1;
		} else {
			return 0;
		}
	}

	public CampoDinamicoCreator getCreator(DinamicoDao dinamicoDao) {

		// Branch order decides the control: @Hidden wins over everything, a @Pesquisa @Lob field
		// becomes a single-line input, other @Lob fields a textarea, @Objeto TEXT an input,
		// ADICAO_SIMPLIFICADA its own creator, enums and remaining objects a select, and anything
		// else an input.
		if (isHidden()) {
			return new CampoDinamicoInputCreator(dinamicoDao);
		} else if (isPesquisa() && isTextarea()) {
			return new CampoDinamicoInputCreator(dinamicoDao);
		} else if (isTextarea()) {
			return new CampoDinamicoTextareaCreator(dinamicoDao);
		} else if (isObjeto() && isExibirObjetoText()) {
			return new CampoDinamicoInputCreator(dinamicoDao);
		} else if (isObjeto() && isAdicaoSimplificada()) {
			return new CampoDinamicoAdicaoSimplificadaCreator(dinamicoDao);
		} else {
			if (isEnumerated() || isObjeto()) {
				return new CampoDinamicoSelectCreator(dinamicoDao);
			}
		}

		return new CampoDinamicoInputCreator(dinamicoDao);
	}

	public boolean isAdicaoSimplificada() {
		if (getField().isAnnotationPresent(Objeto.class) && getField().getAnnotation(Objeto.class).tipoCampo() != null) {
			return getField().getAnnotation(Objeto.class).tipoCampo().equals(TipoCampoObjeto.ADICAO_SIMPLIFICADA);
		} else {
			return false;
		}
	}

	public boolean isExibirObjetoText() {
		if (getField().isAnnotationPresent(Objeto.class) && getField().getAnnotation(Objeto.class).tipoCampo() != null) {
			return getField().getAnnotation(Objeto.class).tipoCampo().equals(TipoCampoObjeto.TEXT);
		} else {
			return false;
		}
	}

	public boolean isObjeto() {
		if(isEnumerated()){
			return false;
		}
		// Any non-enum type outside the listed wrappers, String, Date, Imagem, Arquivo and the
		// primitives counts as an object, including List, so list fields are objects too.
		boolean campoPadrao = !field.getType().equals(BigDecimal.class) && !field.getType().equals(String.class) && !field.getType().equals(Integer.class) && !field.getType().equals(Date.class) && !field.getType().equals(Long.class) && !field.getType().equals(Boolean.class) && !field.getType().equals(Imagem.class) && !field.getType().equals(Arquivo.class) && !field.getType().equals(Float.class) && !field.getType().equals(Double.class) && !field.getType().equals(Short.class) && !field.getType().isPrimitive();
		return  campoPadrao;
	}

	public Class<? extends Object> getTypeParaConsulta() {
		if (isList()) {
			// Takes the first type argument of the declared generic type, e.g. List<Produto> gives
			// Produto; the field must be declared with a type argument for this cast to hold.
			ParameterizedType listType = (ParameterizedType) getField().getGenericType();
			return (Class<?>) listType.getActualTypeArguments()[0];
		} else {
			return getField().getType();
		}

	}

	@Override
	public String toString() {
		return "CampoDinamico [nome=" + getNome() + ", valor=" + valor + "]";
	}

	/**
	 * Qualified key used for messages, e.g. field nome of class Produto gives Produto.nome;
	 * getPlaceHolder and getHelpText append .placeholder and .helptext to it.
	 */
	public String getNome() {
		return classe.getSimpleName() + "." + field.getName();
	}

	/**
	 * Names the id parameter, e.g. Produto.categoria.id, or Produto.tags[].id for a list field.
	 */
	public String getNomeObjeto() {
		if (isList()) {
			return classe.getSimpleName() + "." + field.getName() + "[].id";
		} else {
			return classe.getSimpleName() + "." + field.getName() + ".id";
		}
	}

	public String getNomeClasse() {
		return this.classe.getSimpleName();
	}

	public String getFieldNome() {
		if (isObjeto()) {
			return field.getName() + "." + getExibicaoListObjeto();
		} else if (isImagem() || isArquivo()) {
			return field.getName() + ".url";
		} else {
			return field.getName();
		}
	}

	public String getFieldNomePuro() {
		return field.getName();
	}

	public String getFieldExibicao() {
		if (isObjeto()) {
			return getExibicaoListObjeto();
		} else if (isImagem() || isArquivo()) {
			return "url";
		} else {
			return "";
		}
	}

	public String getFieldParaPesquisa() {
		return field.getName() + "." + getExibicaoListObjeto();
	}

	public String getFieldId() {
		return field.getName() + ".id";
	}

	private String getExibicaoListObjeto() {
		if (!field.isAnnotationPresent(Objeto.class)) {
			return "id";
		}
		if (viewObjeto != null && !viewObjeto.isEmpty()) {
			return viewObjeto;
		}
		
		return field.getAnnotation(Objeto.class).campoExibicaoList();
	}

	public Boolean isCampoDeCadastro() {
		if (!field.isAnnotationPresent(Objeto.class)) {
			return false;
		}
		return field.getAnnotation(Objeto.class).tipoCampo().equals(TipoCampoObjeto.CADASTRO);
	}

	public boolean temBotaoAdicionar() {
		if (!field.isAnnotationPresent(Objeto.class)) {
			return false;
		}
		return field.getAnnotation(Objeto.class).exibirBotoes().isAdicionar();
	}

	public boolean temBotaoEditar() {
		if (!field.isAnnotationPresent(Objeto.class)) {
			return false;
		}
		return field.getAnnotation(Objeto.class).exibirBotoes().isEditar();
	}

	public boolean temBotaoPesquisar() {
		if (!field.isAnnotationPresent(Objeto.class)) {
			return false;
		}
		return field.getAnnotation(Objeto.class).exibirBotoes().isPesquisar();
	}

	public ExibirBotoes getExibirBotoes() {
		if (!field.isAnnotationPresent(Objeto.class)) {
			return ExibirBotoes.NENHUM;
		}
		return field.getAnnotation(Objeto.class).exibirBotoes();
	}

	public String getTipoCampoMinusculo() {
		return field.getAnnotation(Objeto.class).tipoCampo().toString().toLowerCase();
	}

	public String getUrlDinamica() {
		return field.getAnnotation(Objeto.class).urlDinamica();
	}

	public String getNomeInternacionalizado() {
		return ConfigUtils.getValorInternacionalizado(getNome());
	}

	/**
	 * Returns an empty list for a null value, whereas getValorCollection returns null; both cast
	 * valor without checking its type.
	 */
	public List<?> getValorArray() {
		if (valor == null) {
			return new ArrayList<>();
		}
		return (List<?>) getValor();
	}

	public Collection<?> getValorCollection() {
		if (valor == null) {
			return null;
		}
		return (Collection<?>) getValor();
	}

	public Boolean getRequerido() {
		return getField().isAnnotationPresent(NotEmpty.class) || getField().isAnnotationPresent(NotNull.class) || (getField().isAnnotationPresent(Size.class) && getField().getAnnotation(Size.class).min() > 0);
	}

	public String getPlaceHolder() {
		return ConfigUtils.getValorInternacionalizadoBranco(getNome() + ".placeholder");
	}

	public String getHelpText() {
		return ConfigUtils.getValorInternacionalizadoBranco(getNome() + ".helptext");
	}

	public boolean temMascara() {
		return getType().equals(BigDecimal.class) || getType().equals(Integer.class) || getType().equals(Long.class) || getField().isAnnotationPresent(Mascara.class);
	}

	public MascaraEnum getMascara() {
		if (field.isAnnotationPresent(Mascara.class)) {
			return field.getAnnotation(Mascara.class).value();
		} else if (getType().equals(BigDecimal.class)) {
			return MascaraEnum.DINHEIRO;
		} else if (getType().equals(Integer.class) || getType().equals(Long.class)) {
			return MascaraEnum.INTEIRO;
		}
		return getField().getAnnotation(Mascara.class).value();
	}

	public String[] getCamposParaExibicaoDoFormulario() {
		return getField().getAnnotation(Objeto.class).camposParaExibirNoCadastro();
	}

	public InputType getInputType() {
		// Hidden fields and @Objeto TEXT fields both render as hidden inputs.
		if (isHidden() || isObjeto() && isExibirObjetoText()) {
			return InputType.hidden;
		} else {
			// The checks below run in sequence and later matches overwrite earlier ones, so a
			// Boolean field with @Password ends up as switcher.
			InputType inputType = InputType.text;

			if (getField().isAnnotationPresent(Hidden.class)) {
				inputType = InputType.hidden;
			}

			if (getField().isAnnotationPresent(Password.class)) {
				inputType = InputType.password;
			}

			if (getField().isAnnotationPresent(ColorPicker.class)) {
				inputType = InputType.colorpicker;
			}

			if (getType().equals(Arquivo.class)) {
				inputType = InputType.file;
			}

			if (getType().equals(Imagem.class)) {
				inputType = InputType.image;
			}

			// Maps the temporal kind to a picker: DATE to datepicker, TIME to timepicker and
			// TIMESTAMP to datetimepicker.
			if (getType().equals(Date.class) && field.isAnnotationPresent(Temporal.class)) {
				TemporalType type = field.getAnnotation(Temporal.class).value();
				if (type.equals(TemporalType.DATE)) {
					inputType = InputType.datepicker;
				}

				if (type.equals(TemporalType.TIME)) {
					inputType = InputType.timepicker;
				}

				if (type.equals(TemporalType.TIMESTAMP)) {
					inputType = InputType.datetimepicker;
				}
			}

			if (field.getType().equals(Boolean.class)) {
				inputType = InputType.switcher;
			}

			return inputType;
		}
	}

	public boolean isHidden() {
		return getField().isAnnotationPresent(Hidden.class);
	}

	public boolean isPesquisa() {
		return getField().isAnnotationPresent(Pesquisa.class);
	}

	public String getPesquisaValue() {
		if (!getField().isAnnotationPresent(Pesquisa.class)) {
			return "";
		}
		return getField().getAnnotation(Pesquisa.class).value();
	}

	public boolean isPesquisaField() {
		return pesquisa;
	}

	public void pesquisa() {
		this.pesquisa = true;
	}

	public void setPesquisa(boolean pesquisa) {
		this.pesquisa = pesquisa;
	}

	public boolean temValor() {
		return valor != null;
	}

	/**
	 * Casts valor to Entidade; the input creator sends this id for hidden object fields.
	 */
	public Long getValorIdEntidade() {
		if (valor == null) {
			return null;
		}
		Entidade entidade = (Entidade) valor;
		return entidade.getId();
	}

	public Boolean getMultiple() {
		return field.getAnnotation(Objeto.class).multiplo();
	}

	/**
	 * Flags serialVersionUID, opcoesExtras and botoesExtras by name; the static overload applies
	 * the same rule to a bare Field.
	 */
	public boolean ehFieldDesnecessario() {
		return field.getName().equals("serialVersionUID") || field.getName().equals("opcoesExtras") || field.getName().equals("botoesExtras");
	}

	public static boolean ehFieldDesnecessario(Field field) {
		return field.getName().equals("serialVersionUID") || field.getName().equals("opcoesExtras") || field.getName().equals("botoesExtras");
	}

	public boolean isMostrarNaVisualizacao() {
		return mostrarNaVisualizacao;
	}

	public void setMostrarNaVisualizacao(boolean mostrarNaVisualizacao) {
		this.mostrarNaVisualizacao = mostrarNaVisualizacao;
	}
}
