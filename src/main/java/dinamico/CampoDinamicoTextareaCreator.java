/*
 * Builds the HTML for a textarea field: HTML-flagged fields get the summernote type on the
 * inherited textarea before criarTextArea runs, then the textarea is placed in its group and the
 * group's string form is returned.
 */
package dinamico;

import dao.DinamicoDao;

import dinamico.service.CampoDinamicoCreatorService;

import tag.TextareaType;

public class CampoDinamicoTextareaCreator extends CampoDinamicoCreatorService implements CampoDinamicoCreator {
    
    public CampoDinamicoTextareaCreator(DinamicoDao dinamicoDao) {
        super(dinamicoDao);
    }

    @Override
    public String create(CampoDinamico campo) {
        if (campo.isHtml()) {
            textarea.setType(TextareaType.summernote);
        }
        criarTextArea(campo);
        criarGrupo(campo);
        adicionarTextareaParaGrupo();
        return group.toString();
    }
    
}
