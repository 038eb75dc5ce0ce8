/*
 * Serves create, edit, view, delete and list pages for models that are described at runtime and
 * addressed as /{moduloStr}/app/{modeloStr}. Each action first resolves modeloStr through
 * leitorService into a ModeloDinamico. It then asks dinamicoService to build a form, view or
 * listing from it, and forwards to the shared dinamico views. Write actions call the service
 * between HibernateUtil.beginTransaction and commit, and roll back in every catch. Validation
 * errors forward back to novo or editar with the submitted object, so the form shows what was
 * typed. Business errors redirect to listar.
 */
package controller;

import annotation.Public;

import br.com.caelum.vraptor.Get;
import br.com.caelum.vraptor.Post;
import br.com.fredericci.datatables.Page;
import br.com.fredericci.datatables.PageRequest;
import br.com.fredericci.datatables.converter.DataTable;

import converter.PageRequestCustom;

import dao.DinamicoDao;
import dao.HibernateDao;

import dinamico.CampoDinamico;
import dinamico.LeitorDeClassesDinamicasService;
import dinamico.ModeloDinamico;
import dinamico.ModeloDinamicoImpl;

import exception.BusinessException;
import exception.DinamicoException;
import exception.ReflectionException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import model.Dinamico;
import model.Entidade;

import org.hibernate.HibernateException;
import org.hibernate.criterion.Restrictions;

import service.DinamicoService;

import utils.GsonUtilsImpl;
import utils.HibernateUtil;
import utils.Sessao;

/**
 * Nao deve ser anotado com Resource
 */
public abstract class DinamicoController extends Controller {

	@Inject
	protected DinamicoService dinamicoService;
	@Inject 
	protected DinamicoDao dinamicoDao;
	@Inject
	protected LeitorDeClassesDinamicasService leitorService;
	@Inject
	protected Sessao sessao;
	
	/**
	 * objeto is null on a plain visit and is the unsaved submitted object when adicionar forwards
	 * here after failed validation, so montarFormulario can refill the form from it.
	 */
	@Public @Get("/{moduloStr}/app/{modeloStr}/novo")
	public void novo(String modeloStr, Object objeto, String moduloStr) {

		ModeloDinamico modelo = null;
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			
			modelo.setForm(dinamicoService.montarFormulario(modelo, objeto));
			
			result.include("modeloDinamico", modelo);
			forwardToBase("dinamico", "novo");
		} catch (DinamicoException e) {
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (ReflectionException e) {
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (BusinessException e) {
			addValidationErrorI18(e.getMessage());
			// A BusinessException is shown as a validation message on the listing page instead of
			// the error page.
			validator.onErrorRedirectTo(this).listar(modeloStr, moduloStr);
		}
	}
	
	@Public @Post("/{moduloStr}/app/{modeloStr}")
	public void adicionar(String modeloStr, String moduloStr) {
		
		ModeloDinamico modelo = null;
		Object objetoParaSalvar = null;
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			// Builds the entity from the request parameters for this model; paginate calls the
			// same method with true to build a search object.
			objetoParaSalvar = montarObjeto(modelo, false);

			validator.validate(objetoParaSalvar);
			// When validate recorded errors, this stops the action and forwards to novo with the
			// object, so no transaction is opened; without errors it does nothing.
			validator.onErrorForwardTo(this).novo(modeloStr, objetoParaSalvar, moduloStr);

			// The save runs only between begin and commit; any caught exception below rolls this
			// transaction back.
			HibernateUtil.beginTransaction();
			dinamicoService.salvar(objetoParaSalvar);
			HibernateUtil.commit();
		} catch (DinamicoException | ReflectionException | IOException e) {
			HibernateUtil.rollback();
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (HibernateException e) {
			HibernateUtil.rollback();
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (BusinessException e) {
			HibernateUtil.rollback();
			addValidationErrorI18(e.getMessage());
			validator.onErrorRedirectTo(this).listar(modeloStr, moduloStr);
		}
		// Runs after the try as well as after it, and redirecionar then picks the next page from
		// the quandoCadastrar parameter.
		addMessageI18(modelo.getMensagemAdicionadoComSucesso());
		redirecionar(modeloStr, moduloStr, objetoParaSalvar);
	}

	/**
	 * objeto is filled when atualizar forwards back after failed validation; otherwise the record
	 * is loaded by id.
	 */
	@Public @Get("/{moduloStr}/app/{modeloStr}/{id}/editar")
	public void editar(String modeloStr, Long id, Object objeto, String moduloStr) {
		
		ModeloDinamico modelo = null;
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			// Switches the model into edit mode before the form is built, so the form is built for
			// editing.
			modelo.formularioDeEdicao();
			
			modelo.setForm(dinamicoService.montarFormulario(modelo, objeto, id));
			// Extra registration fields depend on the record id and the module.
			modelo.setCamposCadastro(dinamicoService.montarCamposExtraDeCadastro(modelo, id, moduloStr));
			
			result.include("modeloDinamico", modelo);	
			// The view receives the record separately from the model, taken from objeto or loaded
			// by id.
			result.include("objeto", dinamicoService.retornarObjeto(modelo, objeto, id));
			
			forwardToBase("dinamico", "editar");
		} catch (DinamicoException e) {
			addValidationErrorI18(e.getMessage());	//Add erro i18
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (ReflectionException e) {
			addValidationErrorI18(e.getMessage());	//Add erro i18
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (BusinessException e) {
			addValidationErrorI18(e.getMessage());
			validator.onErrorRedirectTo(this).listar(modeloStr, moduloStr);
		}
	}

	@Public @Post("/{moduloStr}/app/{modeloStr}/atualizar")
	public void atualizar(String modeloStr, String moduloStr) {
		
		ModeloDinamico modelo = null;
		Object objetoParaSalvar = null;
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			objetoParaSalvar = montarObjeto(modelo, false);

			validator.validate(objetoParaSalvar);
			// The id comes from the bound object, so the model class must extend Entidade or this
			// cast fails.
			validator.onErrorForwardTo(this).editar(modeloStr, ((Entidade) objetoParaSalvar).getId(), objetoParaSalvar, moduloStr);

			HibernateUtil.beginTransaction();
			dinamicoService.atualizar(objetoParaSalvar);
			HibernateUtil.commit();
		} catch (DinamicoException | ReflectionException e) {
			HibernateUtil.rollback();
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (HibernateException e) {
			HibernateUtil.rollback();
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (BusinessException | IOException e) {
			HibernateUtil.rollback();
			addValidationErrorI18(e.getMessage());
			validator.onErrorRedirectTo(this).listar(modeloStr, moduloStr);
		}
		addMessageI18(modelo.getMensagemAtualizadoComSucesso());
		redirecionar(modeloStr, moduloStr, objetoParaSalvar);
	}

	/**
	 * Answers with Ajax messages, not pages; each catch returns early so the success message is
	 * sent only after a commit.
	 */
	@Public @Get("/{moduloStr}/app/{modeloStr}/{id}/apagar")
	public void apagar(String modeloStr, Long id, String moduloStr) {

		ModeloDinamico modelo = null;
		
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			HibernateUtil.beginTransaction();
			dinamicoService.apagar(modelo, id);
			HibernateUtil.commit();
		} catch (DinamicoException e) {
			HibernateUtil.rollback();
			addErrorAjaxI18(e.getMessage());
			return;
		} catch (HibernateException e) {
			HibernateUtil.rollback();
			// A Hibernate failure reports the model's own delete-error message instead of the
			// exception text.
			addErrorAjaxI18(modelo.getMensagemExcluidoComErro());
			return;
		} catch (BusinessException e) {
			HibernateUtil.rollback();
			addErrorAjaxI18(e.getMessage());
			return;
		}
		
		addMessageAjaxI18(modelo.getMensagemExcluidoComSucesso());
	}

	@Public @Get("/{moduloStr}/app/{modeloStr}")
	public void listar(String modeloStr, String moduloStr) {
		
		try {
			ModeloDinamico modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			// Passing false here and true in DinamicoControllerTags selects a different paginate
			// setup for the same model.
			modelo.setPaginate(dinamicoService.montarPaginate(modelo, false));
			modelo.setPesquisa(dinamicoService.montarPesquisa(modelo));

			result.include("modeloDinamico", modelo);
			// Extra buttons are read from the model under the key botoesExtras.
			result.include("botoesExtras", dinamicoService.obterCamposExtras(modelo, "botoesExtras"));
			
			forwardToBase("dinamico", "listar");
		} catch (DinamicoException | ReflectionException e) {
			addLogAndSendToErrorPageI18(e, e.getMessage());
		}
	}

	/**
	 * Data endpoint for the DataTables listing: builds a search object from the request, turns it
	 * into field filters and returns one page as JSON. Errors while reading the model return an
	 * Ajax error and no page.
	 */
	@Public @Get("/{moduloStr}/app/{modeloStr}/paginar")
	public void paginate(PageRequest pageRequest, String modeloStr, String moduloStr, List<Long> idsParaRemover) {
		
		ModeloDinamico modelo = null;
		Object pesquisa = null;
		List<CampoDinamico> campos = null;
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			pesquisa = montarObjeto(modelo, true);
			campos = dinamicoService.retornarCampos(modelo, pesquisa, null, true);
		} catch (DinamicoException | IOException | ReflectionException | BusinessException e) {
			addErrorAjaxI18(e.getMessage());
			return;
		}
		
		// The page request also receives the parameters named idObjetoPai and nomeObjetoPai, so a
		// listing can be limited to one parent record.
		PageRequestCustom pageRequestCustom = addParametersToSearch(pageRequest, "idObjetoPai", "nomeObjetoPai");
		HibernateDao<Dinamico> dao = dinamicoDao.criarConsulta(modelo.getClasseModelo()).comPageRequest(pageRequestCustom);
		
		// Example: idsParaRemover [3, 7] adds the restriction NOT id IN (3, 7) to the field
		// filters. A null or empty list applies only the filters.
		if (idsParaRemover != null && !idsParaRemover.isEmpty()) {
			dao.comCampos(campos, Restrictions.not(Restrictions.in("id", idsParaRemover)));
		} else {
			dao.comCampos(campos);
		}
		Page<?> listPages = dao.paginate();
		
		DataTable dataTable = new DataTable(listPages);
		String retorno = new GsonUtilsImpl().padrao().toJson(dataTable);
		
		addReturnJson(retorno);
	}

	/**
	 * objeto and id are both passed to montarVisualizacao, and objeto is also stored on the model
	 * for the view.
	 */
	@Public @Get("/{moduloStr}/app/{modeloStr}/{id}")
	public void visualizar(String modeloStr, Long id, Object objeto, String moduloStr) {
		
		ModeloDinamico modelo = null;
		try {
			modelo = leitorService.lerPropriedadeERetornarClasse(new ModeloDinamicoImpl(), modeloStr);
			
			modelo.setCampos(dinamicoService.montarVisualizacao(modelo, objeto, id));
			modelo.setObjeto(objeto);
			
			result.include("modeloDinamico", modelo);
			forwardToBase("dinamico", "visualizar");
		} catch (DinamicoException e) {
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (ReflectionException e) {
			addLogAndSendToErrorPageI18(e, e.getMessage());
		} catch (BusinessException e) {
			addValidationErrorI18(e.getMessage());
			validator.onErrorRedirectTo(this).listar(modeloStr, moduloStr);
		}
	}
	
	/**
	 * Chooses where to go after a successful save, based on the request parameter quandoCadastrar.
	 */
	private void redirecionar(String modeloStr, String moduloStr, Object objeto) {
		// String.valueOf turns a missing parameter into the text "null". That text matches neither
		// option, so the method falls through to listar.
		String quandoCadastrar = String.valueOf(request.getParameter("quandoCadastrar"));
		
		if (quandoCadastrar != null) {
			if (quandoCadastrar.equals("irParaEdicao")) {
				// Redirects to editar with a null id and the saved object.
				result.redirectTo(this).editar(modeloStr, null, objeto, moduloStr);
				return;

			} else if (quandoCadastrar.equals("irParaNovo")) {
				result.redirectTo(this).novo(modeloStr, null, moduloStr);
				return;
			}
		}

		result.redirectTo(this).listar(modeloStr, moduloStr);
	}

}
