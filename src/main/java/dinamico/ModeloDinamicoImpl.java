/*
 * Concrete model whose instanciar returns a new ModeloDinamicoImpl for the given class and key.
 * This lets one instance serve as the prototype that LeitorDeClassesDinamicasService uses to build
 * models. The no-argument constructor leaves the class unset until instanciar or setClasseModelo
 * supplies one.
 */
package dinamico;

import interfaces.Menu;
import interfaces.Modulo;

import java.util.List;

import model.Funcao;

import org.apache.commons.lang.NotImplementedException;

public class ModeloDinamicoImpl extends ModeloDinamico{

    public ModeloDinamicoImpl(Class<?> classeModelo, String url) {
        super(classeModelo, url);
    }

    public ModeloDinamicoImpl() {
        super();
    }

    @Override
    public Modulo getModulo() {
        throw new NotImplementedException();
    }

    @Override
    public Menu getMenu() {
        throw new NotImplementedException();
    }

    @Override
    public Funcao getFuncaoPrincipal() {
        throw new NotImplementedException();
    }

    @Override
    public List<Funcao> getFuncoes(Funcao funcao) {
        throw new NotImplementedException();
    }
    
    @Override
    public ModeloDinamico instanciar(Class<?> classe, String modelo){
        return new ModeloDinamicoImpl(classe, modelo);
    }
    
}
