/*
 * Backs form widgets that embed a runtime-described model inside another page. Its routes sit
 * under /dinamico/tags with low route priority, and each resolves the model name through
 * leitorService. preCadastrar, preEditar and prePesquisar render partial forms and a search
 * dialog. cadastrar saves or updates and answers with an Ajax message holding the object as JSON
 * and its id. pesquisar and selecionar return JSON for the search table and for the chosen rows.
 * Failures are sent as Ajax error keys, and a StackOverflowError is caught and reported under the
 * Gson error key.
 */
package controller;

import annotation.Public;

import br.com.caelum.vraptor.Consumes;
import br.com.caelum.vraptor.Get;
import br.com.caelum.vraptor.Path;
import br.com.caelum.vraptor.Post;
import br.com.fredericci.datatables.Page;
import br.com.fredericci.datatables.PageRequest;
import br.com.fredericci.datatables.converter.DataTable;

import com.google.common.collect.Sets;

import converter.PageRequestCustom;

import dao.DinamicoDao;

import dinamico.CampoDinamico;
import dinamico.LeitorDeClassesDinamicasService;
import dinamico.ModeloDinamico;
import dinamico.ModeloDinamicoImpl;
import dinamico.utils.ReflectionUtils;

import exception.BusinessException;
import exception.DinamicoException;
import exception.ReflectionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.inject.Inject;

import model.Entidade;

import org.apache.commons.lang.BooleanUtils;
import org.hibernate.criterion.Order;

import service.DinamicoService;

import tag.Group;
import tag.InputTag;

import utils.Atributo;
import utils.DinamicoPesquisarUtil;
import utils.GsonUtilsImpl;
import utils.HibernateUtil;
import utils.Sessao;

@br.com.caelum.vraptor.Controller
public class DinamicoControllerTags extends Controller {

	@Inject
	protected DinamicoService dinamicoService;
	@Inject 
	protected DinamicoDao dinamicoDao;
	@Inject
	protected LeitorDeClassesDinamicasService leitorService;
	@Inject
	protected Sessao sessao;
	
	/**
	 * Loads the parent record from modeloStr_Pai and id_Pai, then builds a form for modeloStr with
	 * the parent object. setLimitarCampos makes the form show only the fields named in
	 * campos_para_exibicao.
	 */
	@Get @Public @Path(value="/dinamico/tags", priority=Path.LOW)
	public void preCadastrar(String modeloStr, String modeloStr_Pai, Long id_Pai, String[] campos_para_exibicao) {
		
		ModeloDinamico modelo = null;
		try {
			Object objetoPai = leitorService.lerPropriedadeERetornarObjeto(dinamicoService, new ModeloDinamicoImpl(), modeloStr_Pai, id_Pai);
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			modelo.setLimitarCampos(true);
		
			// The field names are put into a set, so a name sent twice counts once.
			modelo.setForm(dinamicoService.montarFormulario(modelo, Sets.newHashSet(campos_para_exibicao), objetoPai));
			result.include("modeloDinamico", modelo);
			forwardToBase("dinamico", "preCadastrar");
		} catch (DinamicoException e) {
			addErrorAjaxI18("dinamico.exception");
		} catch (ReflectionException e) {
			addErrorAjaxI18("reflection.exception");
		} catch (BusinessException e) {
			addErrorAjaxI18(e.getMessage());
		} catch (StackOverflowError e) {
			addErrorAjaxI18("ajax.gson.error");
		}
	}

	/**
	 * Loads the record by id and builds an edit form limited to the requested fields.
	 */
	@Get @Public @Path(value="/dinamico/tags/editar", priority=Path.LOW)
	public void preEditar(String modeloStr, Long id, String[] campos_para_exibicao) {
		ModeloDinamico modelo = null;
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			modelo.formularioDeEdicao();
			modelo.setLimitarCampos(true);
			
			modelo.setForm(dinamicoService.montarFormulario(modelo, id, Sets.newHashSet(campos_para_exibicao)));
			result.include("modeloDinamico", modelo);
			forwardToBase("dinamico", "preEditar");
		} catch (DinamicoException e) {
			addErrorAjaxI18("dinamico.exception");
		} catch (ReflectionException e) {
			addErrorAjaxI18("reflection.exception");
		} catch (BusinessException e) {
			addErrorAjaxI18(e.getMessage());
		} catch (StackOverflowError e) {
			addErrorAjaxI18("ajax.gson.error");
		}
	}

	/**
	 * Each filter is "campo:valor". For example, "status:ATIVO" becomes Atributo("status",
	 * "ATIVO"), and "a:b:c" keeps only "a" and "b". An entry without a colon is dropped.
	 */
	@Get @Public @Path(value="/dinamico/tags/pesquisar", priority=Path.LOW)
	public void prePesquisar(String objeto, String multiple, List<String> filtros, List<Long> idsParaRemover, List<Long> idsSelecionados) {

		List<Atributo> atributosFiltros = new ArrayList<>();
		if (filtros != null && !filtros.isEmpty()) {
			for (String filtro : filtros) {
				String[] split = filtro.split(":");
				if (split.length > 1)
					atributosFiltros.add(new Atributo(split[0], split[1]));
			}
		}
		
		try {
			ModeloDinamico modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), objeto);
			// BooleanUtils.toBoolean reads "true", "on" or "yes" in any case as true, and null or
			// anything else as false.
			modelo.setMultiple(BooleanUtils.toBoolean(multiple));
			modelo.setFiltros(atributosFiltros);
			
			result.include("pesquisa", dinamicoService.montarPesquisa(modelo));
			// idsParaRemover and idsSelecionados are passed on, so the dialog can leave out
			// records and mark chosen ones.
			result.include("paginacao", dinamicoService.montarPaginate(modelo, true, idsParaRemover, idsSelecionados));
			result.include("modeloDinamico", modelo);
			forwardToBase("dinamico", "prePesquisar");
		} catch (DinamicoException e) {
			addErrorAjaxI18("dinamico.exception");
		} catch (ReflectionException e) {
			addErrorAjaxI18("reflection.exception");
		} catch (StackOverflowError e) {
			addErrorAjaxI18("ajax.gson.error");
		}
	}

	@Post @Public @Path(value="/dinamico/tags", priority=Path.LOW)
	public void cadastrar(String modeloStr, String metodoExibicao) {
		
		validator.onErrorSendBadRequest();
		
		ModeloDinamico modelo = null;
		List<String> retorno = new LinkedList<>();
		Object objeto = null;
		String mensagem = "";
		
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			objeto = montarObjeto(modelo, false);
			HibernateUtil.beginTransaction();
			
			// A non-null id means the record exists, so atualizar is used and its returned
			// instance replaces objeto. A null id inserts a new record with salvarSemMerge.
			if (((Entidade) objeto).getId() != null) {
				objeto = dinamicoService.atualizar(objeto);
				mensagem = modelo.getMensagemAtualizadoComSucesso();
				
			} else {
				dinamicoService.salvarSemMerge(objeto);
				mensagem = modelo.getMensagemAdicionadoComSucesso();
			}
			
			HibernateUtil.commit();
			
			Entidade entidade = (Entidade) objeto;
			// metodoExibicao names a method that is called by reflection on the saved object. Its
			// result, turned into a String, is the label sent back with the id.
			if (metodoExibicao != null) {
				String valorExibicao = String.valueOf(new ReflectionUtils().utilizandoMetodo(metodoExibicao).daClasse(objeto.getClass()).doObjeto(objeto).invocar());
				
				ResourceBundle bundle = ResourceBundle.getBundle("messages");
				if (bundle.containsKey(mensagem)) {
					retorno.add(bundle.getString(mensagem));
				}
				
				// The message carries the object as JSON, its id and the display label.
				addMessageAjaxI18(mensagem, new GsonUtilsImpl().padrao().toJson(objeto), String.valueOf(entidade.getId()), valorExibicao);
				
			} else {
				addMessageAjaxI18(mensagem, new GsonUtilsImpl().padrao().toJson(objeto), String.valueOf(entidade.getId()));
			}
		}catch (DinamicoException e) {
			addErrorAjaxI18("dinamico.exception");
		} catch (ReflectionException e) {
			addErrorAjaxI18("reflection.exception");
		} catch (IOException e) {
			addErrorAjaxI18("reflection.exception");
		} catch (BusinessException e) {
			addErrorAjaxI18(e.getMessage());
		} catch (StackOverflowError e) {
			addErrorAjaxI18("ajax.gson.error");
		}
	}
	
	/**
	 * Same query as the paginated listing, but ordered by id ascending and without parent or
	 * exclusion parameters.
	 */
	@Get @Public @Path(value="/dinamico/tags/pesquisar/resultados", priority=Path.LOW)
	public void pesquisar(PageRequest pageRequest, String objeto, String atributos) {
		
		Page<?> listPages = null;
		List<CampoDinamico> campos = null;
		ModeloDinamico modelo = null;
		Object pesquisa = null;
		
		try {
			
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), objeto);
			pesquisa = montarObjeto(modelo, true);
			campos = dinamicoService.retornarCampos(modelo, pesquisa, null, true);
			
			PageRequestCustom pageRequestCustom = addParametersToSearch(pageRequest);
			
			listPages = dinamicoDao.criarConsulta(modelo.getClasseModelo())
					.comPageRequest(pageRequestCustom)
					.ordenandoPor(Order.asc("id"))
					.comCampos(campos)
					.paginate();
			
			DataTable dataTable = new DataTable(listPages);
			String retorno = new GsonUtilsImpl().padrao().toJson(dataTable);			
			addReturnJson(retorno);
			
		} catch (DinamicoException e) {
			addErrorAjaxI18("dinamico.exception");
			return;
		} catch (ReflectionException e) {
			addErrorAjaxI18("reflection.exception");
			return;
		} catch (IOException e) {
			addErrorAjaxI18("reflection.exception");
			return;
		} catch (BusinessException e) {
			addErrorAjaxI18(e.getMessage());
			return;
		} catch (StackOverflowError e) {
			addErrorAjaxI18("ajax.gson.error");
			return;
		}
	}
	
	/**
	 * Loads each id in order and pairs it with the label returned by metodoExibicao. The list is
	 * returned as JSON in the order of ids.
	 */
	@Get @Public @Path(value="/dinamico/tags/selecionar", priority=Path.LOW)
	public void selecionar(String modeloStr, String metodoExibicao, List<Long> ids) {
		try {
			List<DinamicoPesquisarUtil> retorno = new LinkedList<>();
			ModeloDinamico modeloDinamico = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			
			for (Long id : ids) {
				Object objetoSelecionado = dinamicoService.recuperar(modeloDinamico.getClasseModelo(), id);
				String valorExibicao = String.valueOf(new ReflectionUtils().utilizandoMetodo(metodoExibicao).daClasse(objetoSelecionado.getClass()).doObjeto(objetoSelecionado).invocar());
				
				retorno.add(new DinamicoPesquisarUtil(id, valorExibicao, objetoSelecionado));
			}
			addReturnJson(new GsonUtilsImpl().padrao().toJson(retorno));
		} catch (DinamicoException e) {
			addErrorAjaxI18("dinamico.exception");
		} catch (ReflectionException e) {
			addErrorAjaxI18("reflection.exception");
		} catch (StackOverflowError e) {
			addErrorAjaxI18("ajax.gson.error");
		}
	}
	
	/**
	 * Receives a JSON list of InputTag. Each tag gets the CSS class "campo" and is wrapped in a
	 * Group labelled with its name. The HTML pieces are joined, sent to the view and also
	 * returned.
	 */
	@Consumes("application/json")
	@Public @Path(value="/dinamico/tags/gerarFormulario", priority=Path.LOW)
	public String geraForm(List<InputTag> tags) {
		String retorno = "";
		for (InputTag inputTag : tags) {
			inputTag.setCss_class("campo");
			
			Group group = new Group();
			group.setLabel(inputTag.getName());
			group.setContent(inputTag.toString());
			retorno += group.toString();
			
		}
		result.include("retorno", retorno);
		forwardToBase("dinamico", "geraForm");
		return retorno;
	}
}
