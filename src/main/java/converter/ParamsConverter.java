/*
 * Converts request input into a ParamsRequest by reading the parametros parameter from the
 * injected per-request HTTP request, writing it to standard output and returning a newly
 * constructed ParamsRequest.
 */
package converter;

import br.com.caelum.vraptor.Convert;
import br.com.caelum.vraptor.converter.Converter;

import interceptors.ParamsRequest;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

@Convert(ParamsRequest.class)
@RequestScoped
public class ParamsConverter implements Converter<ParamsRequest>
{
	private HttpServletRequest httpServletRequest;

	/** @deprecated CDI eyes only */
	protected ParamsConverter()
	{
		this(null);
	}

	@Inject
	public ParamsConverter(HttpServletRequest httpServletRequest)
	{
		this.httpServletRequest = httpServletRequest;
	}

	@Override
	public ParamsRequest convert(String value, Class<? extends ParamsRequest> type)
	{
		String parametros = httpServletRequest.getParameter("parametros");

		System.out.println(parametros);

		ParamsRequest params = new ParamsRequest();

		return params;
	}
}
