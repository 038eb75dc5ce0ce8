package service;

import exception.BusinessException;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import model.Entidade;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Validacao das entidades antes de gravar. As restricoes extras das consultas sao o ponto
 * onde uma aplicacao acrescenta as suas; aqui nao acrescentam condicao alguma.
 */
public class EntidadeValidatorService {

	/**
	 * One validator, built when the class loads, is shared by every instance.
	 */
	private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

	/**
	 * Only one violation's message is thrown. Which one follows the Set's iteration order, so with
	 * several violations it is not fixed.
	 */
	public void validar(Entidade entidade, boolean ignorarValidacaoExtra) throws BusinessException {
		Set<ConstraintViolation<Entidade>> violacoes = validator.validate(entidade);
		if (!violacoes.isEmpty()) {
			throw new BusinessException(violacoes.iterator().next().getMessage());
		}
	}

	public Object validarObjeto(Object objeto, boolean ignorarValidacaoExtra) {
		return objeto;
	}

	public Criterion retornarRestrictions(Class<?> classe, boolean ignorarValidacaoExtra) {
		return Restrictions.conjunction();
	}
}
