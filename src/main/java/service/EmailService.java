/*
 * Sends one templated email to a single recipient with the given subject through the simplemail
 * Mailer. An EmailException from building or sending becomes a BusinessExceptionSemRollback with
 * the key "email.nao.enviado", keeping the cause.
 */
package service;

import br.com.caelum.vraptor.simplemail.Mailer;
import br.com.caelum.vraptor.simplemail.template.TemplateMail;

import exception.BusinessExceptionSemRollback;

import javax.inject.Inject;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;

import utils.EmailUtil;

public class EmailService {

	private final Mailer mailer;

	@Inject
	public EmailService(Mailer mailer) {
		this.mailer = mailer;
	}

	public void enviarEmailComAnexo(TemplateMail template, String assunto, EmailUtil destinatario)
			throws BusinessExceptionSemRollback {
		try {
			// The template builds the Email already addressed to the recipient's name and address;
			// only the subject is added here.
			Email email = template.to(destinatario.getNome(), destinatario.getEmail());
			email.setSubject(assunto);
			mailer.send(email);
		} catch (EmailException e) {
			throw new BusinessExceptionSemRollback("email.nao.enviado", e);
		}
	}
}
