/*
 * Resolves model keys to model classes through the dinamico.properties file, where each key maps
 * to a fully qualified class name, and wraps each class in a ModeloDinamico made by the given
 * prototype's instanciar. Errors surface as DinamicoException message keys: error.dinamico.convert
 * for an absent, empty or unloadable class, and error.dinamico.properties for any other failure.
 * The properties file is reloaded on every call.
 */
package dinamico;

import exception.DinamicoException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.enterprise.context.RequestScoped;

import service.DinamicoService;

import utils.PropertiesUtils;

@RequestScoped
public class LeitorDeClassesDinamicasService {
    
    public ModeloDinamico lerPropriedadeERetornarClasse(ModeloDinamico modeloDinamico, String modelo) throws DinamicoException {
        try {
            Properties properties = PropertiesUtils.loadProperties("dinamico.properties");
            String classeModelo = properties.getProperty(modelo);
            boolean existeClasseModelo = classeModelo != null && !classeModelo.isEmpty();
            if (!existeClasseModelo) {
                throw new DinamicoException("error.dinamico.convert");
            }
            return modeloDinamico.instanciar(Class.forName(classeModelo), modelo);
        } catch (ClassNotFoundException e) {
            throw new DinamicoException("error.dinamico.convert");
        } catch (DinamicoException e) {
            throw e;
        } catch(Exception e){
            throw new DinamicoException("error.dinamico.properties");
        }
        
    }
    
    public Object lerPropriedadeERetornarObjeto(DinamicoService dinamicoService, ModeloDinamico modeloDinamico, String modelo, Long id) throws DinamicoException{
        // Null is returned only when both are null. A null modelo with an id makes getProperty
        // throw NullPointerException, which ends as error.dinamico.properties.
        if (modelo == null && id == null){
            return null;
        }
        try {
            Properties properties = PropertiesUtils.loadProperties("dinamico.properties");
            String classeModelo = properties.getProperty(modelo);
            boolean existeClasseModelo = classeModelo != null && !classeModelo.isEmpty();
            if (!existeClasseModelo) {
                throw new DinamicoException("error.dinamico.convert");
            }
            ModeloDinamico modeloDinamicoNovo =  modeloDinamico.instanciar(Class.forName(classeModelo), modelo);
            // The freshly built model and the id go to the service, with null for its second
            // argument.
            return dinamicoService.retornarObjeto(modeloDinamicoNovo, null, id);
        } catch (ClassNotFoundException e) {
            throw new DinamicoException("error.dinamico.convert");
        } catch (DinamicoException e) {
            throw e;
        } catch(Exception e){
            throw new DinamicoException("error.dinamico.properties");
        }
    }
    
    public List<ModeloDinamico> lerPropriedadeERetornarClasses(ModeloDinamico modeloDinamico) throws DinamicoException{
        List<ModeloDinamico> retorno = new ArrayList<>();
        try {
            Properties properties = PropertiesUtils.loadProperties("dinamico.properties");
            // Every key becomes one model, in the properties table's unspecified order. One class
            // that cannot be loaded fails the whole call, and an empty value reaches Class.forName
            // and ends as error.dinamico.convert.
            Enumeration em = properties.keys();
            while (em.hasMoreElements()) {
                String modelo = (String) em.nextElement();
                String classeModelo = properties.getProperty(modelo);
                retorno.add(modeloDinamico.instanciar(Class.forName(classeModelo), modelo));
            }
            return retorno;
        } catch (ClassNotFoundException e) {
            throw new DinamicoException("error.dinamico.convert");
        } catch(Exception e){
            throw new DinamicoException("error.dinamico.properties");
        }
    }
}
