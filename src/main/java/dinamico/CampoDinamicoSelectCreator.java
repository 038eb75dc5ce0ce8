/*
 * Builds the HTML for a select field from a CampoDinamico. The inherited select and group builders
 * are set up, then the options are filled either from an enum's values or from objects loaded
 * through the DAO. Current values are marked as selected, and the select is added to the group,
 * whose string form is returned.
 */
package dinamico;

import dao.DinamicoDao;

import dinamico.service.CampoDinamicoCreatorService;
import dinamico.utils.ReflectionUtils;

import exception.ReflectionException;

import java.util.Arrays;
import java.util.List;

import net.vidageek.mirror.dsl.Mirror;

public class CampoDinamicoSelectCreator extends CampoDinamicoCreatorService implements CampoDinamicoCreator {

    public CampoDinamicoSelectCreator(DinamicoDao dinamicoDao) {
        super(dinamicoDao);
    }

    @Override
    public String create(CampoDinamico campo) throws ReflectionException {
        criarSelect(campo);
        criarGrupo(campo);
        if (campo.isEnumerated()) {
            if (campo.isElementCollection()) {
                // For a collection of enums, the element type name is cut out of the generic type
                // name, e.g. java.util.List<app.Status> splits to app.Status. Its static values()
                // is then invoked by that name through Mirror.
                String enumString = campo.getField().getGenericType().getTypeName().split("<")[1].split(">")[0];
                select.setEnumList(
                        new Mirror().on(enumString).invoke().method("values").withoutArgs());
                select.setMultiple(true);
                select.setSelecteds(campo.getValorCollection());
            } else {
                // For a single enum field, values() is invoked on the field's declared type, and
                // the one current value becomes the selection.
                select.setEnumList(
                        new ReflectionUtils().utilizandoMetodo("values")
                                .daClasse(campo.getField().getType()).doObjeto(campo.getField().getType()).invocar());
                select.setSelected(campo.getValor());

            }
        }
        if (campo.isObjeto()) {
            List<Object> objetos = dinamicoDao.procuraObjetosDo(campo);
            select.setList(objetos);
            select.setExibirBotoes(campo.getExibirBotoes());
            select.setAlias(campo.getUrlDinamica());
            select.setMetodo(campo.getMetodoDeExibicao());
            select.setCamposParaExibicaoDoFormulario(String.join(",", campo.getCamposParaExibicaoDoFormulario()));
            // Multiple is taken from the field's own setting here, but a list field forces it to
            // true further down, so that later assignment must stay after this one.
            select.setMultiple(campo.getMultiple());
            if (campo.getValor() != null) {
                if (campo.isList()) {
                    select.setSelecteds((List<Object>) campo.getValor());
                } else {
                    // A single current value is wrapped in a one-element list; a null value leaves
                    // nothing selected.
                    select.setSelecteds(Arrays.asList(campo.getValor()));
                }
            }
            if (campo.isList()) {
                select.setMultiple(true);
            }
        }
        adicionarSelectParaGrupo();
        return group.toString();
    }
}
