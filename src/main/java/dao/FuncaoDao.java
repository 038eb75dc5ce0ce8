/*
 * Queries active Funcao rows under a given parent, sorted ascending by ordem.
 */
package dao;

import java.util.List;

import javax.enterprise.context.RequestScoped;

import model.Funcao;
import model.Status;

import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

@RequestScoped
public class FuncaoDao extends HibernateDao<Funcao>
{

	public FuncaoDao()
	{
		super(Funcao.class);
	}

	public List<Funcao> procurarAtivaPor(Funcao pai)
	{
		Conjunction conjunction = Restrictions.conjunction();
		// A null parent switches to an is-null test on pai, which is how procurarAtivaPrincipal
		// gets the top-level rows.
		if (pai != null)
		{
			conjunction.add(Restrictions.eq("pai", pai));
		}
		else
		{
			conjunction.add(Restrictions.isNull("pai"));
		}
		conjunction.add(Restrictions.eq("status", Status.ATIVO));

		// The conjunction requires both the parent condition and ATIVO status to hold.
		return criarConsulta().comCriterion(conjunction).ordenandoPor(Order.asc("ordem")).retornarListaSemExcecao();
	}

	public List<Funcao> procurarAtivaPrincipal()
	{
		return procurarAtivaPor(null);
	}

}
