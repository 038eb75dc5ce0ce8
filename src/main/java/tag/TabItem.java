/*
 * Renders one tab: a header li linking by id to its panel div, and the panel that wraps the body
 * output. doTag captures the body and marks the item required when the body contains
 * required="required" or a min attribute with a positive integer. It then prints the tab HTML and
 * the panel HTML separated by END TABS and followed by END ITEM, the markers that Tab.doTag splits
 * on. With naoExibirTabs the header is empty and the panel is the raw body.
 */
package tag;

import java.io.IOException;
import java.io.StringWriter;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class TabItem extends SimpleTagSupport {

    private String id;
    private String name;
    private String tabCssClass;
    private String panelCssClass;
    private Boolean active;
    private Boolean borda;
    private Boolean naoExibirTabs;
    private Boolean required;
    private final StringWriter content;

    public TabItem() {
        this.id = "";
        this.name = "";
        this.tabCssClass = "";
        this.panelCssClass = "";
        this.active = false;
        this.borda = true;
        this.naoExibirTabs = false;
        this.content = new StringWriter();
        this.required = false;
    }

    /**
     * Anchor href and aria-controls both use the id, so it must match the panel id written by
     * getPanelHtml for the toggle to work.
     */
    public String getTabHtml() {
        if (naoExibirTabs) {
            return "";
        }

        String retorno = "";
        retorno += "<li role=\"presentation\" class=\"" + tabCssClass + " " + getActiveString() + "\">";
        retorno += "<a href=\"#" + id + "\" aria-controls=\"" + id + "\" role=\"tab\" data-toggle=\"tab\">";
        retorno += name;
        // A required tab gets a red asterisk after its name.
        if (required) {
            retorno += " <sup class='text-danger'><small><i class='fa fa-asterisk' aria-hidden='true'></i></small></sup>";
        }
        retorno += "</a>";
        retorno += "</li>";
        return retorno;
    }

    public String getPanelHtml() {
        // Returns the bare body without tab-pane markup, which is what a Tab with naoExibirTabs
        // shows.
        if (naoExibirTabs) {
            return content.toString();
        }

        String retorno = "";
        retorno += "<div role=\"tabpanel\" class=\"tab-pane " + panelCssClass + " " + getActiveString() + "\" id=\"" + id + "\">";

        // The two checks choose panel-body for a bordered panel and panel-body-custom otherwise;
        // for a non-null borda exactly one runs.
        if (borda) {
            retorno += "<div class=\"panel-body\">";
        }
        if (!borda) {
            retorno += "<div class=\"panel-body-custom\">";
        }
        retorno += content;
        retorno += "<div class='clearfix'></div>";
        retorno += "</div>";
        retorno += "</div>";
        return retorno;
    }

    @Override
    public String toString() {
        // The markers are padded with spaces, and those spaces stay in Tab's tabs and panels
        // strings after splitting.
        return getTabHtml() + " <!-- END TABS --> " + getPanelHtml() + " <!-- END ITEM --> ";
    }

    @Override
    public void doTag()
            throws JspException, IOException {

        if (getJspBody() != null) {
            getJspBody().invoke(content);
        }

        Pattern p2 = Pattern.compile("required=\"required\"");
        // Matches min="1" or min="25", but not min="0", min="05" or min="-1", so only a positive
        // minimum counts as required.
        Pattern p3 = Pattern.compile("min=\"[1-9][0-9]*\"");

        // Detection is a text search on the rendered body, so any nested element carrying either
        // attribute marks the whole tab as required.
        if (p2.matcher(content.toString()).find() || p3.matcher(content.toString()).find()) {
            setRequired(true);
        }

        String retorno = toString().trim();
        getJspContext().getOut().println(retorno);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTabCssClass() {
        return tabCssClass;
    }

    public void setTabCssClass(String tabCssClass) {
        this.tabCssClass = tabCssClass;
    }

    public String getPanelCssClass() {
        return panelCssClass;
    }

    public void setPanelCssClass(String panelCssClass) {
        this.panelCssClass = panelCssClass;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    private String getActiveString() {
        if (active) {
            return "active";
        }

        return "";
    }

    public Boolean getBorda() {
        return borda;
    }

    public void setBorda(Boolean borda) {
        this.borda = borda;
    }

    public Boolean getNaoExibirTabs() {
        return naoExibirTabs;
    }

    public void setNaoExibirTabs(Boolean naoExibirTabs) {
        this.naoExibirTabs = naoExibirTabs;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

}
