/*
 * Translation-time JSP validator: a use of the select tag is valid only when its name attribute is
 * specified.
 */
package tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;

import org.apache.taglibs.standard.tei.Util;

public class SelectTagTEI extends TagExtraInfo {

    public boolean isValid(TagData us) {
        if (!Util.isSpecified(us, "name")) {
            return false;
        }

        return true;
    }

}
