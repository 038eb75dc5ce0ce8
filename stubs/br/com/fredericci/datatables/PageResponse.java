/*
 * Substituto local de vraptor-datatables (br.com.fredericci.datatables), que nenhum registro serve:
 * a pagina devolvida por uma consulta, com o total de registros.
 */
package br.com.fredericci.datatables;

import java.util.List;

public class PageResponse<T> implements Page<T> {

	private final List<T> content;
	private final PageRequest pageRequest;
	private final long total;

	public PageResponse(List<T> content, PageRequest pageRequest, long total) {
		this.content = content;
		this.pageRequest = pageRequest;
		this.total = total;
	}

	@Override
	public PageRequest getPageRequest() {
		return pageRequest;
	}

	@Override
	public List<T> getContent() {
		return content;
	}

	@Override
	public long getTotal() {
		return total;
	}
}
