/*
 * Error endpoints: a plain and an Ajax error response, a 404 page, a detail page that logs the
 * controller, the method and the arguments as JSON, and an action that mails an error report and
 * then redirects to the site root.
 */
package controller;

import annotation.Public;

import br.com.caelum.vraptor.Path;
import br.com.caelum.vraptor.simplemail.template.TemplateMail;
import br.com.caelum.vraptor.simplemail.template.TemplateMailer;

import exception.BusinessExceptionSemRollback;

import javax.inject.Inject;

import org.apache.log4j.Logger;

import service.EmailService;

import utils.EmailUtil;
import utils.GsonUtilsImpl;

@br.com.caelum.vraptor.Controller
public class ErrorController extends Controller {

	@Inject
	private TemplateMailer templateMailer;
	@Inject
	private EmailService emailService;

	protected Logger logger = Logger.getLogger(br.com.caelum.vraptor.Controller.class);

	@Path("/app/error")
	@Public
	public void error() {
		System.out.println("");
	}
	@Path("/app/error/ajax")
	@Public
	public void ajax() {
		addErrorAjaxI18("sometingswrong!");
	}
	@Path("/app/error/enviaremail")
	@Public
	public void enviarEmail(String mensagem, String[] problemas) {
		try {
			String assunto = "Reeducando - Erro 500";
			
			TemplateMail template = templateMailer.template("emailError500")
					.with("mensagem", mensagem)
					.with("problemas", problemas);
			
			// If sending fails, the error is only logged, and the redirect below still happens.
			emailService.enviarEmailComAnexo(template, assunto, new EmailUtil("equipe@suporte.example", "Equipe Suporte"));
			
		} catch (BusinessExceptionSemRollback e) {
			logger.error("Nao foi possivel enviar o email!", e);
		}
		
		result.redirectTo("/");
	}
	
	@Path("/app/error/exibir")
	@Public
	public void error(Exception e, String controller1, String method, Object... objetos) {
		
		String contentLog = "[Controller = " + controller1 + " - Method = " + method + "]<br>";
		for (Object object : objetos) {
			// Each argument is serialized with the paraLog Gson setup, and parts are joined with
			// <br> so the log text can be shown as HTML in the view.
			contentLog += "Object: " + new GsonUtilsImpl().paraLog(object).toJson(object) + "<br>";
		}
		contentLog += "<br><br>"+e.getMessage();
		
		logger.error("Error handled by ErrorController : " + contentLog, e);
		this.result.include("log", contentLog);
	}
	
	@Path("/app/404")
	@Public
	public void error404() {
		// renders the JSP with no specific objects
	}

}
