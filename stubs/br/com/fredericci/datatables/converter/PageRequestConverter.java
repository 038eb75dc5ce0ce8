/*
 * Substituto local de vraptor-datatables (br.com.fredericci.datatables), que nenhum registro serve:
 * ensina o VRaptor a montar um PageRequest com os parametros que o DataTables 1.9 envia.
 */
package br.com.fredericci.datatables.converter;

import br.com.caelum.vraptor.Convert;
import br.com.caelum.vraptor.converter.Converter;
import br.com.fredericci.datatables.PageRequest;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

@Convert(PageRequest.class)
@RequestScoped
public class PageRequestConverter implements Converter<PageRequest> {

	private static final int TAMANHO_PADRAO = 10;

	@Inject
	private HttpServletRequest request;

	@Override
	public PageRequest convert(String value, Class<? extends PageRequest> type) {
		return new PageRequest(inteiro("iDisplayStart", 0), inteiro("iDisplayLength", TAMANHO_PADRAO),
				request.getParameter("sSearch"), request.getParameter("sEcho"));
	}

	private int inteiro(String parametro, int padrao) {
		try {
			return Integer.parseInt(request.getParameter(parametro));
		} catch (NumberFormatException e) {
			return padrao;
		}
	}
}
