/*
 * Persisted file record that needs a stored name (url) and holds the content as a transient
 * stream, which is not persisted. setUrlSeguro builds that name from an incoming file name. It
 * splits the name at its last dot, appends an underscore and the current date-time text, runs the
 * result through the FormatterString chain, and re-attaches the extension.
 */
package model;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Transient;

import org.hibernate.validator.constraints.NotEmpty;

import utils.DateUtils;
import utils.FormatterString;

@Entity(name = "ARQUIVO")
public class Arquivo extends Entidade implements Serializable {

	private static final long serialVersionUID = 1L;

    @NotEmpty(message="not.url")
    @Column(nullable=false)
    private String url;
    
    @Transient
    private InputStream arquivo;

    public Arquivo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * For "report final.pdf", "report final_" plus the date text is formatted, then ".pdf" is
     * appended. A name with no dot gets no extension.
     */
    public void setUrlSeguro(String namefile){
		String extension = getExtension(namefile);
		String nameWithoutExtension = getUrlWithoutExtension(namefile);
		String date = DateUtils.datetimeToString(new Date());
		url = new FormatterString().toString(nameWithoutExtension + "_" + date).removeSpace().removeMask().removeSpace().removeHtmlAccents().formatString() + extension;
    }

    public InputStream getArquivo() {
        return arquivo;
    }

    public void setArquivo(InputStream arquivo) {
        this.arquivo = arquivo;
    }
    
    /**
     * Relative folder for stored files; it is static, so it is the same for every instance.
     */
    public static String getPath() {
		return "arquivos/core";
	}
    
    private String getUrlWithoutExtension(String file){
    	return file.lastIndexOf(".") < 0 ? file : file.substring(0,file.lastIndexOf("."));
    }
    
    /**
     * Only the last dot counts: "a.b.c" yields ".c" here and "a.b" from getUrlWithoutExtension.
     */
    private String getExtension(String file){
    	return file.lastIndexOf(".") < 0 ? "" : file.substring(file.lastIndexOf("."));
    }

}
