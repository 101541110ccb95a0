package ec.gob.sri.anexo.dao.service;

/**
 * Operaciones comunes de los DAO de entidades.
 */
public interface IGenericDAO<T, ID> {

	T findById(ID id);
}
