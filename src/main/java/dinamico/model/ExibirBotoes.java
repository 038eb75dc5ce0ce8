/*
 * Each constant packs a combination of flags into one value, and the three predicates unpack it. A
 * constant whose name contains ADICIONAR answers true to isAdicionar, and the same holds for
 * EDITAR and PESQUISAR; NENHUM answers false to all three.
 */
package dinamico.model;

/*
    Define quais botões (pesquisar, adicionar, editar) são exibidos junto a um campo de objeto.
*/
public enum ExibirBotoes {

    NENHUM, PESQUISAR, ADICIONAR, PESQUISAR_E_ADICIONAR, EDITAR, ADICIONAR_E_EDITAR, PESQUISAR_E_ADICIONAR_E_EDITAR;

    public boolean isAdicionar() {
        return this.equals(ADICIONAR)
                || this.equals(PESQUISAR_E_ADICIONAR)
                || this.equals(ADICIONAR_E_EDITAR)
                || this.equals(PESQUISAR_E_ADICIONAR_E_EDITAR);
    }

    /**
     * For example, ADICIONAR_E_EDITAR is true here and in isAdicionar, but false in isPesquisar.
     */
    public boolean isEditar() {
        return this.equals(EDITAR)
                || this.equals(ADICIONAR_E_EDITAR)
                || this.equals(PESQUISAR_E_ADICIONAR_E_EDITAR);
    }

    public boolean isPesquisar() {
        return this.equals(PESQUISAR)
                || this.equals(PESQUISAR_E_ADICIONAR)
                || this.equals(PESQUISAR_E_ADICIONAR_E_EDITAR);
    }
}
