/*
 * Four constants used by Objeto.tipoCampo, which defaults to SELECT.
 */
package dinamico.model;

public enum TipoCampoObjeto {
    SELECT, TEXT, ADICAO_SIMPLIFICADA, CADASTRO
}
