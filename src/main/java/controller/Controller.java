/*
 * Base class for VRaptor controllers that shares the injected request, response, Result and
 * Validator with a set of helpers built on them. Message helpers either put text into the view
 * model, register validator errors that trigger a redirect or forward to ErrorController, or
 * serialize a small JSON body for Ajax calls. Keys are looked up in the "messages" bundle, and a
 * key with no entry is used as literal text. Other helpers read DataTables paging and sorting
 * parameters, build a model instance from request parameters by reflection, and publish pagination
 * flags to the view.
 */
package controller;

import br.com.caelum.vraptor.Result;
import br.com.caelum.vraptor.environment.Environment;
import br.com.caelum.vraptor.observer.upload.MultipartConfig;
import br.com.caelum.vraptor.observer.upload.UploadedFile;
import br.com.caelum.vraptor.validator.I18nMessage;
import br.com.caelum.vraptor.validator.SimpleMessage;
import br.com.caelum.vraptor.validator.Validator;
import br.com.caelum.vraptor.view.Results;
import br.com.fredericci.datatables.PageRequest;

import converter.PageRequestCustom;

import dao.DinamicoDao;

import dinamico.CampoDinamico;
import dinamico.ModeloDinamico;
import dinamico.utils.ReflectionUtils;

import exception.DinamicoException;
import exception.ReflectionException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import model.Arquivo;
import model.Imagem;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

import utils.DateUtils;

public class Controller {

	/**
	 * These are per-request collaborators. Every helper below writes through result, validator or
	 * response, so all of them depend on injection having happened.
	 */
	@Inject protected Result result;
	@Inject protected Validator validator;
	@Inject protected HttpServletRequest request;
	@Inject protected HttpServletResponse response;
	@Inject protected Environment environment;
	@Inject protected MultipartConfig config;
    @Inject protected DinamicoDao dinamicoDao;
	
	/**
	 * The bundle is loaded from base name "messages" for the default locale. Every *I18 helper and
	 * convertI18N looks keys up here.
	 */
	protected ResourceBundle bundle = ResourceBundle.getBundle("messages");
	/**
	 * The logger category is always Controller, even when the code runs in a subclass.
	 */
	protected Logger logger = Logger.getLogger(Controller.class);
	
	protected void addMessage(final String message){
		result.include("message", message);
	}
    protected void addMessageI18(final String chave) {
        this.result.include("message", this.convertI18N(chave));
	}
	
	/**
	 * This only sets a view attribute and does not touch the validator, so it never causes a
	 * redirect or forward.
	 */
	protected void addError(final String error){
		result.include("error", error);
	}
	/**
	 * Unlike the other I18 helpers, this registers an I18nMessage on the validator. The key is
	 * resolved by VRaptor's message handling, not by convertI18N.
	 */
	protected void addErrorI18(final String chave) {
        this.validator.add(new I18nMessage("error", chave));
	}
	
	protected void addAlert(final String alert){
		result.include("alert", alert);
	}
	protected void addAlertI18(final String chave) {
        this.result.include("alert", this.convertI18N(chave));
	}
	/**
	 * The JSON body is an array whose first element is a map with "category" and "message". A
	 * second element holding the arguments is added only when there are any. For example, ("x", 5)
	 * with no bundle entry gives [{"category":"error","message":"x"},[5]].
	 */
	protected void addErrorAjaxI18(final String chave, Object ... argumentos) {
		HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
		hashMap.put("category", "error");
        hashMap.put("message", this.convertI18N(chave));
		
		List<Object> retorno = new ArrayList<Object>();
		retorno.add(hashMap);
		if (argumentos.length > 0) {
			retorno.add(Arrays.asList(argumentos));
		}

		// The status is set before serializing because serialize writes the body.
		result.use(Results.http()).setStatusCode(400);

		result.use(Results.json()).withoutRoot().from(retorno).serialize();
	}
	
	/**
	 * This has the same body shape as addErrorAjaxI18, with category "alert" and status 200.
	 */
	protected void addAlertAjaxI18(final String chave, Object ... argumentos) {
		HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
		hashMap.put("category", "alert");
        hashMap.put("message", this.convertI18N(chave));
		
		List<Object> retorno = new ArrayList<Object>();
		retorno.add(hashMap);
		if (argumentos.length > 0) {
			retorno.add(Arrays.asList(argumentos));
		}
		result.use(Results.http()).setStatusCode(200);

		result.use(Results.json()).withoutRoot().from(retorno).serialize();
	}
	
	/**
	 * This has the same body shape as addErrorAjaxI18, with category "message" and status 200.
	 */
	protected void addMessageAjaxI18(final String chave, Object ... argumentos) {
		HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
		hashMap.put("category", "message");
        hashMap.put("message", this.convertI18N(chave));
		
		List<Object> retorno = new ArrayList<Object>();
		retorno.add(hashMap);
		if (argumentos.length > 0) {
			retorno.add(Arrays.asList(argumentos));
		}
		result.use(Results.http()).setStatusCode(200);

		result.use(Results.json()).withoutRoot().from(retorno).serialize();
	}
	
	protected void addLogAndSendToErrorPage(final Exception e, final String controller, final String method,
			final Object... objects) {
        // onErrorRedirectTo acts only when the validator already holds errors, so adding this
        // message first is what makes the redirect happen. VRaptor then interrupts the current
        // action.
        this.addValidationErrorI18("could.not.save.data");
		validator.onErrorRedirectTo(ErrorController.class).error(e, controller, method, objects);
	}
	
	protected void addLogAndSendToPageError(final Exception e) {
        this.addValidationErrorI18("could.not.save.data");
		logger.error("Nao foi possivel salvar os dados!", e);
		// This forwards instead of redirecting, so the same request, including its validation
		// messages, reaches ErrorController.error().
		validator.onErrorForwardTo(ErrorController.class).error();
	}

    /**
     * The message is used literally, both for the validation error and for the log entry.
     */
    protected void addLogAndSendToErrorPage(final Exception e, final String message) {
        this.addValidationError(message);
		logger.error(message, e);
		validator.onErrorForwardTo(ErrorController.class).error();
	}
	
	protected void addLogAndSendToErrorPageI18(final Exception e, final String message) {
        this.addValidationErrorI18(message);
        // The translated text goes to the validator, but the log records the raw key.
        this.logger.error(message, e);
        this.validator.onErrorForwardTo(ErrorController.class).error();
	}
	
	/**
	 * Each key is translated on its own. A key missing from the bundle is added as its own literal
	 * text.
	 */
	protected void addValidationErrorI18(final String... errors) {
        for (final String error : errors) {
            this.addValidationError(this.convertI18N(error));
		}
	}
	
	protected void addValidationError(final String... errors) {
		for (final String error : errors) {
			this.validator.add(new SimpleMessage("error", error));
		}
	}
	
	/**
	 * The string is written raw to the servlet writer as application/json. Calling result.use
	 * marks the response as handled so VRaptor does not render a default page. If writing fails,
	 * the caller gets the 400 error JSON instead.
	 */
	protected void addReturnJson(final String retorno) {
		try {
			response.setContentType("application/json");
			response.getWriter().write(retorno);
			result.use(Results.http()).setStatusCode(200);
			result.use(Results.json());

		} catch (final IOException e) {
			logger.error("Erro ao pesquisar objeto dinamico!", e);
            this.addErrorAjaxI18("Erro ao pesquisar objeto dinamico!");
		}
	}
    protected void addReturnJsonI18(final String chave) {
        String text = chave;
        if (this.bundle.containsKey(chave)) {
            text = this.bundle.getString(chave);
        }
        this.addReturnJson(text);
    }
	
	/**
	 * The text is serialized under the alias "retorno". For example, "ok" gives {"retorno":"ok"}.
	 */
	protected void addReturnStringJson(final String chave) {
		result.use(Results.http()).setStatusCode(200);
		result.use(Results.json()).from(chave, "retorno").serialize();
	}
    protected void addReturnStringJsonI18(final String chave) {
        String text = chave;
        if (this.bundle.containsKey(chave)) {
            text = this.bundle.getString(chave);
        }
        this.result.use(Results.http()).setStatusCode(200);
        this.result.use(Results.json()).from(text, "retorno").serialize();
    }
	
    /**
     * This returns the bundle text when the key exists, and otherwise the key unchanged. That
     * fallback lets the helpers above accept either keys or literal messages.
     */
    protected String convertI18N(final String chave) {
        String text = chave;
        if (this.bundle.containsKey(chave)) {
            text = this.bundle.getString(chave);
        }
        return text;
    }
	
	/**
	 * The raw text goes out as text/plain with status 200. A write failure is only logged.
	 */
	protected void addReturnJsonP(final String retorno) {
		try {
			response.setContentType("text/plain");
			response.getWriter().write(retorno);
			result.use(Results.status()).ok();
		} catch (final IOException e) {
			logger.error("Could not mount error JSON");
		}
	}
	
	protected void addTitle(final String title){
		this.addTitle(title, null);
	}
	
	/**
	 * A null subtitle leaves "subtitle" out of the view.
	 */
	protected void addTitle(final String title, final String subtitle){
		result.include("title", title);
		if(subtitle != null) {
			result.include("subtitle", subtitle);
		}
	}
	
	/**
	 * This collects each named request parameter, then reads legacy DataTables parameters to add
	 * "order" and "orderDir". Example: iColumns=3, mDataProp_0..2 = id,nome,data, iSortingCols=1,
	 * iSortCol_0=1, bSortable_1=true and sSortDir_0=asc give order=nome and orderDir=asc. A named
	 * parameter called "order" or "orderDir" is overwritten when sorting applies.
	 */
	protected PageRequestCustom addParametersToSearch(final PageRequest pageRequest, final String... params) {
		final Map<String, String> mapString = new HashMap<String, String>();
		for (String parametro : params) {
			mapString.put(parametro, request.getParameter(parametro));
		}

		final List<String> colunas = new ArrayList<String>();
		try {
			// The column count is capped by the number of request parameters, so a huge iColumns
			// cannot drive a long loop.
			final int columnsCount = Math.min(Integer.parseInt(request.getParameter("iColumns")),
					request.getParameterMap().size());
			for (int i = 0; i < columnsCount; i++) {
				colunas.add(request.getParameter("mDataProp_" + i));
			}

			final int sortableColumnsCount = Integer.parseInt(request.getParameter("iSortingCols"));
			// Sorting is applied only for exactly one sort column. Multi-column sorts are ignored.
			if (sortableColumnsCount == 1) {
				final int columnId = Integer.parseInt(request.getParameter("iSortCol_0"));
				final boolean isColumnSortable = Boolean.valueOf(request.getParameter("bSortable_" + columnId));
				// The index must name a collected column and be flagged sortable. Otherwise no
				// ordering is added.
				if (isColumnSortable && columnId >= 0 && columnId < colunas.size()) {
					mapString.put("order", colunas.get(columnId));
					mapString.put("orderDir", request.getParameter("sSortDir_0"));
				}
			}
		} catch (NumberFormatException e) {
		}

		return new PageRequestCustom(pageRequest, mapString);
	}
	
	/**
	 * Same logic as the overload above, without extra named parameters. Here a parse failure is
	 * printed rather than silently ignored.
	 */
	protected PageRequestCustom addParametersToSearch(final PageRequest pageRequest){
		final Map<String, String> mapString = new HashMap<String, String>();
		
		final List<String> colunas = new ArrayList<String>();
		try {
			final int columnsCount = Math.min(Integer.parseInt(request.getParameter("iColumns")),
					request.getParameterMap().size());
			for (int i = 0; i < columnsCount; i++) {
				colunas.add(request.getParameter("mDataProp_" + i));
			}

			final int sortableColumnsCount = Integer.parseInt(request.getParameter("iSortingCols"));
			if (sortableColumnsCount == 1) {
				final int columnId = Integer.parseInt(request.getParameter("iSortCol_0"));
				final boolean isColumnSortable = Boolean.valueOf(request.getParameter("bSortable_" + columnId));
				if (isColumnSortable && columnId >= 0 && columnId < colunas.size()) {
					mapString.put("order", colunas.get(columnId));
					mapString.put("orderDir", request.getParameter("sSortDir_0"));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return new PageRequestCustom(pageRequest, mapString);
	}

    /**
     * This creates a new model instance and fills each field from the request through its setter.
     * When pesquisa is true, only fields marked for search are filled. Registration-only fields
     * and unneeded fields are always skipped. Conversion and setter failures become
     * ReflectionException, while a bad enum name throws IllegalArgumentException out of this
     * method.
     */
    protected Object montarObjeto(final ModeloDinamico modelo, final Boolean pesquisa) throws IOException,
            ReflectionException, DinamicoException {
        final List<Field> fields = ReflectionUtils.retornarTodosOsFieldsDa(modelo.getClasseModelo());
        final Object instancia = modelo.newInstance();
		for (final Field field : fields) {
            final CampoDinamico campo = new CampoDinamico(modelo.getClasseModelo(), field, modelo.getUrl());
            if (((pesquisa) && (!campo.isPesquisa())) || campo.isCampoDeCadastro() || campo.ehFieldDesnecessario()) {
				continue;
			}
			final String nomeDoParametro = campo.getNome();
            final String metodo = campo.retornarMetodoSetDoField();
			Object value = request.getParameter(nomeDoParametro);
            // An object field with no direct parameter is read differently. A list collects every
            // parameter whose name starts with the field name, such as "tags[0]" and "tags[1]". A
            // single reference reads "<name>.id".
            if ((value == null) && campo.isObjeto()) {
                if (campo.isList()) {
                    try {
                        final List<String> values = new ArrayList<String>();
                        final Enumeration<String> names = request.getParameterNames();
                        while (names.hasMoreElements()) {
                            final String element = names.nextElement();
                            if (element.startsWith(nomeDoParametro)) {
                                values.add(request.getParameter(element));
                            }
                        }
                        value = values;
                    } catch (final Exception e) {
                    }
                } else {
                    value = request.getParameter(nomeDoParametro + ".id");
                }
            }
            // An absent boolean parameter, like an unchecked checkbox that sends nothing, becomes
            // false.
            if (campo.isBoolean() && (value == null)) {
                value = false;
            }
            // An empty value is applied only to String fields. Other fields with an empty
            // parameter keep the instance's default.
            if ((value != null) && (campo.isString() || !(value.toString().isEmpty()))) {
                if (!campo.isArquivo() && !campo.isImagem()) {
                    if (campo.isBoolean()) {
                        // Only "on", which is the HTML checkbox default, or "true" count as true.
                        value = value.toString().equals("on") || value.toString().equals("true");
                    } else if (campo.isDate()) {
                        value = DateUtils.stringToDate(value.toString());
                    } else if (campo.isTime()) {
                        value = DateUtils.stringToTime(value.toString());
                    } else if (campo.isDateTime()) {
                        value = DateUtils.stringToDateTime(value.toString());
                    } else if (campo.isEnumerated()) {
                        // The text must match an enum constant name exactly.
                        value = Enum.valueOf((Class) campo.getField().getType(), value.toString());
                    } else if (campo.isObjeto()) {
                        if (campo.isList()) {
                            final List<Object> list = new ArrayList<Object>();
                            for (final String id : (List<String>) value) {
                                try {
                                    @SuppressWarnings("rawtypes")
                                    final ParameterizedType type = (ParameterizedType) campo.getField()
                                            .getGenericType();
                                    // The element type comes from the list's generic parameter.
                                    // Each id is loaded through dinamicoDao, and a non-numeric id
                                    // ends in ReflectionException.
                                    final Type classe = type.getActualTypeArguments()[0];
                                    final Object objeto = dinamicoDao.getObject(Long.valueOf(id), (Class<?>) classe);
                                    list.add(objeto);
                                } catch (final Exception e) {
                                    throw new ReflectionException("error.reflection.invoke.controller");
                                }
                            }
                            value = list;
                        } else {
                            try {
                                value = dinamicoDao.getObject(Long.valueOf(value.toString()),
                                        (Class<?>) campo.getField().getGenericType());
                            } catch (final Exception e) {
                                throw new ReflectionException("error.reflection.invoke.controller");
                            }
                        }
                    } else {
                        try {
                            // Any other type is built through its String constructor, for example
                            // a Long field with "42" becomes new Long("42"). A type with no such
                            // constructor raises ReflectionException.
                            value = Class.forName(field.getType().getCanonicalName()).getConstructor(String.class)
                                    .newInstance(value);
                        } catch (final Exception e) {
                            throw new ReflectionException("error.dinamico.instance.controller");
                        }
                    }
                } else {
                    // An upload is read from a request attribute with the parameter's name. If
                    // there is none, the field is left untouched.
                    final UploadedFile file = (UploadedFile) request.getAttribute(nomeDoParametro);
                    if (file == null) {
                        continue;
                    }
                    if (campo.isArquivo()) {
                        final Arquivo arquivo = new Arquivo();
                        arquivo.setUrl(file.getFileName());
                        arquivo.setArquivo(file.getFile());
                        value = arquivo;
                    }
                    if (campo.isImagem()) {
                        final Imagem imagem = new Imagem();
                        imagem.setUrl(file.getFileName());
                        imagem.setImagem(file.getFile());
                        value = imagem;
                    }
                }
                try {
                    // The setter is looked up by name with the field's exact declared type as its
                    // parameter, so a setter with a different parameter type is not found.
                    modelo.getClasseModelo().getMethod(metodo, field.getType()).invoke(instancia, value);
                } catch (final Exception e) {
                    throw new ReflectionException("error.dinamico.instance.controller");
                }
            }
		}
		return instancia;
	}

	protected ServletFileUpload createServletFileUpload(MultipartConfig config) {
		// Uploaded items up to 10 × 1024 = 10240 bytes stay in memory. Larger ones are stored in
		// the configured directory.
		FileItemFactory factory = new DiskFileItemFactory(10 * 1024, config.getDirectory());
		return new ServletFileUpload(factory);
	}
	
	/**
	 * A missing or empty parameter yields 1. Non-numeric text throws NumberFormatException, for
	 * example "page=3" gives 3 and "page=" gives 1.
	 */
	protected Integer getValueInteger(final String parameter) {
		return ((request.getParameter(parameter) != null) && (!request.getParameter(parameter).isEmpty())) ? Integer.parseInt(request.getParameter(parameter))
				: 1;
	}

	public Object getAttribute(String nome) {
		// getSession() creates a session when none exists, so these accessors always act on a
		// session.
		return request.getSession().getAttribute(nome);
	}
	
	public void setAttribute(String nome, Object value) {
		request.getSession().setAttribute(nome, value);
	}
	
	protected String getValue(final String parameter) {
		return request.getParameter(parameter);
	}

	/**
	 * Adiciona ao result informacoes para paginacao
	 * 
	 * @param lista
	 * @param page
	 * @param paginacao
	 */
	protected void updatePage(List<? extends Object> lista, Integer page, Integer paginacao) {
		// The count is taken before nulls are removed at the end, so it includes null entries.
		result.include("qtdResult", lista.size());

		// hasStart is true for any page other than null, 0 or 1.
		boolean temInicio = ((page != null) && (page != 0) && (page != 1));
		result.include("hasStart", temInicio);

		// A page of 0 counts as 1. For example, page 2 with paginacao 10 gives hasEnd true for 20
		// items and false for 15. paginacao must be non-null whenever page is.
		boolean temFim = (page != null) && ((((page == 0) ? 1 : page) * paginacao) <= lista.size());
		result.include("hasEnd", temFim);

		// A null or 0 page counts as 1, so it yields next 2 and previous 0.
		result.include("next", (((page == null) || (page == 0)) ? 1 : page) + 1);
		result.include("previous", (((page == null) || (page == 0)) ? 1 : page) - 1);

		/* Remover elementos nulos da lista */
		lista.removeAll(Collections.singleton(null));
	}
	
	protected void updatePage(List<? extends Object> lista, Integer page, Integer paginacao, String parametro) {
		updatePage(lista, page, paginacao);
		result.include("parameter", parametro);
	}

	/**
	 * getRequestURL excludes the query string.
	 */
	protected String getRequestUrl() {
		StringBuffer urlRequestBuffer = this.request.getRequestURL();
		return urlRequestBuffer.toString();
	}
	
	/**
	 * For example, ("cliente", "lista") forwards to /WEB-INF/jspBase/cliente/lista.jsp.
	 */
	protected void forwardToBase(final String controller, final String method) {
		result.forwardTo("/WEB-INF/jspBase" + "/" + controller + "/" + method + ".jsp");
	}
}
