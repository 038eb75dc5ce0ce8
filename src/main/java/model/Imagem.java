/*
 * Persisted image record with a required stored name, a size, a display name, a transient full url
 * and a transient content stream. The upload constructor fills these from an UploadedFile, dates
 * the stored name and calls salvar. getUrlCompleta joins the image folder and the stored name,
 * with an optional session prefix. getArquivo stores that full url on the instance and returns it
 * for chaining.
 */
package model;

import br.com.caelum.vraptor.observer.upload.UploadedFile;

import dinamico.annotations.NaoExibir;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Transient;

import org.apache.commons.lang.StringEscapeUtils;
import org.hibernate.validator.constraints.NotEmpty;

import utils.DateUtils;
import utils.FormatterString;
import utils.Sessao;

@Entity(name="IMAGEM")
public class Imagem extends EntidadeNome implements Serializable {

	private static final long serialVersionUID = 1L;

	@NotEmpty(message="not.url")
	@Column(nullable=false)
    private String url;

	private Long tamanho;

    @Transient
	private String urlCompleta;

    @Transient @NaoExibir
    private InputStream imagem;

    public Imagem() {
    }

	/**
	 * Order matters here. url must be set before renameImageAddDate, which reads it, and the
	 * rename comes before salvar, so the dated name is what gets saved. nome keeps the original
	 * file name, HTML-escaped.
	 */
	public Imagem(UploadedFile stream) throws IllegalArgumentException, IOException{
		setUrl(stream.getFileName());
		setTamanho(stream.getSize());
		setNome(StringEscapeUtils.escapeHtml(stream.getFileName()));

		renameImageAddDate();

		imagem = stream.getFile();
		salvar();
	}

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public InputStream getImagem() {
        return imagem;
    }

    public void setImagem(InputStream imagem) {
        this.imagem = imagem;
    }
    
    public static String getPath() {
		return "arquivos/imagens";
	}
    
    /**
     * With no session the result is relative: url "foto_x.png" gives
     * "arquivos/imagens/foto_x.png".
     */
    public String getUrlCompleta(){
    	return getUrlCompleta(null);
    }

    public String getUrlCompleta(Sessao sessao){
    	if(sessao == null){
    		return getPath() + "/" + url;
    	}
    	
    	// The session prefix is joined with no separator, so any needed slash must already be in
    	// getUrlPadrao's value.
    	return sessao.getUrlPadrao() + getPath() + "/" + url;
    }

    /**
     * Takes the text from the last dot; with no dot it returns "". A null url throws.
     */
    public String getExtensao(){
    	return getUrl().lastIndexOf(".") < 0 ? "" : getUrl().substring(getUrl().lastIndexOf("."));
    }

    public String getUrlSemExtensao(){
    	return getUrl().lastIndexOf(".") < 0 ? getUrl() : getUrl().substring(0,getUrl().lastIndexOf("."));
    }
    
    /**
     * Each call adds another date suffix, because a second call splits the already dated name,
     * such as "foto_D1.png" into "foto_D1" and ".png".
     */
    public void renameImageAddDate(){
		String extensao = getExtensao();
		String nomeSemExtensao = getUrlSemExtensao();
		String data = DateUtils.datetimeToString(new Date());
		url = new FormatterString().toString(nomeSemExtensao + "_" + data).removeSpace().removeMask().removeSpace().removeHtmlAccents().formatString() + extensao;

    }

	public void setUrlCompleta(String urlCompleta) {
		this.urlCompleta = urlCompleta;
	}

	/**
	 * Sets the transient urlCompleta from the session and returns this instance, not a copy.
	 */
	public Imagem getArquivo(Sessao sessao){
		urlCompleta = getUrlCompleta(sessao);
		return this;
	}

	public Long getTamanho() {
		return tamanho;
	}

	public void setTamanho(Long tamanho) {
		this.tamanho = tamanho;
	}

}
