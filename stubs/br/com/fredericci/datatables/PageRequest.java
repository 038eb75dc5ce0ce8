/*
 * Substituto local de vraptor-datatables (br.com.fredericci.datatables), que nenhum registro serve:
 * o pedido de uma pagina do DataTables 1.9 (iDisplayStart, iDisplayLength, sSearch, sEcho).
 * O VRaptor o monta pelo PageRequestConverter.
 */
package br.com.fredericci.datatables;

public class PageRequest {

	private final int start;
	private final int size;
	private final String search;
	private final String echo;

	public PageRequest(int start, int size, String search, String echo) {
		this.start = start;
		this.size = size;
		this.search = search;
		this.echo = echo;
	}

	public int getStart() {
		return start;
	}

	public int getSize() {
		return size;
	}

	public String getSearch() {
		return search;
	}

	public String getEcho() {
		return echo;
	}
}
