/*
 * Runtime-retained type annotation that requires modulo, menu and ordem; naoCriarFuncao, icone and
 * tipoFuncaoPrimaria are optional, and tipoFuncaoPrimaria defaults to TipoFuncao.PAGINA.
 */
package dinamico.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import model.TipoFuncao;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FuncaoDinamico {
    String modulo();
    String menu();
    int ordem();
    boolean naoCriarFuncao() default false;
    String icone() default "";
    TipoFuncao tipoFuncaoPrimaria() default TipoFuncao.PAGINA;
}
