/*
 * Test harness that fills a controller's fields the way the application would. Mock result,
 * validator and response objects stand in for the real ones, along with the test database DAO and
 * a proxy request. The proxy answers parameter lookups from the parametros map. Parameters must be
 * added before the action is called, and every controller wired by one harness shares the same
 * maps and mocks.
 */
package controller;

import br.com.caelum.vraptor.util.test.MockHttpServletResponse;
import br.com.caelum.vraptor.util.test.MockSerializationResult;
import br.com.caelum.vraptor.util.test.MockValidator;

import dao.BancoDeTeste;
import dao.DinamicoDao;

import dinamico.LeitorDeClassesDinamicasService;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import service.DinamicoService;

import utils.SessaoImpl;

/* Liga um controlador aos seus colaboradores como a aplicacao faz, com a requisicao e o resultado de teste. */
public class ControllerDeTeste {

	/**
	 * The insertion order is kept, so getParameterNames lists names in the order they were added.
	 */
	public final Map<String, String[]> parametros = new LinkedHashMap<String, String[]>();
	public final MockSerializationResult result = new MockSerializationResult();
	public final MockValidator validator = new MockValidator();
	public final MockHttpServletResponse response = new MockHttpServletResponse();

	/**
	 * Calling it again with the same name replaces the earlier values.
	 */
	public ControllerDeTeste parametro(String nome, String... valores) {
		parametros.put(nome, valores);
		return this;
	}

	public <T extends Controller> T ligar(T controller) {
		DinamicoDao dao = BancoDeTeste.dinamicoDao();
		DinamicoService dinamicoService = new DinamicoService(dao);
		controller.result = result;
		controller.validator = validator;
		controller.response = response;
		controller.dinamicoDao = dao;
		// getParameter returns the first value or null. getParameterMap returns a copy, so the
		// controller cannot change the harness's map. Any other request method returns null, so a
		// method with a primitive return type, such as int, would throw NullPointerException.
		controller.request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, metodo, args) -> {
					switch (metodo.getName()) {
					case "getParameter":
						String[] valores = parametros.get(args[0]);
						return valores == null ? null : valores[0];
					case "getParameterMap":
						return new HashMap<String, String[]>(parametros);
					case "getParameterNames":
						return Collections.enumeration(parametros.keySet());
					default:
						return null;
					}
				});
		// Both type checks are independent, so a controller of both types gets both sets of
		// fields. Each controller gets a new service reader and a new SessaoImpl, whose user is
		// never an administrator.
		if (controller instanceof DinamicoController) {
			DinamicoController dinamico = (DinamicoController) controller;
			dinamico.dinamicoService = dinamicoService;
			dinamico.dinamicoDao = dao;
			dinamico.leitorService = new LeitorDeClassesDinamicasService();
			dinamico.sessao = new SessaoImpl();
		}
		if (controller instanceof DinamicoControllerTags) {
			DinamicoControllerTags tags = (DinamicoControllerTags) controller;
			tags.dinamicoService = dinamicoService;
			tags.dinamicoDao = dao;
			tags.leitorService = new LeitorDeClassesDinamicasService();
			tags.sessao = new SessaoImpl();
		}
		return controller;
	}
}
