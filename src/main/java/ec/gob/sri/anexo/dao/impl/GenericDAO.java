package ec.gob.sri.anexo.dao.impl;

import ec.gob.sri.anexo.dao.service.IGenericDAO;

import java.lang.reflect.ParameterizedType;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Base de los DAO de entidades: la entidad es el primer argumento de tipo de la subclase.
 */
public abstract class GenericDAO<T, ID> implements IGenericDAO<T, ID> {

	@PersistenceContext
	protected EntityManager em;

	@SuppressWarnings("unchecked")
	private final Class<T> claseEntidad = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

	@Override
	public T findById(ID id) {
		return em.find(claseEntidad, id);
	}
}
