/*
 * Local EJB contract for annex error records: lookups by taxpayer, year and period or by
 * registration sequence, plus fetching the stored error file for download.
 */
package ec.gob.sri.anexo.dao.service;

import ec.gob.sri.anexo.modelo.RigAnexoError;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta;
import ec.gob.sri.anexo.persistencia.utils.DatosDescargaArchivo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IRigAnexoErrorDAO extends IGenericDAO<RigAnexoError, Long>{

	/**
	 * Passing "-1" as periodo searches all periods; anio and periodo must be numeric text.
	 */
	List<RigAnexoError> obtenerAnexosErrores(String tipoAnexo, String identificacion, String anio, String periodo);

	List<RigAnexoError> obtenerAnexosErroresPorSecuencial(Long codigoRegistroAnexo);

	DatosDescargaArchivo obtenerArchivoError(Long codigoAnexoError);

	List<RigRegistroAnexoErrorConsulta> consultaAnexosErrores(String tipoAnexo, String identificacion, String anio, String periodo);

	List<RigRegistroAnexoErrorConsulta> buscarAnexosErroresPorSecuencial(long codigoRegistroAnexo);
}
