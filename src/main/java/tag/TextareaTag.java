/*
 * JSP tag that prints a textarea whose text is the body output, passed through escaparAtributo.
 * Each attribute getter returns a fragment with a leading space, or a single space when unset, and
 * getAttributes joins them in a fixed order. toString picks the class prefix and the markdown
 * attribute from type. The text comes from sw, filled by doTag from the body or replaced through
 * setSw. The String setter overloads accept only the exact text "true".
 */
package tag;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class TextareaTag extends SimpleTagSupport {

    /**
     * padrao keeps the form-control class; the summernote types replace it and markdown adds
     * data-provide='markdown'.
     */
    private TextareaType type = TextareaType.padrao;
    /**
     * toString overwrites this for the two summernote types, so those textareas lose form-control;
     * once replaced, the value is kept on later calls.
     */
    private String default_css_class = "form-control";
    private String name = "";
    private String id = "";
    private String css_class = "";
    private String style = "";
    private String tabIndex = "";
    private String title = "";
    private String placeholder = "";
    private String cols;
    private String rows;
    private String maxlength;
    private boolean autofocus;
    private boolean disabled;
    private boolean readonly;
    private boolean required;

    /**
     * Body output is appended here, so running doTag twice on one instance doubles the text.
     */
    StringWriter sw = new StringWriter();

    @Override
    public void doTag()
            throws JspException, IOException {
        if (getJspBody() != null) {
            getJspBody().invoke(sw);
        }
        // println with this calls toString to build the markup.
        getJspContext().getOut().println(this);
    }

    @Override
    public String toString() {

        if (type == TextareaType.summernote) {
            default_css_class = " summernote";
        }
        if (type == TextareaType.summernoteModalSafe) {
            default_css_class = " summernoteModalSafe";
        }
        String markdown = "";
        if (type == TextareaType.markdown) {
            markdown = " data-provide='markdown'";
        }

        // An unset attribute still adds a space, so several spaces may sit between attributes;
        // with no name or other attributes the element starts "<textarea " followed by spaces.
        String retorno = "<textarea "
                + getAttributes()
                + markdown
                + ">"
                + Parametros.escaparAtributo(sw.toString())
                + "</textarea>";

        return retorno;
    }

    public StringWriter getSw() {
        return sw;
    }

    /**
     * Replaces the whole buffer, dropping any text already captured.
     */
    public void setSw(String sw) {
        StringWriter outputWriter = new StringWriter();
        outputWriter.write(sw);
        this.sw = outputWriter;
    }

    private String getAttributes() {
        String attributes = getName() + getId() + getCss_class() + getStyle() + getTabIndex() + getTitle() + getPlaceholder() + getCols() + getRows() + getMaxlength()
                + getAutofocus() + getDisabled() + getReadonly() + getRequired();

        return attributes;
    }

    public void setType(TextareaType type) {
        this.type = type;
    }

    public void setType(String type) {
        // valueOf needs the exact, case-sensitive constant name such as "markdown"; any other text
        // throws IllegalArgumentException.
        this.type = TextareaType.valueOf(type);
    }

    public String getName() {
        if ((name != null) && (!name.isEmpty())) {
            return " name='" + Parametros.escaparAtributo(name) + "'";
        }

        return " ";
    }

    /**
     * With no id, one is derived from the name without dots: name "pessoa.endereco.rua" gives id
     * "pessoaenderecorua". It is stored in the field, so later calls reuse it.
     */
    public String getId() {
        if ((id == null) || (id.isEmpty())) {
            if ((name == null) || (name.isEmpty())) {
                return " ";
            }

            id = name.replace(".", "");
        }

        return " id='" + Parametros.escaparAtributo(id) + "'";
    }

    /**
     * With default "form-control" and css_class "grande" this returns " class='form-control
     * grande'"; with summernote it is " class=' summernote grande'".
     */
    public String getCss_class() {
        if (css_class == null) {
            css_class = " ";
        }

        return " class='" + default_css_class + " " + Parametros.escaparAtributo(css_class) + "'";
    }

    public String getStyle() {
        if ((style != null) && (!style.isEmpty())) {
            return " style='" + Parametros.escaparAtributo(style) + "'";
        }

        return " ";
    }

    public String getTabIndex() {
        if ((tabIndex != null) && (!tabIndex.isEmpty())) {
            return " tabIndex='" + Parametros.escaparAtributo(tabIndex) + "'";
        }

        return " ";
    }

    public String getTitle() {
        if ((title != null) && (!title.isEmpty())) {
            return " title='" + Parametros.escaparAtributo(title) + "'";
        }

        return " ";
    }

    public String getAutofocus() {
        if (autofocus) {
            return " autofocus='autofocus'";
        }

        return " ";
    }

    public String getDisabled() {
        if (disabled) {
            return " disabled='disabled'";
        }

        return " ";
    }

    public String getRequired() {
        if (required) {
            return " required='required'";
        }

        return " ";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCss_class(String css_class) {
        this.css_class = css_class;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAutofocus(boolean autofocus) {
        this.autofocus = autofocus;
    }

    /**
     * Only the exact text "true" sets the flag: "TRUE" gives false and a null argument throws
     * NullPointerException, here and in the other String overloads.
     */
    public void setAutofocus(String autofocus) {
        this.autofocus = autofocus.equals("true");
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled.equals("true");
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setRequired(String required) {
        this.required = required.equals("true");
    }

    public String getPlaceholder() {
        if ((placeholder != null) && (!placeholder.isEmpty())) {
            return " placeholder='" + Parametros.escaparAtributo(placeholder) + "'";
        }

        return " ";
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getCols() {
        if ((cols != null) && (!cols.isEmpty())) {
            return " cols='" + Parametros.escaparAtributo(cols) + "'";
        }

        return " ";
    }

    public void setCols(String cols) {
        this.cols = cols;
    }

    public String getRows() {
        if ((rows != null) && (!rows.isEmpty())) {
            return " rows='" + Parametros.escaparAtributo(rows) + "'";
        }

        return " ";
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getMaxlength() {
        if ((maxlength != null) && (!maxlength.isEmpty())) {
            return " maxlength='" + Parametros.escaparAtributo(maxlength) + "'";
        }

        return " ";
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    /**
     * readonly has only a boolean setter, unlike autofocus, disabled and required.
     */
    public String getReadonly() {
        if (readonly) {
            return " readonly='readonly'";
        }

        return " ";
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

}
