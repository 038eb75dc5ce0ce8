/*
 * Prints the messages bundle text for key, or the key itself when the bundle lacks it.
 */
package tag;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class MessageTag extends SimpleTagSupport {

	private String key;

	protected ResourceBundle bundle = ResourceBundle.getBundle("messages");

	public void doTag() throws JspException, IOException {
		// The lookup result replaces the key field, so a later call looks up the translated text.
		if (bundle.containsKey(key)) {
			key = bundle.getString(key);
		}
		getJspContext().getOut().print(key);
	}

	public String getKey() { return key; }
	public void setKey(String message) {	this.key = message;	}

}
