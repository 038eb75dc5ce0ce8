package utils;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * A sessao do usuario na aplicacao; esta base nao tem login, entao ninguem e administrador.
 */
@SessionScoped
@Named("sessao")
public class SessaoImpl extends Sessao {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean ehUsuarioAdministrador() {
		return false;
	}
}
