package ec.gob.sri.anexo.persistencia.reportes.dao.service;

import ec.gob.sri.anexo.auditoria.modelo.RigAnexoAuditoriaConsulta;
import ec.gob.sri.anexo.auditoria.modelo.RigAnexoReporteAuditoria;
import ec.gob.sri.anexo.persistencia.enumeracion.TipoReporteEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.reportes.impl.RigAnexoReporteAgencia;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * <b> Exposes the interface that manages the obtaining of annex reports. </ b>
 * 
 */
@Local
public interface IReportesDao {
	
	/**
	 * <b> Information about which users loaded annexes for the indicated operative <b>
	 * @param operativo code of the operative
	 * @return List of loading users who have loaded annexes in the indicated operative
	 */
	public List<String> obtenerUsuariosCarga(String operativo);
	
	/**
	 * <b> Obtain information from the annex table according to the parameters, the
	 *  most important is the loading date.</ b>
	 * 
	 * @param fechaInicial initial date from which the upload date is filtered
	 * @param fechaFinal end date by which the upload date is filtered
	 * @param codigoOperativo code of the requested operative
	 * @param codigoUsuario loading user
	 * @param codigoRegional code of the loading user's regional
	 * @return annex records matching the parameters
	 */
	public List<RigRegistroAnexo> obtenerPorFechaCodigoOperativoUsuarioRegional(
			Date fechaInicial, Date fechaFinal, String codigoOperativo,
			String codigoUsuario, String codigoRegional);
	
	/**
	 * <b> Obtain information from the annex audit table according to the parameters, the most important is the date </ b>
	 * @param fechaInicial   fecha inicial desde la cual se filtrará la fecha de carga
	 * @param fechaFinal   fecha final por la cual se filtrará la fecha esperada de carga
	 * @param codigoOperativo   String que identifica el codigo de operativo solicitado
	 * @param codigoUsuario   String que contiene el usuario de carga
	 * @param codigoRegional   String con el código de la regional del usuario de carga
	 * @param modulo   Enum que contiene el tipo de modulo solicitado a auditar
	 * @return Devuelve el resultado de la consulta a la auditoria de anexos
	 */
	public List<RigAnexoAuditoriaConsulta> obtenerAuditoriaPorFechaCodigoOperativoUsuarioRegionalModulo(
		Date fechaInicial, Date fechaFinal, String codigoOperativo,
		String codigoUsuario, String codigoRegional, TipoReporteEnum modulo);
	
	
	/**
	 * <b>Obtiene información de la tabla de anexos según los parámetros, lo más importante de estos es la fecha de carga.
	 * </b>
	 * @param fechaInicial   fecha inicial de carga
	 * @param fechaFinal   fecha final de carga
	 * @param codigoOperativo   codigo de operativo solicitado
	 * @param codigoUsuario   usuario de carga
	 * @return anexos cargados que cumplen los parámetros
	 */
	public List<RigAnexoReporteAgencia> obtenerPorFechaCodigoOperativoUsuarioZona(
			String fechaInicial, String fechaFinal, String codigoOperativo,
			String codigoUsuario);
	
	
	/**
	 * <b>Obtiene información de la auditoria de anexos según los parámetros.</b>
	 * @param fechaInicial   fecha inicial
	 * @param fechaFinal   fecha final
	 * @param codigoOperativo   codigo de operativo solicitado
	 * @param codigoUsuario   usuario de carga
	 * @param modulo   tipo de modulo solicitado a auditar
	 * @return resultado de la consulta a la auditoria de anexos
	 */
	public List<RigAnexoReporteAuditoria> obtenerAuditoriaPorFechaCodigoOperativoUsuarioZonaModulo(
			String fechaInicial, String fechaFinal, String codigoOperativo,
			String codigoUsuario, TipoReporteEnum modulo);
}
