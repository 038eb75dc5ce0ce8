/*
 * Checks ErrorController's error e-mail and its JSON and log output, with no mail server or
 * servlet container. Each controller is wired by ControllerDeTeste and then given two fields
 * through reflection. The first is a real template mailer built on a ServletContext proxy. The
 * second is an EmailService around a Mailer lambda, so each test decides what sending does: keep
 * the message or throw.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.caelum.vraptor.environment.DefaultEnvironment;
import br.com.caelum.vraptor.environment.EnvironmentType;
import br.com.caelum.vraptor.freemarker.FreemarkerConfiguration;
import br.com.caelum.vraptor.freemarker.FreemarkerEngine;
import br.com.caelum.vraptor.simplemail.Mailer;
import br.com.caelum.vraptor.simplemail.template.DefaultBundleFormatter;
import br.com.caelum.vraptor.simplemail.template.DefaultTemplateMailer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import model.Modelo;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.junit.Test;

import service.EmailService;

public class ErrorControllerTest {

	/**
	 * Its result is what the assertions read after ajax and error.
	 */
	private ControllerDeTeste teste = new ControllerDeTeste();
	/**
	 * Messages kept by the collecting Mailer instead of being sent.
	 */
	private List<Email> enviados = new ArrayList<Email>();

	private ErrorController controller(Mailer mailer) throws Exception {
		// A ServletContext proxy that answers every call with an empty string, which is enough for
		// the template mailer built below in these tests.
		ServletContext contexto = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ServletContext.class }, (proxy, metodo, args) -> "");
		ErrorController controller = teste.ligar(new ErrorController());
		// The Freemarker engine, development environment and messages bundle let the real template
		// render the mail body.
		injetar(controller, "templateMailer", new DefaultTemplateMailer(new FreemarkerEngine(null, null, new FreemarkerConfiguration()),
				contexto, new DefaultEnvironment(EnvironmentType.DEVELOPMENT), new DefaultBundleFormatter(ResourceBundle.getBundle("messages"))));
		injetar(controller, "emailService", new EmailService(mailer));
		return controller;
	}

	/**
	 * Looks the field up on the object's own class only. A field declared in a superclass raises
	 * NoSuchFieldException.
	 */
	private static void injetar(Object alvo, String campo, Object valor) throws Exception {
		Field field = alvo.getClass().getDeclaredField(campo);
		field.setAccessible(true);
		field.set(alvo, valor);
	}

	@Test
	public void enviaORelatorioDeErroPorEmail() throws Exception {
		// The Mailer only records the message, so it can be inspected without being sent.
		controller(email -> enviados.add(email)).enviarEmail("Falha ao salvar", new String[] { "primeiro", "segundo" });

		assertEquals(1, enviados.size());
		Email email = enviados.get(0);
		assertEquals("Reeducando - Erro 500", email.getSubject());
		assertEquals("Equipe Suporte <equipe@suporte.example>", email.getToAddresses().get(0).toString());
		// Host and sender are set only so buildMimeMessage can produce the MIME body to read;
		// nothing is sent.
		email.setHostName("localhost");
		email.setFrom("erros@dinamico.example");
		email.buildMimeMessage();
		ByteArrayOutputStream corpo = new ByteArrayOutputStream();
		email.getMimeMessage().writeTo(corpo);
		// The body must hold the message paragraph followed by one list item per detail, in the
		// given order.
		assertTrue(corpo.toString(), corpo.toString().matches("(?s).*<p>Falha ao salvar</p>.*<li>primeiro</li>\\s*<li>segundo</li>.*"));
	}

	@Test
	public void falhaDeEnvioNaoInterrompe() throws Exception {
		// This Mailer always throws EmailException. The test passes as long as enviarEmail returns
		// normally, here also with null details.
		controller(email -> {
			throw new EmailException("servidor fora do ar");
		}).enviarEmail("Falha", null);
	}

	@Test
	public void erroEmAjaxEDetalhesDoLog() throws Exception {
		// ajax answers with a single JSON error message.
		controller(null).ajax();
		assertEquals("[{\"category\":\"error\",\"message\":\"Algo deu errado.\"}]", teste.result.serializedResult());

		Modelo modelo = new Modelo();
		modelo.setNome("Mesa");
		// error puts into "log" the controller and method names, then the object as JSON, then the
		// exception message, all joined by br tags.
		controller(null).error(new IllegalStateException("falhou"), "DinamicoController", "adicionar", modelo);
		assertEquals("[Controller = DinamicoController - Method = adicionar]<br>Object: {\"nome\":\"Mesa\",\"id\":null,\"excluido\":false}"
				+ "<br><br><br>falhou", teste.result.included("log"));
	}
}
