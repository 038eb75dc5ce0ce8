/*
 * Request-scoped Hibernate data access for Arquivo entities with no added queries.
 */
package dao;

import javax.enterprise.context.RequestScoped;

import model.Arquivo;

@RequestScoped
public class ArquivoDao extends HibernateDao<Arquivo> {

    public ArquivoDao() {
        super(Arquivo.class);
    }
    
}
