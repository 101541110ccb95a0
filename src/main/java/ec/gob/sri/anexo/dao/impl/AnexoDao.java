/*
 * Stateless EJB that reads annex types through the injected JPA EntityManager. One named query
 * gives a type's description by operational code, another lists all types, and a JPQL join gives
 * the types that have persistence rows. Only the join result is cached, in a static list shared by
 * every bean instance.
 */
package ec.gob.sri.anexo.dao.impl;

import ec.gob.sri.anexo.dao.service.IAnexoDao;
import ec.gob.sri.anexo.modelo.SriOperativos;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.NoSuchEntityException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

@Stateless
@LocalBinding(jndiBinding = "AnexoDaoLocal")
public class AnexoDao implements IAnexoDao {

    /**
     * Variable Logger para el mejor control de los mensajes de log
     */
    private static final Logger log = Logger.getLogger(AnexoDao.class);
    /**
     * Holds the join result for all instances. An empty list means not loaded yet, so an empty
     * query result stays empty and the query runs again on the next call.
     */
    private static volatile List<SriOperativos> listaTiposAnexos = new ArrayList<SriOperativos>();
    private static final String CONSULTA =  " select s from RigAnexoPersistencia r, SriOperativos s" +
                                            " where r.codigoOperativo = s.codigoOperativo";

    @PersistenceContext
    EntityManager em;

    /**
     * getSingleResult throws when the code matches no row or several, and nothing here catches
     * that.
     */
    public String consultarDescTipoAnexo(String codigoOperativo) {

        Query query = null;
        String descripcion = null;

        query = em.createNamedQuery("consultarDescTipoAnexo");
        descripcion = (String) query.setParameter("codigoOperativo",
                codigoOperativo).getSingleResult();
        return descripcion;
    }

    public List<SriOperativos> consultarTiposAnexo() {
        Query query = em.createNamedQuery("SriOperativos.obtenerTodos");
        List<SriOperativos> lista = query.getResultList();
        return lista;
    }

    @SuppressWarnings("unchecked")
	public List<SriOperativos> listarTiposAnexos(){
		if (listaTiposAnexos.isEmpty()) {
			Query q = em.createQuery(CONSULTA);
			try {
				listaTiposAnexos = q.getResultList();
			} catch (NoResultException e) {
				log.error("En listarTiposAnexos, No existen resultados "+ e);
			} catch (NoSuchEntityException e) {
				log.error("En listarTiposAnexos, No se encuentra entidad "+ e);
			}
		}
		return listaTiposAnexos;
	}

}
