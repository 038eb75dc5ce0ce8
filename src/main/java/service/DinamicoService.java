/*
 * Turns a model class into HTML and field lists by reflection. It reads the class's fields, wraps
 * each one in a CampoDinamico, filters by annotations and requested names, and sorts the result.
 * Forms, search forms and views are built from these fields. Tables are header-only markup whose
 * data-url points to the paging endpoint. Reads, saves and deletes go through the injected
 * DinamicoDao.
 */
package service;

import dao.DinamicoDao;

import dinamico.CampoDinamico;
import dinamico.ModeloDinamico;
import dinamico.annotations.Hidden;
import dinamico.annotations.NaoExibir;
import dinamico.annotations.Pesquisa;
import dinamico.utils.ReflectionUtils;

import exception.BusinessException;
import exception.DinamicoException;
import exception.ReflectionException;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;

import tag.Tag;

import utils.Atributo;

/**
 * Monta os formularios, pesquisas, tabelas e visualizacoes dos modelos dinamicos a partir dos
 * campos da classe e de suas anotacoes, e grava os objetos pelo DinamicoDao.
 */
@RequestScoped
public class DinamicoService {

	/**
	 * Stays null when the no-argument constructor is used.
	 */
	private DinamicoDao dinamicoDao;

	/* os campos montados fora da injecao (CampoDinamico) nao usam o banco */
	public DinamicoService() {
	}

	@Inject
	public DinamicoService(DinamicoDao dinamicoDao) {
		this.dinamicoDao = dinamicoDao;
	}

	public List<CampoDinamico> montarCamposOrdenandoPorAnotacaoOrdem(Class<?> classe, Object valor, boolean pesquisa,
			String url, Set<String> campos) throws ReflectionException {
		List<CampoDinamico> retorno = new ArrayList<CampoDinamico>();
		for (Field field : ReflectionUtils.retornarTodosOsFieldsDa(classe)) {
			// With campos {"nome"} on Modelo, id stays because it is @Hidden, while status is
			// dropped.
			boolean foraDosCampos = campos != null && !campos.contains(field.getName()) && !field.isAnnotationPresent(Hidden.class);
			if (CampoDinamico.ehFieldDesnecessario(field) || foraDosCampos || (pesquisa && !field.isAnnotationPresent(Pesquisa.class))) {
				continue;
			}
			CampoDinamico campo = new CampoDinamico(classe, field, valor, url);
			if (pesquisa) {
				// Switches the field into search mode before it is rendered.
				campo.pesquisa();
			}
			retorno.add(campo);
		}
		Collections.sort(retorno);
		return retorno;
	}

	public List<CampoDinamico> retornarCampos(ModeloDinamico modelo, Object objeto, Set<String> campos, boolean pesquisa)
			throws ReflectionException, BusinessException {
		return montarCamposOrdenandoPorAnotacaoOrdem(modelo.getClasseModelo(), objeto, pesquisa, modelo.getUrl(), campos);
	}

	public String montarFormulario(ModeloDinamico modelo, Object objeto) throws ReflectionException, BusinessException {
		return montarHtml(camposDoFormulario(modelo, objeto, null));
	}

	/**
	 * Uses the given object if there is one; otherwise it loads the object by id, and an unknown
	 * id throws before any HTML is built.
	 */
	public String montarFormulario(ModeloDinamico modelo, Object objeto, Long id) throws ReflectionException, BusinessException {
		return montarFormulario(modelo, retornarObjeto(modelo, objeto, id));
	}

	/**
	 * New-record form. Any field whose type accepts objetoPai is prefilled with it. A null
	 * objetoPai matches no field, since isInstance(null) is false.
	 */
	public String montarFormulario(ModeloDinamico modelo, Set<String> campos, Object objetoPai)
			throws ReflectionException, BusinessException {
		List<CampoDinamico> exibidos = camposDoFormulario(modelo, null, campos);
		for (CampoDinamico campo : exibidos) {
			if (campo.getType().isInstance(objetoPai)) {
				campo.setValor(objetoPai);
			}
		}
		return montarHtml(exibidos);
	}

	/**
	 * Edit form. The object is always loaded by id here, and the field list is limited to campos
	 * when the model allows it.
	 */
	public String montarFormulario(ModeloDinamico modelo, Long id, Set<String> campos) throws ReflectionException, BusinessException {
		return montarHtml(camposDoFormulario(modelo, retornarObjeto(modelo, null, id), campos));
	}

	public String montarPesquisa(ModeloDinamico modelo) throws ReflectionException {
		return montarHtml(montarCamposOrdenandoPorAnotacaoOrdem(modelo.getClasseModelo(), null, true, modelo.getUrl(), null));
	}

	public String montarPaginate(ModeloDinamico modelo, boolean pesquisa) throws ReflectionException {
		return montarPaginate(modelo, pesquisa, null, null);
	}

	/**
	 * Normally the table pages from modelUrl/paginar. In search mode it points to the tags search
	 * endpoint instead, and each filter is appended as SimpleName.parameter=value with the value
	 * URL-encoded. For example, model url "modelos" with the filter status ATIVO gives
	 * "/dinamico/tags/pesquisar/resultados?objeto=modelos&Modelo.status=ATIVO".
	 */
	public String montarPaginate(ModeloDinamico modelo, boolean pesquisa, List<Long> idsParaRemover, List<Long> idsSelecionados)
			throws ReflectionException {
		String url = modelo.getUrl() + "/paginar";
		if (pesquisa) {
			url = "/dinamico/tags/pesquisar/resultados?objeto=" + modelo.getUrl();
			if (modelo.getFiltros() != null) {
				for (Atributo filtro : modelo.getFiltros()) {
					url += "&" + modelo.getClasseModelo().getSimpleName() + "." + filtro.getParameter() + "="
							+ URLEncoder.encode(String.valueOf(filtro.getValue()), StandardCharsets.UTF_8);
				}
			}
		}
		return montarTabela(modelo, url, idsParaRemover, idsSelecionados);
	}

	public List<CampoDinamico> montarVisualizacao(ModeloDinamico modelo, Object objeto, Long id)
			throws ReflectionException, BusinessException {
		List<CampoDinamico> campos = retornarCampos(modelo, retornarObjeto(modelo, objeto, id), null, false);
		for (CampoDinamico campo : campos) {
			campo.setMostrarNaVisualizacao(!campo.getField().isAnnotationPresent(NaoExibir.class));
		}
		return campos;
	}

	/**
	 * Each field that isCampoDeCadastro becomes a child model that keeps a reference to that field
	 * and to the parent id. The child gets its own table, paged from /module/app/childUrl/paginar
	 * with nomeObjetoPai and idObjetoPai in the query. With parent id 5 the url ends in
	 * "&idObjetoPai=5".
	 */
	public List<ModeloDinamico> montarCamposExtraDeCadastro(ModeloDinamico modelo, Long id, String moduloStr)
			throws ReflectionException {
		List<ModeloDinamico> retorno = new ArrayList<ModeloDinamico>();
		for (CampoDinamico campo : montarCamposOrdenandoPorAnotacaoOrdem(modelo.getClasseModelo(), null, false, modelo.getUrl(), null)) {
			if (!campo.isCampoDeCadastro()) {
				continue;
			}
			ModeloDinamico filho = modelo.instanciar(campo.getTypeParaConsulta(), campo.getUrlDinamica());
			filho.setCampoReferencia(campo);
			filho.setValorReferencia(id);
			String url = "/" + moduloStr + "/app/" + filho.getUrl() + "/paginar?nomeObjetoPai="
					+ nomeDoCampoPai(filho.getClasseModelo(), modelo.getClasseModelo()) + "&idObjetoPai=" + id;
			filho.setPaginate(montarTabela(filho, url, null, null));
			retorno.add(filho);
		}
		return retorno;
	}

	/* valor do campo estatico do modelo com esse nome, se houver */
	public Object obterCamposExtras(ModeloDinamico modelo, String nome) {
		try {
			Field field = modelo.getClasseModelo().getDeclaredField(nome);
			field.setAccessible(true);
			return field.get(null);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			return null;
		}
	}

	/**
	 * A non-null objeto is returned as is. Otherwise the object is loaded by id, and if none is
	 * found a BusinessException carries the model's not-found message.
	 */
	public Object retornarObjeto(ModeloDinamico modelo, Object objeto, Long id) throws BusinessException {
		if (objeto != null) {
			return objeto;
		}
		Object encontrado = dinamicoDao.obter(modelo.getClasseModelo(), id);
		if (encontrado == null) {
			throw new BusinessException(modelo.getMensagemNaoEncontrado());
		}
		return encontrado;
	}

	/**
	 * Same lookup as retornarObjeto, but it takes a bare class and fails with the fixed key
	 * "error.dinamico.nao.encontrado".
	 */
	public Object recuperar(Class<?> classe, Long id) throws DinamicoException {
		Object encontrado = dinamicoDao.obter(classe, id);
		if (encontrado == null) {
			throw new DinamicoException("error.dinamico.nao.encontrado");
		}
		return encontrado;
	}

	public void salvar(Object objeto) throws BusinessException {
		dinamicoDao.cadastrar(objeto);
	}

	public void salvarSemMerge(Object objeto) throws BusinessException {
		dinamicoDao.cadastrarSemMerge(objeto);
	}

	/**
	 * Returns whatever the DAO's atualizar returns, so callers should use that object rather than
	 * the one they passed in.
	 */
	public Object atualizar(Object objeto) throws BusinessException {
		return dinamicoDao.atualizar(objeto);
	}

	/**
	 * Loads the object first, so an unknown id throws BusinessException and the DAO's delete is
	 * never reached.
	 */
	public void apagar(ModeloDinamico modelo, Long id) throws BusinessException {
		dinamicoDao.apagarObject(retornarObjeto(modelo, null, id));
	}

	/* campos do formulario: os exibidos (sem @NaoExibir nem CADASTRO), limitados aos pedidos se o modelo limitar */
	private List<CampoDinamico> camposDoFormulario(ModeloDinamico modelo, Object objeto, Set<String> campos)
			throws ReflectionException {
		List<CampoDinamico> exibidos = new ArrayList<CampoDinamico>();
		for (CampoDinamico campo : montarCamposOrdenandoPorAnotacaoOrdem(modelo.getClasseModelo(), objeto, false,
				modelo.getUrl(), modelo.isLimitarCampos() ? campos : null)) {
			if (!campo.getField().isAnnotationPresent(NaoExibir.class) && !campo.isCampoDeCadastro()) {
				exibidos.add(campo);
			}
		}
		return exibidos;
	}

	/**
	 * Each field's creator renders that field with access to the DAO, and the pieces are joined in
	 * the sorted field order.
	 */
	private String montarHtml(List<CampoDinamico> campos) throws ReflectionException {
		StringBuilder html = new StringBuilder();
		for (CampoDinamico campo : campos) {
			html.append(campo.getCreator(dinamicoDao).create(campo));
		}
		return html.toString();
	}

	/* a tabela que o DataTables preenche a partir da url, uma coluna por campo listado */
	private String montarTabela(ModeloDinamico modelo, String url, List<Long> idsParaRemover, List<Long> idsSelecionados)
			throws ReflectionException {
		Tag cabecalho = new Tag("tr");
		// The header has one th per visible field: data-campo holds the field name, which links
		// the column to its data, and the text is the internationalized label.
		for (CampoDinamico campo : montarCamposOrdenandoPorAnotacaoOrdem(modelo.getClasseModelo(), null, false, modelo.getUrl(), null)) {
			if (campo.isVisivel()) {
				cabecalho.comConteudo(new Tag("th").comParametro("data-campo", campo.getFieldNome())
						.comConteudo(campo.getNomeInternacionalizado()));
			}
		}
		return new Tag("table")
				.comParametro("class", "table table-striped table-bordered dinamico-tabela")
				.comParametro("data-url", url)
				.comParametro("data-modelo", modelo.getUrl())
				.comParametro("data-multiple", String.valueOf(modelo.isMultiple()))
				.comParametro("data-ids-para-remover", juntar(idsParaRemover))
				.comParametro("data-ids-selecionados", juntar(idsSelecionados))
				.comConteudo(new Tag("thead").comConteudo(cabecalho))
				.comConteudo(new Tag("tbody").comConteudo(""))
				.process();
	}

	/**
	 * Returns the name of the first field, inherited ones included, whose type is exactly the
	 * parent class, or null when none is found.
	 */
	private static String nomeDoCampoPai(Class<?> filho, Class<?> pai) {
		for (Field field : ReflectionUtils.retornarTodosOsFieldsDa(filho)) {
			if (field.getType().equals(pai)) {
				return field.getName();
			}
		}
		return null;
	}

	private static String juntar(List<Long> ids) {
		return ids == null ? null : ids.stream().map(String::valueOf).collect(Collectors.joining(","));
	}
}
