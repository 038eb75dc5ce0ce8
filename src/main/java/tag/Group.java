/*
 * Renders a Bootstrap form group around the captured JSP body through a Freemarker template.
 * doTag() evaluates the body into the content buffer, and toString() does the rendering.
 * toString() first scans the body markup for the first id and name attributes and for required or
 * positive-min markers. It then resolves the label and help text from the "messages" bundle, joins
 * the CSS classes, and fills the template. toString() writes back to id, name, required, label,
 * help and the column fields, so each call sees the results of the calls before it.
 */
package tag;

import br.com.caelum.vraptor.freemarker.FreemarkerConfiguration;
import br.com.caelum.vraptor.freemarker.FreemarkerEngine;
import br.com.caelum.vraptor.freemarker.Template;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class Group extends SimpleTagSupport {

	protected String labelCol = "col-sm-2";
	protected String inputCol = "col-sm-10";
	protected String id = "";
	protected String label = "";
	protected String help = "";
	protected String name = "";
	private String style = "";

	protected String groupClass = "";
	protected String labelClass = "";
	protected String inputClass = "";
	protected String helpClass = "";
	protected String dividerClass = "";

	/**
	 * Turns the label's sr-only class on or off through getHasLabel; the label is hidden only
	 * visually.
	 */
	protected boolean hasLabel = true;
	protected boolean hasDivider = false;
	protected boolean hasInputDiv = true;
	protected boolean required = false;

	/**
	 * Holds the rendered body markup; both doTag and the chained setContent(String) write into it.
	 */
	StringWriter content = new StringWriter();

	public StringWriter getContent() {
		return content;
	}

	public void setContent(StringWriter content) {
		this.content = content;
	}

	@Override
	public String toString() {
		if (content != null) {
			// The lazy group takes the first id in the body, so a body containing id="a" and then
			// id="b" gives the label for='a'.
			Pattern p = Pattern.compile("id=\"(.*?)\"");
			Matcher m = p.matcher(content.toString());
			if (m.find())
				id = m.group(1);
			Pattern p2 = Pattern.compile("required=\"required\"");
			// A min attribute of 1 or more, such as min="3", marks the group required; min="0"
			// does not match.
			Pattern p3 = Pattern.compile("min=\"[1-9][0-9]*\"");
			if (p2.matcher(content.toString()).find() || p3.matcher(content.toString()).find())
				required = true;

			Pattern p4 = Pattern.compile("name=\"(.*?)\"");
			Matcher m4 = p4.matcher(content.toString());
			if (m4.find())
				name = m4.group(1);
		}

		// Without the input wrapper, the grid column classes are cleared. The fields themselves
		// are changed, so the change lasts for later calls.
		if (!hasInputDiv) {
			labelCol = "";
			inputCol = "";
		}

		// ResourceBundle throws MissingResourceException if no "messages" bundle is found.
		ResourceBundle bundle = ResourceBundle.getBundle("messages");
		// Recuperando label pelo name
		if (label.isEmpty()) {
			if (bundle.containsKey(name)) {
				label = bundle.getString(name);
			}
			// Label informado pode ser uma chave do bundle
		} else if (bundle.containsKey(label)) {
			label = bundle.getString(label);
		}

		// Recuperando helptext pelo name do input
		if (bundle.containsKey(name + ".helptext") && help.isEmpty()) {
			help = bundle.getString(name + ".helptext");
		}

		String groupClass = convert("form-group", this.groupClass);
		// With hasLabel false, getHasLabel adds "sr-only" to the label's classes.
		String labelClass = convert(labelCol, "control-label", getHasLabel(), this.labelClass);
		String inputClass = convert(inputCol, this.inputClass);
		String helpClass = convert("help-block", "m-b-none", this.helpClass);
		String dividerClass = convert("hr-line-dashed", this.dividerClass);

		String retorno = "";
		try {
			Template template = new FreemarkerEngine(null, null, new FreemarkerConfiguration())
					.use("base/uiGroup")
					.with("groupClass", groupClass)
					.with("style", style)
					.with("labelClass", labelClass)
					.with("inputClass", inputClass)
					.with("helpClass", helpClass)
					.with("dividerClass", dividerClass)
					.with("content", content)
					.with("id", "for='"+id+"'")
					.with("label", label)
					.with("help", help)
					.with("required", required)
					.with("hasInputDiv", hasInputDiv)
					.with("hasDivider", hasDivider);
			retorno = template.getContent();
        } catch (TemplateException | IOException e) {
        	retorno = "???group.error???";
            e.printStackTrace();
        }

		return retorno.trim();

	}

	public void doTag() throws JspException, IOException {

		if (getJspBody() != null) {
			// Runs the body into content first, so toString can scan the markup it produced.
			getJspBody().invoke(content);
		}
		String retorno = toString();
		getJspContext().getOut().println(retorno);
	}

	/**
	 * Appends rather than replaces, and returns the group so calls can be chained.
	 */
	public Group setContent(String s) {
		content.write(s);
		return this;
	}

	/**
	 * Joins the arguments with single spaces and trims the ends. Empty arguments in the middle
	 * leave double spaces: ("a", "", "b") gives "a  b".
	 */
	private String convert(String... classes) {
		String retorno = "";
		for (String s : classes) {
			retorno += s+" ";
		}
		return retorno.trim();
	}

	public String getLabelCol() {
		return labelCol;
	}

	public void setLabelCol(String labelCol) {
		this.labelCol = labelCol;
	}

	public String getInputCol() {
		return inputCol;
	}

	public void setInputCol(String inputCol) {
		this.inputCol = inputCol;
	}

	/**
	 * Returns a CSS class name rather than a flag: "sr-only" when the label is hidden, otherwise
	 * the empty string.
	 */
	public String getHasLabel() {
		if (!hasLabel) {
			return "sr-only";
		}
		return "";
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public String getGroupClass() {
		return groupClass;
	}

	public void setGroupClass(String groupClass) {
		this.groupClass = groupClass;
	}

	public String getLabelClass() {
		return labelClass;
	}

	public void setLabelClass(String labelClass) {
		this.labelClass = labelClass;
	}

	public String getInputClass() {
		return inputClass;
	}

	public void setInputClass(String inputClass) {
		this.inputClass = inputClass;
	}

	public String getHelpClass() {
		return helpClass;
	}

	public void setHelpClass(String helpClass) {
		this.helpClass = helpClass;
	}

	public String getDividerClass() {
		return dividerClass;
	}

	public void setDividerClass(String dividerClass) {
		this.dividerClass = dividerClass;
	}

	public boolean isHasDivider() {
		return hasDivider;
	}

	public void setHasDivider(boolean hasDivider) {
		this.hasDivider = hasDivider;
	}

	public void setHasDivider(String hasDivider) {
		// Only the exact lowercase string "true" enables the flag; "TRUE" or "yes" disable it.
		this.hasDivider = hasDivider.equals("true");
	}

	public void setHasLabel(boolean hasLabel) {
		this.hasLabel = hasLabel;
	}

	public void setHasLabel(String hasLabel) {
		this.hasLabel = hasLabel.equals("true");
	}

	public boolean isHasInputDiv() {
		return hasInputDiv;
	}

	public void setHasInputDiv(boolean hasInputDiv) {
		this.hasInputDiv = hasInputDiv;
	}

	public void setHasInputDiv(String hasInputDiv) {
		this.hasInputDiv = hasInputDiv.equals("true");
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void addContent(String string) {
		content.append(string);
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
