package controller;

/**
 * O controlador que registra as rotas de DinamicoController na aplicacao.
 */
@br.com.caelum.vraptor.Controller
public class DinamicoControllerImpl extends DinamicoController {

}
