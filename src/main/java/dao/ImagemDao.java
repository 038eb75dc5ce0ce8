/*
 * Gives Imagem entities request-scoped access to the inherited query builder and save methods.
 */
package dao;

import javax.enterprise.context.RequestScoped;

import model.Imagem;

@RequestScoped
public class ImagemDao extends HibernateDao<Imagem> {

	public ImagemDao() {
		super(Imagem.class);
	}

}
