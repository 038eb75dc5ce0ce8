/*
 * Three constants, one of which is the required value of ListDinamico.
 */
package dinamico.model;

public enum TypeListDinamico {

    NAO_EXIBIR, VISIVEL, NAO_VISIVEL;

}
