/*
 * Textarea render modes; setType(String) needs an exact constant name.
 */
package tag;

public enum TextareaType {

    padrao,
    summernote,
    markdown,
    summernoteModalSafe

}
