/*
 * Holds a recipient's address and display name, both set only in the constructor.
 */
package utils;

public class EmailUtil {

	private String email;
	private String nome;

	public EmailUtil(String email, String nome) {
		this.email = email;
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public String getNome() {
		return nome;
	}
}
