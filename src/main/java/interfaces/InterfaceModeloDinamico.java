/*
 * Contract for a dynamic model to supply its module, its menu, its main function and the functions
 * under a given function.
 */
package interfaces;

import exception.DinamicoException;

import java.util.List;

import model.Funcao;

public interface InterfaceModeloDinamico {
	
	public Modulo getModulo() throws DinamicoException;
	
	public Menu getMenu() throws DinamicoException;
	
	public Funcao getFuncaoPrincipal() throws DinamicoException;
	
	public List<Funcao> getFuncoes(Funcao funcao) throws DinamicoException;

}
