/*
 * Abstract, serializable per-user navigation state. It holds the current URL, page title, a
 * continuation URL, the base URL, the request URL and the active module. `storesUrl` records each
 * new URL and reports whether it changed. Subclasses must decide whether the user is an
 * administrator.
 */
package utils;

import interfaces.Modulo;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class Sessao implements Serializable{

	/**
	 * A fixed ID keeps stored sessions readable as long as the serialized fields stay compatible.
	 */
	private static final long serialVersionUID = -2716020570285741943L;

	protected String url;

	protected String title;

	protected String urlContinuacao;

	protected String urlPadrao;

	protected String urlRequest;
	
	protected Modulo modulo;

	/**
	 * Returns true on the first call, while url is still null, or when the URL differs from the
	 * stored one. For example, "/a" then "/a" gives true and then false. The new value is stored
	 * either way.
	 */
	public boolean storesUrl(String urlRequest){
		boolean alterouUrl = ( this.url == null || !this.url.equals(urlRequest) );
		this.url = urlRequest;
		return alterouUrl;
	}

	public String getUrlLimpa(){
		// Feeds the stored url through FormatterString's `removeCharacteresToUrl` step.
		return new FormatterString().toString(url).removeCharacteresToUrl().formatString();
	}

	public void limparUrlContinuacao(){
		this.urlContinuacao = null;	
	}

	public boolean temUrlContinuacao(){
		return this.urlContinuacao != null && !this.urlContinuacao.isEmpty();
	}
	
	public boolean temUrlContinuacaoParaLogin(){
		// True only for a non-empty continuation URL that contains "logar".
		return this.urlContinuacao != null && !this.urlContinuacao.isEmpty() && this.urlContinuacao.contains("logar");
	}

	public String getUrlFile(){
		// urlPadrao must be set first; if it is null, the concatenation yields "nullfiles/".
		return this.urlPadrao + "files/";
	}


	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * Each concrete session decides what makes its user an administrator.
	 */
	public abstract boolean ehUsuarioAdministrador();


	public String getUrlContinuacao() {
		return urlContinuacao;
	}


	public void setUrlContinuacao(String urlContinuacao) {
		this.urlContinuacao = urlContinuacao;
	}


	public String getUrlPadrao() {
		return urlPadrao;
	}


	public void setUrlPadrao(String urlPadrao) {
		this.urlPadrao = urlPadrao;
	}


	public String getUrlRequest() {
		return urlRequest;
	}


	public void setUrlRequest(String urlRequest) {
		this.urlRequest = urlRequest;
	}

	public Modulo getModulo() {
		return modulo;
	}

	public void setModulo(Modulo modulo) {
		this.modulo = modulo;
	}

}
