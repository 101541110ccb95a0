package ec.gob.sri.anexo.coordinadorinstancia.dao.impl;

import ec.gob.sri.anexo.coordinadorinstancia.dao.service.ICoordinadorInstanciaDao;
import ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo.RigAnexoFaseFactor;
import ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo.RigAnexoServidor;
import ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo.RigServidorCapacidad;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;

import java.util.List;

import javax.ejb.NoSuchEntityException;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * <b> Implementacion de la capa de acceso a datos de las clases involucradas en el proceso de
 * instancia coordinador, con fines de persistencia en la base de datos. </b>
 * 
 *
 */
@Stateless
public class CoordinadorInstanciaDao implements ICoordinadorInstanciaDao {

	private static final Logger log = Logger.getLogger(CoordinadorInstanciaDao.class);

	/**
	 * Container-injected. With the bean's default container-managed transactions, changes made
	 * here are committed when the caller's transaction ends.
	 */
	@PersistenceContext
	EntityManager em;

	/**
	 * Realiza la eliminación de un registro de anexo tomado en base al código
	 * del anexo.
	 * 
	 * @param codigoAnexo codigo del anexo.
	 */
	@Override
	public void eliminarAnexoTomado(Long codigoAnexo) {
		// find returns null for an unknown code, so removing a code that is not taken does nothing
		// and throws nothing.
		RigAnexoServidor anexo = em.find(RigAnexoServidor.class, codigoAnexo);
		if (anexo != null) {
			em.remove(anexo);
		}
	}

	/**
	 * Consulta el servidor en base al código del servidor ingresado para su
	 * consulta.
	 * 
	 * @param codigoServidor id del servidor.
	 * 
	 */
	@Override
	public RigServidorCapacidad consultarServidorCapacidad(String codigoServidor) {
		return em.find(RigServidorCapacidad.class, Long.valueOf(codigoServidor));
	}

	/**
	 * Realiza una consulta de un factor de carga en base al código operativo
	 * y del estado en el cual se encuentra el anexo.
	 * 
	 * @param codigoOperativo id Operativo.
	 * 
	 * @param faseEstado Fase (estado) del anexo.
	 * 
	 * @return Regresa el valor del factor encontrado.
	 * 
	 */
	@Override
	public long consultarFactorPorTipoYEstadoAnexo(String codigoOperativo, FasesAnexoEnum faseEstado) {
		// getSingleResult is not guarded. No matching factor raises NoResultException, and several
		// matches raise NonUniqueResultException. Either one reaches the caller.
		RigAnexoFaseFactor respuesta = (RigAnexoFaseFactor) em.createNamedQuery("consultarFactorPorTipoYEstadoAnexo")
				.setParameter("codigoOperativo", codigoOperativo).setParameter("faseEstado", faseEstado).getSingleResult();

		return respuesta.getFactor();
	}

	/**
	 * Actualiza la capacidad actual del servidor sumándole el valor indicado.
	 * 
	 * @param idServidorCap Id del servidor con su capacidad.
	 * @param valor Valor a modificar en la capacidad actual del servidor.
	 */
	@Override
	public void aumentarCapacidadActualServidor(long idServidorCap, double valor) {
		// Read, add, then write back. A negative valor lowers the capacity: 10.50 + (-2.00) gives
		// 8.50. An unknown id is a silent no-op.
		RigServidorCapacidad objeto = consultarRegistroServCap(idServidorCap);
		if (objeto != null) {
			objeto.setCapacidadActual(objeto.getCapacidadActual() + valor);
			em.merge(objeto);
		}
	}

	/**
	 * Consulta el objeto que representa al servidor con su capacidad
	 * disponible, en base al nombre del servidor.
	 * 
	 * @param nombreServidor Nombre del servidor.
	 * 
	 * @return Devuelve el servidor encontrado con su información del registro.
	 */
	@Override
	public RigServidorCapacidad consultarServidorPorNombre(String nombreServidor) {
		RigServidorCapacidad rigsc = null;
		try {
			// Zero or several servers with this name are logged and turned into a null return.
			// Callers must check for null.
			Query q = em.createQuery("Select o from RigServidorCapacidad o where o.nombreServidor = :nombreServidor");
			rigsc = (RigServidorCapacidad) q.setParameter("nombreServidor", nombreServidor).getSingleResult();
		} catch (NoResultException e) {
			log.error("consultarServidorPorNombre()--> Error ::NoResultException.", e);
		} catch (NonUniqueResultException e) {
			log.error("consultarServidorPorNombre()--> Error ::NonUniqueResultException.", e);
		}catch (NoSuchEntityException e) {
			log.error("consultarServidorPorNombre()--> Error ::NoSuchEntityException.", e);
		}
		return rigsc;
	}

	/**
	 * Realiza la consulta de registros de anexos tomados a través del ID del
	 * servidor.
	 * 
	 * @param idServidor Id del servidor.
	 * 
	 * @return Devuelve un List de anexos tomados por el servidor.
	 */
	@Override
	public List<RigAnexoServidor> consultarAnexosTomadosPorIdServidor(long idServidor) {
		// Returns null when the query fails and an empty list when the server has nothing taken.
		// Callers must handle both.
		List<RigAnexoServidor> listaAnexosTomados = null;
		try {
			// servidor holds the capacity-record id, not the server name.
			Query q = em.createQuery("Select o from RigAnexoServidor o where o.servidor = :idServidor");
			listaAnexosTomados = q.setParameter("idServidor", idServidor).getResultList();
		} catch (Exception e) {
			log.error("consultarAnexosTomadosPorIdServidor()--> Error al obtener Anexos tomados para el IdServidor:" + idServidor, e);
		}
		return listaAnexosTomados;
	}

	/**
	 * Realiza en la base de datos la modificación del estado en el cual queda
	 * el anexo al momento de pasar del estado PrePersistiendo a otro estado,
	 * una vez finalizada una instancia de la carga del anexo.
	 * 
	 * @param listaIdAnexos Lista de anexos que se encuentran tomados y en estado
	 * Prepersistiendo.
	 * @return Devuelve el número de registros de anexo modificados.
	 */
	@Override
	public int modificarAnexosPrePersistiendo(List<Long> listaIdAnexos) {
		// The three modificar methods share one pattern. Only rows still in the phase given as
		// :fase are changed, and other ids in the list are left alone. An empty list returns 0
		// unqueried; failures are logged and rethrown, not returned as 0. This bulk update
		// bypasses the persistence context, so RigRegistroAnexo instances already loaded keep
		// their old values.
		int resp = 0;
		if (listaIdAnexos.isEmpty()) {
			return resp;
		}
		try {
			Query q = em
					.createQuery("Update RigRegistroAnexo o set o.faseAnexo = :faseAnexo, o.estadoCarga = :estadoCarga where o.faseAnexo = :fase and o.codigoAnexo IN (:listaIdAnexos)");
			// PRE_NDO moves to CAR_ADO with load state NPRO.
			resp = q.setParameter("faseAnexo", FasesAnexoEnum.CAR_ADO).setParameter("estadoCarga", EstadosCargaEnum.NPRO)
					.setParameter("fase", FasesAnexoEnum.PRE_NDO).setParameter("listaIdAnexos", listaIdAnexos).executeUpdate();
		} catch (Exception e) {
			log.error("modificarAnexosPrePersistiendo()--> Error al modificar anexos en Fase PrePersistiendo[PRE_NDO]:", e);
			throw new PersistenciaRuntimeException(e);
		}

		return resp;
	}

	/**
	 * Realiza en la base de datos la modificación del estado en el cual queda
	 * el anexo al momento de pasar del estado Validando a otro estado, una vez
	 * finalizada una instancia de la carga del anexo.
	 * 
	 * @param listaIdAnexos Lista de anexos que se encuentran tomados y en estado Validando.
	 */
	@Override
	public int modificarAnexosValidando(List<Long> listaIdAnexos) {
		int resp = 0;
		if (listaIdAnexos.isEmpty()) {
			return resp;
		}
		try {
			Query q = em
					.createQuery("Update RigRegistroAnexo o set o.faseAnexo = :faseAnexo, o.estadoCarga = :estadoCarga where o.faseAnexo = :fase and o.codigoAnexo IN (:listaIdAnexos)");
			// VAL_NDO moves to PRE_IDO with load state NPRO.
			resp = q.setParameter("faseAnexo", FasesAnexoEnum.PRE_IDO).setParameter("estadoCarga", EstadosCargaEnum.NPRO)
					.setParameter("fase", FasesAnexoEnum.VAL_NDO).setParameter("listaIdAnexos", listaIdAnexos).executeUpdate();
		} catch (Exception e) {
			log.error("modificarAnexosValidando()--> Error al modificar anexos en Fase Validando[VAL_NDO]:", e);
			throw new PersistenciaRuntimeException(e);
		}
		return resp;
	}

	/**
	 * Realiza en la base de datos la modificación del estado en el cual queda
	 * el anexo al momento de pasar del estado Persistiendo a otro estado, una
	 * vez finalizada una instancia de la carga del anexo.
	 * 
	 * @param listaIdAnexos Lista de anexos que se encuentran tomados y en estado Persistiendo.
	 */
	@Override
	public int modificarAnexosPersistiendo(List<Long> listaIdAnexos) {
		int resp = 0;
		if (listaIdAnexos.isEmpty()) {
			return resp;
		}
		try {
			Query q = em
					.createQuery("Update RigRegistroAnexo o set o.faseAnexo = :faseAnexo, o.estadoCarga = :estadoCarga where o.faseAnexo = :fase and o.codigoAnexo IN (:listaIdAnexos)");
			// PER_NDO moves to VAL_ADO with load state NPRO.
			resp = q.setParameter("faseAnexo", FasesAnexoEnum.VAL_ADO).setParameter("estadoCarga", EstadosCargaEnum.NPRO)
					.setParameter("fase", FasesAnexoEnum.PER_NDO).setParameter("listaIdAnexos", listaIdAnexos).executeUpdate();
		} catch (Exception e) {
			log.error("modificarAnexosPersistiendo()--> Error al modificar anexos en Fase Persistiendo[PER_NDO]:", e);
			throw new PersistenciaRuntimeException(e);
		}
		return resp;
	}

	/**
	 * Realiza la eliminación de registros de anexos tomados.
	 * 
	 * @param listaIdAnexos Lista de anexos tomados por el servidor para su eliminación.
	 */
	@Override
	public int eliminarAnexosTomados(List<Long> listaIdAnexos) {
		int resp = 0;
		if (listaIdAnexos.isEmpty()) {
			return resp;
		}
		try {
			// Deletes by annex code whichever server holds it. An empty list returns 0 unqueried;
			// failures are logged and rethrown.
			Query q = em.createQuery("Delete from RigAnexoServidor o where o.codigoAnexo IN (:listaIdAnexos)");
			resp = q.setParameter("listaIdAnexos", listaIdAnexos).executeUpdate();
		} catch (Exception e) {
			log.error("eliminarAnexosTomados()--> Error al eliminar anexos tomados:", e);
			throw new PersistenciaRuntimeException(e);
		}
		return resp;
	}

	/**
	 * Realiza la búsqueda specifica (por su id) de un objeto de tipo 
	 * {@link RigServidorCapacidad} para consultar su contenido.
	 * 
	 * @param idServidorCap identificador del objeto.
	 * 
	 * @return Devuelve el objeto encontrado.
	 */
	@Override
	public RigServidorCapacidad consultarRegistroServCap(long idServidorCap) {
		// Returns null when no record has this id. Both capacity updates rely on that to skip
		// unknown ids.
		return em.find(RigServidorCapacidad.class, idServidorCap);
	}

	/**
	 * Re-inicializa la capacidad actual del servidor con el valor de su
	 * capacidad total.
	 * 
	 * @param idServidorCap identificador del objeto
	 */
	@Override
	public void inicializarCapacidadActualServidor(long idServidorCap) {
		// Discards any accumulated additions. For example, a total of 100.00 and a current value
		// of 37.50 end as 100.00.
		RigServidorCapacidad objeto = consultarRegistroServCap(idServidorCap);
		if (objeto != null) {
			objeto.setCapacidadActual(objeto.getCapacidadTotal());
			em.merge(objeto);
		}
	}

}
