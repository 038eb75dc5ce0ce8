/*
 * Kinds of Funcao, stored by constant name in its tipo column.
 */
package model;

public enum TipoFuncao {

	OCULTA, PAGINA, ACAO
}
