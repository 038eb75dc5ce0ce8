/*
 * Maps each mask kind to the string that CampoDinamicoCreatorService passes to InputTag.setMask.
 * Some constants share a string: DINHEIRO and DECIMAL both give "decimal", and NUMERO and INTEIRO
 * both give "numero".
 */
package dinamico.model;

public enum MascaraEnum {

    DINHEIRO("decimal"), TELEFONE ("phone"), NOTA ("nota"),  CPF ("cpf"), CNPJ ("cnpj"),
    DATA ("date"), DATAHORA ("datetime"), CEP ("cep"),
    HORA ("time"), CARTAO_CREDITO ("cc"), NUMERO("numero"),
    HORAAULA("horaAula"),DECIMAL("decimal"),DECIMAL_SEM_ZERO("decimal-non-def"),
    INTEIRO("numero");

    private String meioMask;

    MascaraEnum(String meioMask){
        this.meioMask = meioMask;
    }

    public String getMeioMask() {
        return meioMask;
    }

    /**
     * Enum constants are single shared instances, so this changes the string for every user of the
     * constant.
     */
    public void setMeioMask(String meioMask) {
        this.meioMask = meioMask;
    }
}
