/*
 * Method-level annotation kept at runtime that describes a method entry. Only nome, ordem and
 * modelo are required. tipo defaults to TipoFuncao.OCULTA, and icone, url, modulo and menu default
 * to empty strings.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import model.TipoFuncao;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IncluirMetodo {

    public String nome();

    public int ordem();

    public TipoFuncao tipo() default TipoFuncao.OCULTA;

    public String icone() default "";

    public String modelo();

    public String url() default "";

    public String modulo() default "";

    public String menu() default "";

}
