/*
 * Substituto local de vraptor-datatables (br.com.fredericci.datatables), que nenhum registro serve:
 * a resposta de uma pagina com os nomes do DataTables 1.9, para serializar em JSON.
 */
package br.com.fredericci.datatables.converter;

import br.com.fredericci.datatables.Page;

public class DataTable {

	private final String sEcho;
	private final long iTotalRecords;
	private final long iTotalDisplayRecords;
	private final Object[] aaData;

	public DataTable(Page<?> page) {
		this.sEcho = page.getPageRequest().getEcho();
		this.iTotalRecords = page.getTotal();
		this.iTotalDisplayRecords = page.getTotal();
		this.aaData = page.getContent().toArray();
	}
}
