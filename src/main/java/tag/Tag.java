/*
 * Minimal HTML element builder: a tag name, a Parametros attribute set and content made of text
 * and child tags, with each fluent method returning this for chaining. process renders the text
 * first, then the children joined by single spaces, and self-closes when no content was added.
 */
package tag;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Tag {

    private String tag;
    private String conteudo_str = null;
    private List<Tag> conteudos = null;
    private Parametros parametros = new Parametros();

    public Tag(String tag) {
        this.tag = tag;
    }

    public Tag comParametro(String key, String value) {
        parametros.add(key, value);

        return this;
    }

    /**
     * A null Long is written as the text "null", because String.valueOf turns a null object into
     * that string.
     */
    public Tag comParametro(String key, Long value) {
        parametros.add(key, String.valueOf(value));

        return this;
    }

    public Tag comParametros(Parametros parametros) {
        this.parametros.addAll(parametros);

        return this;
    }

    /**
     * The first call starts from "" so the text "null" is never prepended; any call, even with "",
     * makes the element render with a closing tag.
     */
    public Tag comConteudo(String conteudo) {
        if (conteudo_str == null) {
            conteudo_str = "";
        }

        conteudo_str += conteudo;

        return this;
    }

    public Tag comConteudo(Tag conteudo) {
        if (conteudos == null) {
            conteudos = new ArrayList<>();
        }

        conteudos.add(conteudo);

        return this;
    }

    /**
     * new Tag("br").process() gives "<br " + attributes + " />", while a tag whose only content is
     * "" gives "<br ...></br>".
     */
    public String process() {
        if (conteudo_str == null && conteudos == null) {
            return "<" + tag + " " + parametros.process() + " />";
        }

        // Assigns the field, so later calls also see "" instead of null.
        if (conteudo_str == null) {
            conteudo_str = "";
        }

        String conteudo = conteudo_str;
        if (conteudos != null) {
            conteudo += conteudos.stream().map(Tag::process).collect(Collectors.joining(" "));
        }

        return "<" + tag + " " + parametros.process() + ">" + conteudo + "</" + tag + ">";
    }

    @Override
    public String toString() {
        return process();
    }

}
