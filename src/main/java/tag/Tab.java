/*
 * Renders a tabbed container: a div holding a ul of tab headers and a div of panels. Headers and
 * panels come either from setItems, which joins each TabItem's tab and panel HTML, or from the tag
 * body, whose output is split on the markers written by TabItem.toString. doTag runs the body,
 * appends the split pieces to what tabs and panels already hold, then prints toString. With
 * naoExibirTabs only the panels are printed. temUnidade and temPeriodo are stored but not read
 * here.
 */
package tag;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class Tab extends SimpleTagSupport {

    private String id;
    private String cssClass;
    private String tabsClass;
    private String panelsClass;
    private List<TabItem> items;
    private String tabs;
    private String panels;
    private Boolean naoExibirTabs;
    private Boolean temUnidade;
    private Boolean temPeriodo;
    /**
     * Buffer for the body output; doTag fills it before parsing.
     */
    private final StringWriter content;

    public Tab() {
        this.id = "";
        this.cssClass = "";
        this.tabsClass = "";
        this.panelsClass = "";
        this.tabs = "";
        this.panels = "";
        this.naoExibirTabs = Boolean.FALSE;
        this.temUnidade = Boolean.FALSE;
        this.temPeriodo = Boolean.FALSE;
        this.content = new StringWriter();
    }

    @Override
    public String toString() {
        // Only the joined panels are returned, with no wrapper, so id and the class settings have
        // no effect in this mode.
        if (naoExibirTabs) {
            return panels;
        }

        String retorno = "";

        retorno += "<div id=\"" + id + "\" class=\"tabs-container " + cssClass + "\">";
        retorno += "<ul class=\"nav nav-tabs " + tabsClass + "\" role=\"tablist\">";
        retorno += tabs;
        retorno += "</ul>";
        retorno += "<div class=\"tab-content " + panelsClass + "\">";
        retorno += panels;
        retorno += "</div>";
        retorno += "</div>";

        return retorno;
    }

    @Override
    public void doTag()
            throws JspException, IOException {

        if (getJspBody() != null) {
            getJspBody().invoke(content);
        }

        // Without items, both strings are reset before parsing; with items set, body pieces are
        // appended after the item HTML.
        if (items == null) {
            tabs = "";
            panels = "";
        }

        // For a body "A <!-- END TABS --> B <!-- END ITEM --> C <!-- END TABS --> D <!-- END ITEM
        // --> ", the split gives "A…B", "C…D" and a trailing space; the first two each split into
        // exactly two parts and are kept, while the trailing piece (one part) and any piece with
        // two END TABS markers (three parts) are skipped.
        String[] split = content.toString().split("<!-- END ITEM -->");
        for (int i = 0; i < split.length; i++) {
            String[] splitWord = split[i].split("<!-- END TABS -->");
            if (splitWord.length == 2) {
                tabs += splitWord[0];
                panels += splitWord[1];
            }
        }

        // Trimming drops the whitespace around the generated markup before it is printed.
        String retorno = toString().trim();
        getJspContext().getOut().println(retorno);

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public String getTabsClass() {
        return tabsClass;
    }

    public void setTabsClass(String tabsClass) {
        this.tabsClass = tabsClass;
    }

    public String getPanelsClass() {
        return panelsClass;
    }

    public void setPanelsClass(String panelsClass) {
        this.panelsClass = panelsClass;
    }

    public List<TabItem> getItems() {
        return items;
    }

    /**
     * Rebuilds tabs and panels from scratch, so the list must not be null; the lambda may assign
     * these fields because they are fields, not locals.
     */
    public void setItems(List<TabItem> items) {
        this.items = items;

        tabs = "";
        panels = "";

        items.stream().forEach(item -> {
            tabs += item.getTabHtml();
            panels += item.getPanelHtml();
        });
    }

    public Boolean getNaoExibirTabs() {
        return naoExibirTabs;
    }

    public void setNaoExibirTabs(Boolean naoExibirTabs) {
        this.naoExibirTabs = naoExibirTabs;
    }

    public Boolean getTemUnidade() {
        return temUnidade;
    }

    public void setTemUnidade(Boolean temUnidade) {
        this.temUnidade = temUnidade;
    }

    public Boolean getTemPeriodo() {
        return temPeriodo;
    }

    public void setTemPeriodo(Boolean temPeriodo) {
        this.temPeriodo = temPeriodo;
    }

}
