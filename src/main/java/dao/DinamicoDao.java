/*
 * Data access for entities whose class is known only at run time: each method takes or returns
 * plain Object and delegates to helpers inherited from HibernateDao.
 */
package dao;

import dinamico.CampoDinamico;
import dinamico.annotations.Objeto;

import exception.BusinessException;

import java.util.List;

import javax.enterprise.context.RequestScoped;

import model.Dinamico;
import model.Status;

import org.hibernate.criterion.Order;

@RequestScoped
public class DinamicoDao extends HibernateDao<Dinamico> {
	
	public DinamicoDao(){
		super(Dinamico.class);
	}
	
	/**
	 * cadastrar and atualizar both go through mergeObjeto, while cadastrarSemMerge uses
	 * salvarObjeto instead.
	 */
	public Object cadastrar(Object objetoCriado) throws BusinessException {
		
		return mergeObjeto(objetoCriado);
		
	}
	
	public Object cadastrarSemMerge(Object objetoCriado) throws BusinessException {
		
		return salvarObjeto(objetoCriado);
		
	}
	
	public Object atualizar(Object objetoCriado) throws BusinessException {
			
		return mergeObjeto(objetoCriado);
		
	}
	
	public Object obter(Class<?> classe, Long id) {
		
		return getSemExcecao(classe, id);
		
	}
	
	/**
	 * Builds a query over the field's type. When the field carries Objeto, results are sorted
	 * ascending by its campoOrdem, and if ativo is set they are limited to Status.ATIVO rows.
	 */
	public List<Object> procuraObjetosDo(CampoDinamico campo) {
		
		HibernateDao<Dinamico> consulta = criarConsulta( campo.getTypeParaConsulta() );
		
			if ( campo.getField().isAnnotationPresent(Objeto.class) ) {
							
				consulta.ordenandoPor( Order.asc( campo.getField().getAnnotation(Objeto.class).campoOrdem() ) );			
				
					if ( campo.getField().getAnnotation(Objeto.class).ativo() ) {
						
						consulta.comStatus(Status.ATIVO);
						
					}
				
			}

		 return consulta.retornarListaDeObject();
		 
	}

	public Object getObject(Long id, Class<?> modelo) {
		
		return getSemExcecao(modelo, id);

	}
	
	public void apagarObject(Object objeto) throws BusinessException {
		
		apagarObjeto(objeto);
		
	}
	
}
