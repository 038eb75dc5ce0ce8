/*
 * Substituto local de vraptor-datatables (br.com.fredericci.datatables), que nenhum registro serve:
 * uma pagina de resultados para as tabelas do DataTables 1.9.
 */
package br.com.fredericci.datatables;

import java.util.List;

public interface Page<T> {

	PageRequest getPageRequest();

	List<T> getContent();

	long getTotal();
}
