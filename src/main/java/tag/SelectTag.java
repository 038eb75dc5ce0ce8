/*
 * Renders an HTML select element as a string, with options built either from an array of enum-like
 * values, labelled through the bundle key SimpleName.value, or from a collection of objects read
 * through reflection. Options whose item is found in selecteds get selected="selected". When
 * neither source is set, the inherited body content is used as the options. Attribute setters
 * write straight into the inherited parametros, so they must run before process. When exibirBotoes
 * is anything but NENHUM, the select and the processBotoes output are wrapped in a div with class
 * dinamicopicker.
 */
package tag;

import dinamico.model.ExibirBotoes;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public class SelectTag extends HtmlTag implements Cloneable {

    private String size;
    private Boolean autofocus;
    private Boolean disabled;
    private Boolean multiple;
    private Boolean required;
    /**
     * Defaults to true, so no blank first option is emitted unless a caller sets this to false.
     */
    private Boolean removerOpcaoPadrao = true;
    /**
     * Typed as Object, but process casts it to Object[], so it must hold an array (for example an
     * enum's values()) or a ClassCastException is thrown.
     */
    private Object enumList;
    private Collection<?> list;
    /**
     * Matched with contains, so being selected follows each item's equals: identity for enum
     * constants, and the objects' own equals on the list path.
     */
    private Collection<?> selecteds;
    /**
     * Names a public no-argument method called on each list item to get the option value; the
     * label method comes from the inherited metodo.
     */
    private String metodoValor = "getId";

    @Override
    public String process() {
        // A default class is added only when no class containing "-form-control" (or
        // "-selectpicker" below) is already present; a null css_class gets both.
        if (css_class == null || !css_class.contains("-form-control")) {
            addCss_class("form-control");
        }

        if (css_class == null || !css_class.contains("-selectpicker")) {
            addCss_class("selectpicker");
        }

        // The single-space content makes Tag.process emit an open and a close tag, because it
        // self-closes only when no content was ever added.
        Tag select = new Tag("select")
                .comParametros(parametros)
                .comParametro("data-container", "body")
                .comConteudo(" ");

        if (!removerOpcaoPadrao) {
            select.comConteudo(new Tag("option").comParametro("value", "").comConteudo(" "));
        }

        if (enumList != null) {

            // Live search turns on only above five entries: with five options it stays off, with
            // six it is added.
            if (((Object[]) enumList).length > 5) {
                parametros.add("data-live-search", "true");
            }

            for (Object enumItem : (Object[]) enumList) {
                String item = enumItem.toString();
                // For an enum Status with constant ATIVO, the lookup key is "Status.ATIVO", and
                // the constant's text is passed to getBundlekey as the second argument.
                String text = getBundlekey(enumItem.getClass().getSimpleName() + "." + item, item);

                Tag option = new Tag("option").comParametro("value", item).comConteudo(text);

                if (selecteds != null) {
                    if (selecteds.contains(enumItem)) {
                        option.comParametro("selected", "selected");
                    }
                }

                select.comConteudo(option);
            }
        }

        if (list != null) {

            if (list.size() > 5) {
                parametros.add("data-live-search", "true");
            }

            for (Object item : list) {
                String valor = "";
                String text = "exibicao invalida";
                // If a reflective call fails, the exception is dropped and the option keeps what
                // was assigned before it: label "exibicao invalida" and value "" when the label
                // call fails, or the real label and value "" when only the value call fails. A
                // null return becomes "" through Objects.toString.
                try {
                    text = Objects.toString(item.getClass().getMethod(metodo).invoke(item), "");
                    valor = Objects.toString(item.getClass().getMethod(metodoValor).invoke(item), "");
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException ex) {
                }

                // The list label goes through codificarTextoOpcao, so a null becomes "" and other
                // text is passed to escaparAtributo.
                Tag option = new Tag("option").comParametro("value", valor).comConteudo(codificarTextoOpcao(text));

                if (selecteds != null) {
                    if (selecteds.contains(item)) {
                        option.comParametro("selected", "selected");
                    }
                }

                select.comConteudo(option);
            }
        }

        // Body content is used only when both sources are null; when both are set, enum options
        // come first, then list options.
        if (enumList == null && list == null) {
            select.comConteudo(content.toString());
        }

        // The parameters are applied a second time so that entries added after the first copy,
        // such as data-live-search, also reach the select.
        String retorno = select
                .comParametros(parametros)
                .process() + processBotoes();

        if (exibirBotoes != ExibirBotoes.NENHUM) {
            return new Tag("div")
                    .comParametro("class", "dinamicopicker")
                    .comParametro("data-tipo", "select")
                    .comParametros(processParametros(false))
                    .comConteudo(retorno)
                    .process();
        }

        return retorno;
    }

    public String getSize() {
        return size;
    }

    /**
     * Each attribute setter records the value and writes the attribute into parametros at once,
     * not when process runs.
     */
    public void setSize(String size) {
        this.size = size;
        parametros.add("size", size);
    }

    public Boolean getAutofocus() {
        return autofocus;
    }

    public void setAutofocus(Boolean autofocus) {
        this.autofocus = autofocus;
        parametros.add("autofocus", autofocus, "autofocus", null);
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
        parametros.add("disabled", disabled, "disabled", null);
    }

    public Boolean getMultiple() {
        return multiple;
    }

    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
        parametros.add("multiple", multiple, "multiple", null);
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
        parametros.add("required", required, "required", null);
    }

    public Object getEnumList() {
        return enumList;
    }

    public void setEnumList(Object enumList) {
        this.enumList = enumList;
    }

    public Collection<?> getList() {
        return list;
    }

    public void setList(Collection<?> list) {
        this.list = list;
    }

    public Collection<?> getSelecteds() {
        return selecteds;
    }

    public void setSelecteds(Collection<?> selecteds) {
        this.selecteds = selecteds;
    }

    /**
     * Wraps one value in a one-element list; a null argument gives a list holding null, so nothing
     * is matched unless an item equals null.
     */
    public void setSelected(Object selected) {
        this.selecteds = Arrays.asList(selected);
    }

    public Boolean getRemoverOpcaoPadrao() {
        return removerOpcaoPadrao;
    }

    public void setRemoverOpcaoPadrao(Boolean removerOpcaoPadrao) {
        this.removerOpcaoPadrao = removerOpcaoPadrao;
    }

    public String getMetodoValor() {
        return metodoValor;
    }

    public void setMetodoValor(String metodoValor) {
        this.metodoValor = metodoValor;
    }

    private static String codificarTextoOpcao(String texto) {
        return texto == null ? "" : Parametros.escaparAtributo(texto);
    }

}
