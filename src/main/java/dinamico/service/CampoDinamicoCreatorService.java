/*
 * Copies a CampoDinamico's settings into reusable tag builders and puts one builder's rendered
 * text into a Group. The builders are fields that live as long as the service, and each criar*
 * method only sets some of their properties, so any property a call skips keeps what an earlier
 * field set. A caller picks one control with criarInput, criarTextArea, criarSelect or
 * criarAdicaoSimplificada, then may call adicionarMascara and the button css helper, and finally
 * calls criarGrupo and the matching adicionar*ParaGrupo, which stores that control's toString as
 * the group content.
 */
package dinamico.service;

import dao.DinamicoDao;

import dinamico.CampoDinamico;

import java.util.Arrays;

import tag.AdicaoSimplificadaTag;
import tag.Group;
import tag.InputTag;
import tag.SelectTag;
import tag.TextareaTag;

public class CampoDinamicoCreatorService {

    /**
     * These builders are shared by every call, so calls for two different fields must not
     * interleave.
     */
    protected Group group = new Group();
    protected InputTag input = new InputTag();
    protected SelectTag select = new SelectTag();
    protected TextareaTag textarea = new TextareaTag();
    protected AdicaoSimplificadaTag adicaoSimplificada = new AdicaoSimplificadaTag();
    protected DinamicoDao dinamicoDao;

    public CampoDinamicoCreatorService(DinamicoDao dinamicoDao) {
        this.dinamicoDao = dinamicoDao;
    }

    protected void criarInput(CampoDinamico campo){
        input.setPlaceholder(campo.getPlaceHolder());

        if (campo.temCssParaInput()){
            input.setCss_class(campo.getCssParaInput());
        }

        // For object fields the name is set twice: first the plain name, then getNomeObjeto
        // replaces it.
        input.setName(campo.getNome());
        if(campo.isObjeto()){
            input.setName(campo.getNomeObjeto());
        }

        // Search fields skip this step, so required keeps whatever an earlier call set.
        if(!campo.isPesquisaField()){
            input.setRequired(campo.getRequerido());
        }

        // Boolean fields get no value text from this method.
        if (!campo.isBoolean()) {
            input.setValue(campo.getValorStr());
        }
    }

    /**
     * Works like criarInput for a textarea, with three differences: the name is never swapped for
     * the object name, the placeholder is also skipped for search fields, and the text goes in
     * through setSw.
     */
    protected void criarTextArea(CampoDinamico campo){
        if (!campo.isPesquisaField()) {
            textarea.setPlaceholder(campo.getPlaceHolder());
        }

        if (campo.temCssParaInput()) {
            textarea.setCss_class(campo.getCssParaInput());
        }

        if (!campo.isPesquisaField()) {
            textarea.setRequired(campo.getRequerido());
        }

        textarea.setName(campo.getNome());

        textarea.setSw(campo.getValorStr());
    }

    protected void criarSelect(CampoDinamico campo){
        if (campo.temCssParaInput()) {
            select.setCss_class(campo.getCssParaInput());
        }

        if (!campo.isPesquisaField()) {
            select.setRequired(campo.getRequerido());
        }

        select.setName(campo.getNome());
        if (campo.isObjeto()) {
            select.setName(campo.getNomeObjeto());
        }
        // Passes true for regular fields and false for search fields.
        select.setRemoverOpcaoPadrao(!campo.isPesquisaField());

        // List fields pass all of their values; single fields wrap getValorSelecionado with
        // Arrays.asList, so setSelecteds always receives a List.
        if (campo.isList()) {
            select.setSelecteds(campo.getValorArray());
        } else {
            select.setSelecteds(Arrays.asList(campo.getValorSelecionado()));
        }
    }

    protected void criarAdicaoSimplificada(CampoDinamico campo){
        if (campo.temCssParaInput()) {
            adicaoSimplificada.setCss_class(campo.getCssParaInput());
        }

        if (!campo.isPesquisaField()) {
            // Required fields get a minimum of 1 and optional ones get 0; search fields leave the
            // minimum as it was.
            adicaoSimplificada.setMin(campo.getRequerido() ? 1 : 0);
        }

        adicaoSimplificada.setName(campo.getNome());
        if (campo.isObjeto()) {
            adicaoSimplificada.setName(campo.getNomeObjeto());
        }

        if (campo.isList()) {
            adicaoSimplificada.setValue(campo.getValorArray());
        } else {
            adicaoSimplificada.setValue(Arrays.asList(campo.getValorSelecionado()));
        }
    }

    protected void criarGrupo(CampoDinamico campo) {

        if (!campo.isPesquisaField()) {
            group.setHelp(campo.getHelpText());
        }

        // Class precedence follows statement order: a search field gets "col-md-3 col-lg-2", a
        // basic form overwrites that with its own class, and an explicit group class overwrites
        // both. For example, a search field with group css "x" ends up with "x".
        if (campo.isPesquisaField()) {
            group.setHasInputDiv(false);
            group.setGroupClass("col-md-3 col-lg-2");
        }

        if (campo.isFormBasic()) {
            group.setHasInputDiv(false);
            group.setGroupClass(campo.getCssParaGroupDoFormBasic());
        }

        if (campo.temCssParaGroup()) {
            group.setGroupClass(campo.getCssParaGroup());
        }
        if (campo.temCssParaInputCol()) {
            group.setInputCol(campo.getCssParaInputCol());
        }
        group.setLabel(campo.getNome());
    }

    /**
     * This appends instead of setting, so it must run after criarInput or criarSelect has set the
     * base class, and calling it twice adds the suffix twice. For example, a field with add and
     * search buttons counts 2 and gains " form-control form-control-dinamico
     * form-control-dinamico-x2" on both the input and the select.
     */
    protected void adicionarClasseCssAjudanteParaBotoesDinamicos(CampoDinamico campo) {
        int quantidadeDeBotoes = 0;
        if(campo.temBotaoAdicionar()) quantidadeDeBotoes++;
        if(campo.temBotaoEditar()) quantidadeDeBotoes++;
        if(campo.temBotaoPesquisar()) quantidadeDeBotoes++;

        input.setCss_class(input.getCss_class()+" form-control form-control-dinamico form-control-dinamico-x"+quantidadeDeBotoes);
        select.setCss_class(select.getCss_class()+" form-control form-control-dinamico form-control-dinamico-x"+quantidadeDeBotoes);
    }

    /**
     * Each adicionar*ParaGrupo call replaces the group content, so only the last one called ends
     * up in the group.
     */
    protected void adicionarInputParaGrupo() {
        this.group.setContent(input.toString());
    }

    protected void adicionarAdicaoSimplificadaParaGrupo() {
        this.group.setContent(adicaoSimplificada.toString());
    }

    protected void adicionarSelectParaGrupo() {
        this.group.setContent(select.toString());
    }

    protected void adicionarTextareaParaGrupo() {
        this.group.setContent(textarea.toString());
    }

    /**
     * Only the input builder receives the mask; DATA, for example, gives "date". A field with no
     * mask keeps any mask an earlier field left on the shared input.
     */
    protected void adicionarMascara(CampoDinamico campo) {
        if (campo.temMascara()) {
            input.setMask(campo.getMascara().getMeioMask());
        }
    }
}
