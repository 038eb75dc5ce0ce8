/*
 * HTML button types, plus three that render as icon links.
 */
package tag;

public enum ButtonType {
	button,
	reset,
	submit,
	adicionar,
	pesquisar,
	editar
}
