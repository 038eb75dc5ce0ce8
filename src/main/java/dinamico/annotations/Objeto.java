package dinamico.annotations;

import dinamico.model.ExibirBotoes;
import dinamico.model.TipoCampoObjeto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Objeto {
    String metodoExibicao() default "toString"; //utilizado para definir o método que será utilizado no toString dentro do parseValue
    String campoOrdem() default "id"; // campo utilizado no sql de busca dos vários Objetos
    boolean ativo() default false;
    boolean multiplo() default false;
    String campoExibicaoList() default "id";
    TipoCampoObjeto tipoCampo() default TipoCampoObjeto.SELECT;
    ExibirBotoes exibirBotoes() default ExibirBotoes.NENHUM;
    String urlDinamica();
    String objetoReferencia() default ""; //caminho completo do objeto que será pesquisado
    /**
     * Empty by default; an annotation array is never null, so callers can iterate without a check.
     */
    String[] camposParaExibirNoCadastro() default {}; //campos utilizados quando o tipoCampo for CADASTRO
}
