package ec.gob.sri.anexo.dao.impl;

import ec.gob.sri.anexo.dao.service.IRigAnexoErrorDAO;
import ec.gob.sri.anexo.modelo.RigAnexoError;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta;
import ec.gob.sri.anexo.persistencia.utils.DatosDescargaArchivo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

@Stateless
@LocalBinding(jndiBinding = "RigAnexoErrorDaoLocal")
public class RigAnexoErrorDAO extends GenericDAO<RigAnexoError, Long> implements IRigAnexoErrorDAO {

	private static final Logger logger = Logger.getLogger(RigAnexoErrorDAO.class);

	/**
	 * Encuentra los errores de anexos para un tipo de anexo y de informante
	 * para x año y periodo.
	 *
	 * @param tipoAnexo codigo operativo
	 * @param identificacion RUC del contribuyente
	 * @param anio anio gravable
	 * @param periodo numero de periodo
	 * @return listado de anexos procesados para un periodo determinado
	 */
	@SuppressWarnings("unchecked")
	public List<RigAnexoError> obtenerAnexosErrores(String tipoAnexo, String identificacion, String anio, String periodo) {
		Query consulta;
		// "-1" selects every period of the year. Any other value must parse as an integer, or
		// NumberFormatException is thrown before the query runs.
		if ("-1".equals(periodo)) {
			consulta = em.createNamedQuery("RigAnexoError.findPorInformanteTodosPeriodos");
		} else {
			consulta = em.createNamedQuery("RigAnexoError.findPorInformantePeriodo");
			consulta.setParameter("periodo", Integer.parseInt(periodo));
		}
		consulta.setParameter("codigoOperativo", tipoAnexo);
		consulta.setParameter("informante", identificacion);
		// anio must be a numeric string; null or non-numeric text throws NumberFormatException.
		consulta.setParameter("anio", Integer.parseInt(anio));
		return consulta.getResultList();
	}

	/**
	 * Encuentra los errores de anexos por codigo de registro de anexo
	 *
	 * @param codigoRegistroAnexo
	 * @return listado de anexos errores por codigo de registro anexo
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RigAnexoError> obtenerAnexosErroresPorSecuencial(Long codigoRegistroAnexo) {
		Query consulta = em.createNamedQuery("RigAnexoError.findPorCodigoRegistroAnexo");
		consulta.setParameter("codigoRegistroAnexo", codigoRegistroAnexo);
		return consulta.getResultList();
	}

	/**
	 * Obtiene el archivo de errores.
	 *
	 * @param codigoAnexoError el codigo de anexo de error
	 * @return datos de descarga del archivo, o null si no existe el anexo de error
	 */
	public DatosDescargaArchivo obtenerArchivoError(Long codigoAnexoError) {
		RigAnexoError anexoError = findById(codigoAnexoError);
		// A missing record gives a null result rather than an exception.
		if (null != anexoError) {
			InputStream archivo = null;
			try {
				// A null byte array makes this constructor throw. The failure is logged only at
				// debug level, and the result is still built with a null stream.
				archivo = new ByteArrayInputStream(anexoError.getArchivoError());
			} catch (Exception e) {
				if (logger.isDebugEnabled()) {
					logger.debug("Se produjo un error al obtener el archivo de error.", e);
				}
			}
			// getPeriodo() and getCodigoRegistroAnexo() must be non-null here, or this line throws
			// outside the try.
			return new DatosDescargaArchivo(archivo, anexoError.getPeriodo().getCodigoOperativo(),
					anexoError.getCodigoRegistroAnexo().toString());
		}
		return null;

	}

	/**
	 * Follows the same period and year rules as obtenerAnexosErrores, but returns
	 * RigRegistroAnexoErrorConsulta rows from the "buscar" named queries.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RigRegistroAnexoErrorConsulta> consultaAnexosErrores(String tipoAnexo, String identificacion, String anio, String periodo) {
		Query consulta;
		if ("-1".equals(periodo)) {
			consulta = em.createNamedQuery("RigAnexoError.buscarPorInformanteTodosPeriodos");
		} else {
			consulta = em.createNamedQuery("RigAnexoError.buscarPorInformantePeriodo");
			consulta.setParameter("periodo", Integer.parseInt(periodo));
		}
		consulta.setParameter("codigoOperativo", tipoAnexo);
		consulta.setParameter("informante", identificacion);
		consulta.setParameter("anio", Integer.parseInt(anio));
		return consulta.getResultList();
	}

	/**
	 * Takes a primitive long, so a null code cannot reach the query, unlike
	 * obtenerAnexosErroresPorSecuencial.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<RigRegistroAnexoErrorConsulta> buscarAnexosErroresPorSecuencial(long codigoRegistroAnexo) {
		Query consulta = em.createNamedQuery("RigAnexoError.buscarPorCodigoRegistroAnexo");
		consulta.setParameter("codigoRegistroAnexo", codigoRegistroAnexo);
		return consulta.getResultList();
	}

}
