/*
 * Pairs a datatables page request with a map of extra string parameters, passes paging values
 * through from the page request, and turns the order and orderDir parameters into a Hibernate sort
 * order.
 */
package converter;

import br.com.fredericci.datatables.PageRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.criterion.Order;

public class PageRequestCustom
{
	private PageRequest pageRequest;
	private Map<String, String> mapParametros;

	public PageRequestCustom()
	{
		mapParametros = new LinkedHashMap<>();
	}

	public PageRequestCustom(PageRequest page, Map<String, String> parametros)
	{
		// The caller's map is stored as given, while the no-argument constructor starts with an
		// insertion-ordered map.
		this.mapParametros = parametros;
		this.pageRequest = page;
	}

	public void setMapParametros(Map<String, String> mapParametros)
	{
		this.mapParametros = mapParametros;
	}

	public Map<String, String> getMapParametros()
	{
		return mapParametros;
	}

	public void adicionaParametros(String key, String valor)
	{
		this.mapParametros.put(key, valor);
	}

	public PageRequest getPageRequest()
	{
		return pageRequest;
	}

	public void setPageRequest(PageRequest pageRequest)
	{
		this.pageRequest = pageRequest;
	}

	/**
	 * These paging getters delegate to pageRequest, so it must be set first.
	 */
	public String getSearch()
	{
		return pageRequest.getSearch();
	}

	public int getStart()
	{
		return pageRequest.getStart();
	}

	public int getSize()
	{
		return pageRequest.getSize();
	}

	/**
	 * A key mapped to an empty string counts as absent, the same as a missing key.
	 */
	public boolean possuiAtributo(String atributo)
	{
		String valor = mapParametros.get(atributo);
		return (valor != null && !valor.isEmpty());
	}

	public String get(String atributo)
	{
		return mapParametros.get(atributo);
	}

	public boolean hasSearch()
	{
		return getSearch() != null && !getSearch().isEmpty();
	}

	public Order getOrder(Order defaultOrder)
	{
		Order order = defaultOrder;

		if (possuiAtributo("order"))
		{
			// Only the exact lowercase value desc sorts descending, so order=nome with
			// orderDir=DESC sorts ascending by nome.
			if ("desc".equals(get("orderDir")))
			{
				order = Order.desc(get("order"));
			}
			else
			{
				order = Order.asc(get("order"));
			}
		}

		return order;
	}
}
