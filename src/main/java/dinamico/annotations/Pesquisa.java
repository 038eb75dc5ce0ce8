package dinamico.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Para criar campos numa função de pesquisa é necessario apenas apontar
 * o campo para ser exibido como um campo de pesquisa, e define qual o tipo
 * do campo.
 * IMPORTANTE: sempre que na entidade um campo que seja usado exclusivamente
 * para pesquisa, o mesmo deve ser iniciado como null. para que na hora de criar
 * a consulta no banco o campo não seja contado no HQL.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Pesquisa {
    /**
     * Deve ser chave propria de Tipo.
     * As chaves disponiveis podem ser encontradas na classe TipoChave.
     * Se a chave nao existe, o respectivo campo para pesquisa ira
     * ser renderizado como um texto
     */
    String value() default "";
}
