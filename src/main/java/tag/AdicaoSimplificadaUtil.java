package tag;

/**
 * Uma coluna da tabela do adicaoSimplificadaDinamico, serializada em JSON para o template
 * com os nomes das opcoes de coluna do DataTables.
 */
public class AdicaoSimplificadaUtil {

	private String title;
	private String data;
	private boolean visible;
	private boolean orderable;
	private String render;
	/**
	 * Not set by the constructor; ordem and render stay null until set. The field names are the
	 * JSON keys, so renaming one changes the output.
	 */
	private Integer ordem;

	public AdicaoSimplificadaUtil(String title, String data, boolean visible, boolean orderable) {
		this.title = title;
		this.data = data;
		this.visible = visible;
		this.orderable = orderable;
	}

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public void setRender(String render) {
		this.render = render;
	}
}
