/*
 * Carries an id and display text, plus an optional object whose own declared fields get display
 * labels from the messages bundle. A label is looked up under a key such as Aluno.nome, and the
 * field name is used when that key is absent.
 */
package utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class DinamicoPesquisarUtil {
	
	private Long id;
	private String text;
	private Object objeto; 
	private Map<String, String> labels = new HashMap<>();

	
	/**
	 * With no object, labels stays empty.
	 */
	public DinamicoPesquisarUtil(Long id, String text) {
		this.id = id;
		this.text = text;
	}
	
	public DinamicoPesquisarUtil(Long id, String text, Object objeto) {
		this.id = id;
		this.text = text;
		setObjeto(objeto);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Object getObjeto() {
		return objeto;
	}

	public void setObjeto(Object objeto) {
		this.objeto = objeto;
		ResourceBundle bundle = ResourceBundle.getBundle("messages");
		String clazz = this.objeto.getClass().getSimpleName();
		
		// Only fields declared on the object's own class are read, not inherited ones, and labels
		// is never cleared, so a second setObjeto call adds to the earlier entries.
		for(Field field : this.objeto.getClass().getDeclaredFields()) {
			// These three names are skipped and never get a label.
			if(!field.getName().equals("serialVersionUID") &&
					!field.getName().equals("opcoesExtras") &&
					!field.getName().equals("botoesExtras")) {
				String name = clazz + "." + field.getName();
				if(bundle.containsKey(name)) {
					labels.put(field.getName(), bundle.getString(name));
				} else {
					labels.put(field.getName(), field.getName());
				}
			}
		}
	}
	
	public Map<String, String> getLabels() {
		return labels;
	}
	
}
