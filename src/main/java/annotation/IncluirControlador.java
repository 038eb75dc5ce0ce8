/*
 * Type-level annotation kept at runtime that describes a controller entry. It requires nome, menu,
 * ordem, modulo, url and modelo; icone defaults to an empty string and tipo defaults to
 * TipoFuncao.PAGINA.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import model.TipoFuncao;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IncluirControlador {

    public String nome();

    public String icone() default "";

    public String menu();

    public int ordem();

    public String modulo();

    public String url();

    public String modelo();

    public TipoFuncao tipo() default TipoFuncao.PAGINA;


}
