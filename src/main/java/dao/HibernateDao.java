package dao;

import br.com.fredericci.datatables.Page;
import br.com.fredericci.datatables.PageResponse;

import com.amazonaws.services.cloudfront.model.InvalidArgumentException;

import converter.PageRequestCustom;

import dinamico.CampoDinamico;

import exception.BusinessException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.persistence.NoResultException;
import javax.validation.ConstraintViolationException;

import model.Entidade;
import model.Status;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.ResultTransformer;

import service.EntidadeValidatorService;

import utils.Atributo;
import utils.HibernateUtil;

/**
 * Classe de acesso a dados. É assim que vá consultar, salvar, atualizar, e
 * deletar dados da base de dados. Esta classe usa o padrão de design builder.
 *
 * @param <T>
 *            de acordo com a classe a ser manipulada
 */

public abstract class HibernateDao<T> {

	/** armazena a sessão */
	private Session session;

	/** Armazena a classe que será criado o dao. */
	private Class<T> persistenceClass;

	/** armazena o objeto Criteria que está sendo montando pelo builder. */
	private Criteria criteria;

	/** armazena o objeto Criterion que está sendo montando pelo builder. */
	private Criterion criterion;

	/** armazena os aliases que estão sendo montado pelo builder */
	private Map<String, String> aliases;

	/** armazena os resultFetchs que estão sendo montado pelo builder */
	private Map<String, FetchMode> fetches;

	/** armazena os orders que estão sendo montado pelo builder */
	private List<Order> orders;

	/** armazena o valor mínimo para a paginação da busca */
	private Integer min;

	/** lista de objeto retornado do banco de dados */
	private List<T> lista;

	/** Armazena se a consulta foi paginada. útil para evitar que faça buscar sem necessidade */
	private boolean paginou;

	private boolean ignorarValidacaoExtra = false;

	private PageRequestCustom pageRequest;

	public static final String MENSAGEM_NENHUM_RESULTADO_ENCONTRADO = "Nenhum resultado encontrado";

	/**
	 * Armazena um objeto de validação de dados, para evitar que no mínimo o
	 * objeto salvo esteja válido.
	 */
	@Inject
	private EntidadeValidatorService entidadeValidatorService;

	private Class<? extends Object> classe;

	/**
	 * Construtor da classe.
	 * 
	 * @param persistenceClass
	 *            Classe a ser criado o DAO.
	 */
	public HibernateDao(Class<T> persistenceClass) {
		// The "excluido" filter is enabled on the session. Reads made through this DAO then skip
		// logically deleted rows by default.
		this.session = HibernateUtil.currentSession();
		this.session.enableFilter("excluido");
		this.persistenceClass = persistenceClass;
		this.paginou = false;

	}
	
	public void desabilitarFiltros() {
		// The filter state belongs to the session. It stays off until something enables it again,
		// as the get methods do.
		this.session.disableFilter("excluido");
	}

	/**
	 * 
	 * Salva o $param t na base de dados. Possui validações.
	 * 
	 * @param t
	 *            Objeto a ser salvo na base de dados.
	 * @throws BusinessException
	 *             Exceção lançada para servir feedback para o usuário.
	 */
	public void salvarComFlush(T t) throws BusinessException {
		// Filters are disabled before writing, so rows already marked as deleted can still be
		// loaded and cascaded.
		this.desabilitarFiltros();
		
		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.salvar();
		
		// Only javax.validation violations are turned into a BusinessException carrying the
		// violation message. Other exceptions from save or flush pass through.
		try {
			session.save(t);
			session.flush();
			
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	/**
	 * 
	 * Salva o $param t na base de dados. Possui validações.
	 * 
	 * @param t
	 *            Objeto a ser salvo na base de dados.
	 * @throws BusinessException
	 *             Exceção lançada para servir feedback para o usuário.
	 */
	public void salvarSemFlush(T t) throws BusinessException {
		this.desabilitarFiltros();
		
		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.salvar();

		try {
			this.session.save(t);
			
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	public void atualizarObjeto(Object t) throws BusinessException {
		this.desabilitarFiltros();
	
		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.atualizar();
	
		try {
			session.update(t);
			
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}
	
	public void atualizarComFlush(T t) throws BusinessException {
		this.desabilitarFiltros();
		// Pending changes are flushed and the session is cleared before t is reattached. Otherwise
		// update(t) could meet another instance with the same id already in the session.
		this.session.flush();
		this.session.clear();
		
		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.atualizar();

		try {
			session.update(t);
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}

	}
	
	public T merge(T t) throws BusinessException {
		this.desabilitarFiltros();
		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.atualizar();
		
		try {
			// merge returns the managed copy. t itself stays detached, so callers must keep the
			// returned object.
			return (T) this.session.merge(t);
		} catch(ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	public Object salvarObjeto(Object t) throws BusinessException {
		this.desabilitarFiltros();

		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.salvar();

		try {
			// Returns the identifier generated or assigned by save.
			return session.save(t);
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}
	
	public Object salvarObjeto(Object t, String entityName) throws BusinessException {
		this.desabilitarFiltros();

		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.salvar();

		try {
			return session.save(entityName, t);
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}
	
	public Object mergeObjeto(Object t) throws BusinessException {
		this.desabilitarFiltros();

		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.atualizar();

		try {
			return session.merge(t);

		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}
	
	public T mergeComFlush(T t) throws BusinessException {
		this.desabilitarFiltros();
		// Flushes and clears first for the same reason, so merge starts from an empty session.
		this.session.flush();
		this.session.clear();

		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.atualizar();

		try {
			return (T) this.session.merge(t);
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	/**
	 * Apaga logicamente o object $param t, marcando-o como apagado.
	 * 
	 * @param t
	 *            Objeto a ser apagado.
	 * @throws BusinessException
	 *             Erro lançado caso não passe na validaçãõ.
	 */
	public void apagar(T t) throws BusinessException {
		this.desabilitarFiltros();
		
		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.apagar();
		
		// The delete is logical: the entity is marked and merged, no row is removed. No
		// ConstraintViolationException is translated here.
		this.session.merge(t);
	}
	
	public void apagarObjeto(Object t) throws BusinessException {
		this.desabilitarFiltros();
		
		Entidade entidade = (Entidade) t;
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		entidade.apagar();
		
		this.session.merge(t);
	}
	
	/**
	 * Unlike apagar, this marks the entity as deleted before validating. The validator therefore
	 * sees the deleted state.
	 */
	public void apagarComFlush(T t) throws BusinessException {
		this.desabilitarFiltros();
		
		Entidade entidade = (Entidade) t;
		entidade.apagar();
		this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
		
		this.session.merge(t);
		this.session.flush();

	}

	/**
	 * Salva ou atualiza uma instância da classe construída pelo dao.
	 * 
	 * @param t
	 *            instância da classe a ser atualizada ou salva.
	 * @throws BusinessException
	 *             Erro lançado de acordo com a validação.
	 */
	public void salvarOuAtualizar(T t) throws BusinessException {
		this.desabilitarFiltros();
		
		// atualizar runs only after saveOrUpdate succeeded. It is not called when validation or
		// the save throws.
		try {
			Entidade entidade = (Entidade) t;
			this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
			session.saveOrUpdate(t);
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
		Entidade entidade = (Entidade) t;
		entidade.atualizar();
	}

	public void salvarOuAtualizarObjeto(Object t) throws BusinessException {
		this.desabilitarFiltros();

		try {
			Entidade entidade = (Entidade) t;
			this.entidadeValidatorService.validar(entidade, this.ignorarValidacaoExtra);
			session.saveOrUpdate(t);
		} catch (ConstraintViolationException e) {
			throw new BusinessException(e.getMessage());
		}
		Entidade entidade = (Entidade) t;
		entidade.atualizar();
	}

	/**
	 * Retorna o m $param id do objeto construído do dao
	 * 
	 * @param id
	 *            valor do id do objeto
	 * @return objeto
	 * @throws NoResultException
	 *             Exceção lançada quando não possui valor do objeto.
	 */
	public T getComExcecao(Serializable id) throws NoResultException {
		// Re-enables the filter that writes may have turned off, so a logically deleted id is not
		// found. A null from either the lookup or the validation ends in NoResultException.
		this.session.enableFilter("excluido");
		
		T t = (T) session.get(persistenceClass, id);
		t = (T) this.entidadeValidatorService.validarObjeto(t, this.ignorarValidacaoExtra);
		if (t == null)
			throw new NoResultException(MENSAGEM_NENHUM_RESULTADO_ENCONTRADO);
		return t;
	}

	/**
	 * Retorna o m $param id do objeto construído do dao
	 * 
	 * @param id
	 *            valor do id do objeto
	 * @return objeto
	 * @throws NoResultException
	 *             Exceção lançada quando não possui valor do objeto.
	 */
	public T getSemExcecao(Serializable id) throws NoResultException {
		// A null id returns null without touching the session, because session.get needs an
		// identifier.
		if (id == null)
			return null;

		this.session.enableFilter("excluido");
		T t = (T) session.get(persistenceClass, id);
		t = (T) this.entidadeValidatorService.validarObjeto(t, this.ignorarValidacaoExtra);
		return t;
	}
	
	public T getSemExcecao(Class<? extends Object> classe, Serializable id) throws NoResultException {
		if (id == null)
			return null;

		this.session.enableFilter("excluido");
		T t = (T) session.get(classe, id);
		t = (T) this.entidadeValidatorService.validarObjeto(t, this.ignorarValidacaoExtra);
		return t;
	}

	/**
	 * Inicia o criador de criteria sem parâmetros.
	 * 
	 * @return HIbernateDao<T>
	 */
	public HibernateDao<T> criarConsulta() {
		// Resets every piece of builder state, including the padded list flag.
		// ignorarValidacaoExtra is not reset and keeps its value for this DAO instance.
		criteria = null;
		criterion = null;
		aliases = null;
		orders = null;
		min = null;
		// Clearing classe makes later counts use persistenceClass again.
		classe = null;
		fetches = null;
		paginou = false;

		criteria = this.criarCriteria(this.persistenceClass);

		return this;
	}
	
	public HibernateDao<T> criarConsulta(Class<? extends Object> classe) {
		criteria = null;
		criterion = null;
		aliases = null;
		orders = null;
		min = null;
		fetches = null;
		paginou = false;
		this.classe = classe;
		criteria = this.criarCriteria(classe);
		return this;
	}
	
	private Criteria criarCriteria(Class<? extends Object> classe) {
		// Every builder query and every count gets the validator's restrictions and excluido =
		// false. Deleted rows are excluded even when the session filter is off.
		Criteria criteria = session.createCriteria(classe);
		criteria.add(this.entidadeValidatorService.retornarRestrictions(classe, ignorarValidacaoExtra));
		criteria.add(Restrictions.eq("excluido", false));
		return criteria;
		
	}

	public HibernateDao<T> comAlias(String alias) {
		return this.comAlias(alias, alias);
	}
	
	public HibernateDao<T> comAlias(String alias, String atributo) {
		if (this.aliases == null)
			this.aliases = new LinkedHashMap<String, String>();
		// Keyed by path, so aliasing the same path twice keeps only the last alias name for
		// counting.
		this.aliases.put(atributo, alias);
		this.criteria.createAlias(atributo, alias);
		return this;
	}

	public HibernateDao<T> comAlias(String alias, String atributo, JoinType jointype) {
		if (this.aliases == null)
			this.aliases = new LinkedHashMap<String, String>();
		this.aliases.put(atributo, alias);
		this.criteria.createAlias(atributo, alias, jointype);
		return this;
	}
	
	public HibernateDao<T> comFetchMode(String name, FetchMode mode) {
		if (this.fetches == null)
			this.fetches = new LinkedHashMap<String, FetchMode>();
		this.fetches.put(name, mode);
		this.criteria.setFetchMode(name, mode);
		return this;
	}

	/**
	 * Retorna uma lista de todos os objetos já capturados de acordo com os
	 * parâmetros adicionados anteriormente. se não contiver o objeto retornará
	 * uma exceção.
	 * 
	 * @return List<T>
	 * @throws NoResultException
	 *             Exceção lançada quando não possui nenhum objeto.
	 */
	@SuppressWarnings("unchecked")
	public List<T> retornarListaComExcecao() {
	
		if (this.criteria == null)
			throw new InvalidArgumentException("criteria nao pode ser nula. faltou escrever .criarConsulta() ??? ");
	
		addOrdersToCriteria();
		// Orders are held aside and applied only when a query runs, so ordenandoPor may appear
		// anywhere in the chain.
		if(!paginou)
			this.lista = criteria.list();
		// Throws both for an empty query result and for an empty padded list.
		if (this.lista.isEmpty())
			throw new NoResultException(MENSAGEM_NENHUM_RESULTADO_ENCONTRADO);
		return this.lista;
	}
	
	public List<Object> retornarListaDeObject() {
		
		if (this.criteria == null)
			throw new InvalidArgumentException("criteria nao pode ser nula. faltou escrever .criarConsulta() ??? ");
	
		addOrdersToCriteria();
		if(!paginou)
			this.lista = criteria.list();
		return (List<Object>) this.lista;
	}

	private void addOrdersToCriteria() {
		if (this.orders != null)
			for (Order o : this.orders)
				this.criteria.addOrder(o);
	}

	/**
	 * Retorna uma lista de todos os objetos já capturados de acordo com os
	 * parâmetros adicionados anteriormente. não exibe exceções.
	 * 
	 * @return List<T>
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<T> retornarListaSemExcecao() {
		if (this.criteria == null)
			throw new InvalidArgumentException("criteria nao pode ser nula. faltou escrever .criarConsulta() ??? ");

		addOrdersToCriteria();
		if (!paginou)
			this.lista = this.criteria.list();
		return this.lista;
	}
	
	public List<?> retornarListaDeObjetosSemExcecao() {
		return this.retornarListaSemExcecao();
	}
	
	public HibernateDao<T> comResultTransformer(ResultTransformer aliasToBean) {
		this.criteria.setResultTransformer(aliasToBean);
		return this;
	}

	/**
	 * Retorna o único objeto retornado pelo banco de dados (se não possuir
	 * retornará erro).
	 * 
	 * @return T
	 * @throws NoResultException
	 *             Exceção lançada quando não possui nenhum objeto.
	 */
	@SuppressWarnings("unchecked")
	public T retornarUnicoComExcecao() {
		if (this.criteria == null)
			throw new InvalidArgumentException("criteria nao pode ser nula. faltou escrever .criarConsulta() ??? ");

		addOrdersToCriteria();
		// Limiting to one row keeps uniqueResult from failing on several matches. The first row
		// under the current ordering is returned.
		this.criteria.setMaxResults(1);
		T retorno = (T) this.criteria.uniqueResult();
		if (retorno == null)
			throw new NoResultException(MENSAGEM_NENHUM_RESULTADO_ENCONTRADO);
		return retorno;
	}

	/**
	 * Retorna o único objeto retornado pelo banco de dados (não mostra
	 * exceção).
	 * 
	 * @return T
	 * 
	 */
	@SuppressWarnings("unchecked")
	public T retornarUnicoSemExcecao() {
		if (this.criteria == null)
			throw new InvalidArgumentException("criteria nao pode ser nula. faltou escrever .criarConsulta() ??? ");

		addOrdersToCriteria();
		this.criteria.setMaxResults(1);
		return (T) this.criteria.uniqueResult();
	}
	
	public HibernateDao<T> maximo(int maximo) {
		this.criteria.setMaxResults(maximo);
		return this;
	}
	
	public Object retornarUnicoObjetoSemExcecao() {
		if (this.criteria == null)
			throw new InvalidArgumentException("criteria nao pode ser nula. faltou escrever .criarConsulta() ??? ");

		addOrdersToCriteria();
		this.criteria.setMaxResults(1);
		return this.criteria.uniqueResult();
	}

	/**
	 * método to perform joins
	 * 
	 * @param propriedade
	 *            propriedade do objeto de junção
	 * @param fetchMode
	 *            FetchMode.JOIN para realizar a junção
	 * @return HibernateDao<T>
	 */
	public HibernateDao<T> setFetchMode(String propriedade, FetchMode fetchMode) {
		this.criteria.setFetchMode(propriedade, fetchMode);
		return this;
	}

	/**
	 * Utiliza os critérios de Criterion para montar a consulta.
	 * 
	 * @param criterion
	 *            critérios para construir a consulta
	 * @return HibernateDao<T>
	 */
	public HibernateDao<T> utilizandoCriteriosDe(Criterion criterion) {
		this.criterion = criterion;
		this.criteria.add(criterion);
		return this;
	}

	/**
	 * Ordena o resultado canso seja requerido pelo objeto p $param order
	 * 
	 * @param order
	 *            Como ele pede
	 * @return HibernateDao<T>
	 */
	public HibernateDao<T> ordenandoPor(Order order) {
		if (this.orders == null)
			this.orders = new ArrayList<Order>();
		this.orders.add(order);
		return this;
	}

	/**
	 * Retornar somentes os objetos com determinado status
	 * 
	 * @param status
	 *            Status desejado
	 * @return HibernateDao<T>
	 */
	public HibernateDao<T> comStatus(Status status) {
		this.criteria.add(Restrictions.eq("status", status));
		return this;
	}

	/**
	 * Usado para efetuar paginação
	 * 
	 * @param min
	 *            valor inicial da paginação
	 * @return HibernateDao<T>
	 */
	public HibernateDao<T> paginandoDe(Integer min) {
		this.min = min;
		return this;
	}

	/**
	 * Usado para efetuar paginação
	 * 
	 * @param max
	 *            valor Final da paginação
	 * @return HibernateDao<T>
	 * @throws HibernateException
	 *             Caso contrario o valor inicial não tenha sido chamado
	 */
	public HibernateDao<T> ate(Integer max) {
		// paginandoDe must come before ate. adicionarPaginacao also needs a criterion already set.
		if (this.min == null)
			throw new HibernateException("Erro ao paginar. Nao definiu campo minimo.");
		this.adicionarPaginacao(min, max);
		return this;
	}

	/**
	 * Usado para adicionar um limite na paginação
	 * 
	 * @param min valor minimo da paginação
	 * @param max valor máximo da paginação
	 * @throws NoResultException Exceção lançada quando não possui nenhum objeto.
	 */
	private void adicionarPaginacao(Integer min, Integer max) throws NoResultException {
		if (this.criteria == null)
			throw new InvalidArgumentException("criteria nao pode ser nula. faltou escrever .criarConsulta() ??? ");

		if (this.criterion == null)
			throw new HibernateException("Erro ao paginar. Nao definiu criterio.");

		// Counts with the last stored criterion only. When fewer rows exist than max, max drops to
		// that count. With count=3 and max=10, at most 3 rows are requested.
		Integer count = getRowCount(this.criterion).intValue();
		if (count < max)
			max = count;

		// Negative bounds are left unset, so the query falls back to Hibernate's defaults for
		// first and max results.
		if (min >= 0)
			this.criteria.setFirstResult(min);
		if (max >= 0)
			this.criteria.setMaxResults(max);

		addOrdersToCriteria();
		@SuppressWarnings("unchecked")
		List<T> listaT = (List<T>) criteria.list();

		// The result is padded so its size equals the total count and real rows sit at their
		// absolute positions. For min=20, max=10 and count=35, it holds 20 nulls, up to 10
		// entities, then nulls up to index 34.
		lista = new ArrayList<T>();
		for (int i = 0; i < min; i++) {
			this.lista.add(null);
		}

		lista.addAll(listaT);

		for (int i = lista.size(); i < count; i++) {
			this.lista.add(null);
		}
		// From here until the next criarConsulta, the retornarLista methods return this padded
		// list instead of querying again.
		paginou = true;
	}

	/**
	 * Utiliza os atributos e valores de união para criar a consulta
	 * 
	 * @param atributos
	 *            multiplos atributos
	 * @return HibernateDao<T>
	 */
	public HibernateDao<T> comAtributoDeUniao(Atributo... atributos) {
		Conjunction conjunction = Restrictions.conjunction();
		for (Atributo atributo : atributos) {
			if (atributo.isString())
				conjunction.add(Restrictions.ilike(atributo.getParameter(), atributo.getValue().toString(), atributo.getTypeSearch()));
			else
				conjunction.add(Restrictions.eq(atributo.getParameter(), atributo.getValue()));
		}
		this.criterion = conjunction;
		this.criteria.add(conjunction);
		return this;
	}

	/**
	 * Utiliza os atributos e valores de disjunção para criar a consulta
	 * 
	 * @param atributos
	 *            multiplos atributos
	 * @return HibernateDao<T>
	 */
	public HibernateDao<T> comAtributoDeDisjuncao(Atributo... atributos) {
		Disjunction disjunction = Restrictions.disjunction();
		for (Atributo atributo : atributos) {
			if (atributo.isString())
				disjunction.add(Restrictions.ilike(atributo.getParameter(), atributo.getValue().toString(), atributo.getTypeSearch()));
			else
				disjunction.add(Restrictions.eq(atributo.getParameter(), atributo.getValue()));
		}
		this.criterion = disjunction;
		this.criteria.add(disjunction);
		return this;
	}
	
	public HibernateDao<T> comCriterion(Criterion criterion) {
		this.criterion = criterion;
		this.criteria.add(criterion);
		return this;
	}

	public HibernateDao<T> comProjection(Projection projection) {
		this.criteria.setProjection(projection);
		return this;
	}

	/**
	 * Verifica se existe pelo criterion
	 * 
	 * @return Boolean
	 */
	public boolean existe() {
		// With no stored criterion this counts every non-deleted row of the class.
		return getRowCount(criterion) > 0;
	}

	public HibernateDao<T> comPageRequest(PageRequestCustom pageRequest) {
		this.pageRequest = pageRequest;
		return this;
	}

	public Page<?> paginate() {
		// Needs comPageRequest first. When both parent keys are present, results are restricted to
		// that parent's id. The existing criterion is wrapped so the count sees both.
		if (pageRequest.possuiAtributo("nomeObjetoPai") && pageRequest.possuiAtributo("idObjetoPai")) {
			Conjunction conjunction = null;
			if (this.criterion == null)
				conjunction = Restrictions.conjunction();
			else
				conjunction = Restrictions.conjunction(this.criterion);
			// idObjetoPai must be a decimal long, otherwise Long.parseLong throws
			// NumberFormatException.
			conjunction.add(Restrictions.eq(pageRequest.get("nomeObjetoPai") + ".id", Long.parseLong(pageRequest.get("idObjetoPai"))));
			this.criterion = conjunction;
			this.criteria.add(conjunction);
		}
		this.criteria.setFirstResult(pageRequest.getStart());
		this.criteria.setMaxResults(pageRequest.getSize());
		addOrdersToCriteria();
		// Distinct root entities are picked in memory from the rows already limited to the page
		// size.
		this.criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		List<?> resultList = this.criteria.list();
		// The total is counted with the stored criterion, which includes the parent restriction
		// when present.
		return new PageResponse<>(resultList, pageRequest.getPageRequest(), this.getRowCount(this.criterion));
	}

	public HibernateDao<T> comValoresDoPageRequest(Conjunction conjunction) {
		pageRequest.getMapParametros().forEach((parametro, valor) -> {
			// Null values and the order and orderDir keys are skipped. A String key gets a
			// case-insensitive match anywhere in the value's text, any other key an equality.
			if (valor != null && !"order".equals(parametro) && !"orderDir".equals(parametro)) {
				if (parametro instanceof String)
					conjunction.add(Restrictions.ilike(parametro, valor.toString(), MatchMode.ANYWHERE));
				else
					conjunction.add(Restrictions.eq(parametro, valor));
			}
		});
		// orders is replaced before the default is computed, so the fallback passed to getOrder is
		// always id descending.
		this.orders = new ArrayList<Order>();
		orders.add(pageRequest.getOrder(this.getDefaultOrderBy()));
		this.criterion = conjunction;
		this.criteria.add(conjunction);
		return this;
	}

	public HibernateDao<T> comValoresDoPageRequest() {
		this.comValoresDoPageRequest(Restrictions.conjunction());
		return this;
	}

	public HibernateDao<T> distinto() {
		this.criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this;
	}

	/**
	 * Stays set for this DAO instance and also changes the validator restrictions added to new
	 * criteria.
	 */
	public HibernateDao<T> ignorandoValidacao() {
		this.ignorarValidacaoExtra = true;
		return this;
	}

	public Integer contarPeloCriterio() {
		// The projection stays on the builder's criteria, so later calls return a count until
		// criarConsulta is called again.
		this.criteria.setProjection(Projections.rowCount());
		return ((Long) (this.criteria.uniqueResult())).intValue();
	}

	private Long getRowCount(Criterion criterion) {
		// The count runs on a fresh criteria for the same root class. That class is the one given
		// to criarConsulta(Class), otherwise the DAO's own. It gets the same base restrictions.
		Criteria criteria = null;
		if(this.classe != null)
			criteria = this.criarCriteria(this.classe);
		else
			criteria = this.criarCriteria(this.persistenceClass);
		
		// Only the stored path and alias names are replayed here. Each entry in aliases matches
		// one createAlias on the builder's criteria.
		if (this.aliases != null)
			for (Map.Entry<String, String> entry : this.aliases.entrySet())
				criteria.createAlias(entry.getKey(), entry.getValue());
		if (this.fetches != null)
			for (Map.Entry<String, FetchMode> entry : this.fetches.entrySet())
				criteria.setFetchMode(entry.getKey(), entry.getValue());
		// Only the criterion most recently stored by utilizandoCriteriosDe, comCriterion,
		// comAtributo*, comCampos or paginate is added. Restrictions added by other means are not
		// part of the count.
		if (criterion != null)
			criteria.add(criterion);

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.rowCount());
		Long rowCount = 0L;
		@SuppressWarnings("unchecked")
		List<Long> list = criteria.list();
		// Rows are summed and nulls count as zero. An empty list gives 0.
		for (Long count : list)
			rowCount += (count == null ? 0L : count);
		return rowCount;
	}

	/**
	 * Retorna a quantidade de registros que atendem ao criterion
	 * 
	 * @param criterion
	 *            Criterion
	 * @return Long
	 */
	protected Long getRowCountAux(Criterion criterion) {
		// This count adds none of the base restrictions or the excluido condition, only the given
		// criterion.
		Criteria criteria = session.createCriteria(persistenceClass.getName());
		criteria.add(criterion);
		criteria.setProjection(Projections.rowCount());
		Long rowCount = 0L;
		@SuppressWarnings("unchecked")
		List<Long> list = criteria.list();
		for (Long count : list)
			rowCount += (count == null ? 0L : count);
		return rowCount;
	}

	public HibernateDao<T> comCampos(List<CampoDinamico> campos, Criterion... criterions) {
		Conjunction conjunction = Restrictions.conjunction();
		for (CampoDinamico campoDinamico : campos) {
			if(campoDinamico.temValor()) {
				// An object field is joined under an alias named after the field itself and
				// compared by its id. Other fields are used directly.
				if(campoDinamico.isObjeto()) {
					this.criteria.createAlias(campoDinamico.getFieldNomePuro(), campoDinamico.getFieldNomePuro());
					conjunction.add(Restrictions.eq(campoDinamico.getFieldId(), campoDinamico.getValorIdEntidade()));
				} else {
					// Text fields use a case-insensitive contains match. Boolean and enum types
					// are excluded and use equality.
					if (campoDinamico.isString() && !Boolean.class.equals(campoDinamico.getType())
							&& !Enum.class.isAssignableFrom(campoDinamico.getType()))
						conjunction.add(Restrictions.ilike(campoDinamico.getFieldNomePuro(), String.valueOf(campoDinamico.getValor()), MatchMode.ANYWHERE));
					else {
						conjunction.add(Restrictions.eq(campoDinamico.getFieldNomePuro(), campoDinamico.getValor()));
						
					}
				}
				
			}

		}
		// Same as comValoresDoPageRequest: pageRequest must be set, and the fallback order is id
		// descending.
		this.orders = new ArrayList<Order>();
		this.orders.add(pageRequest.getOrder(this.getDefaultOrderBy()));
		// Extra criterions are ANDed with the field restrictions.
		for (Criterion cri : criterions)
			conjunction.add(cri);
		this.criterion = conjunction;
		this.criteria.add(conjunction);
		return this;
	}

	protected void setPersistenceClass(Class<T> persistenceClass) {
		this.persistenceClass = persistenceClass;
	}

	public Query criarQuery(String string) {
		return session.createSQLQuery(string);
	}

	
	public Query criarQuery(String string, Class<?> classe) {
		return session.createSQLQuery(string).addEntity(classe);
	}

	public void setEntidadeValidatorService(EntidadeValidatorService validator) {
		this.entidadeValidatorService = validator;
	}

	/**
	 * Falls back to id descending when no order was given, otherwise returns the first order
	 * added.
	 */
	private Order getDefaultOrderBy() {
		if (this.orders == null || this.orders.isEmpty())
			return Order.desc("id");
		return this.orders.get(0);
	}
	
	public HibernateDao<T> distinto(Projection distinct) {
		this.criteria.setProjection(distinct);
		return this;
	}

	public HibernateDao<T> refresh(Object object) {
		session.refresh(object);
		return this;
	}

}
