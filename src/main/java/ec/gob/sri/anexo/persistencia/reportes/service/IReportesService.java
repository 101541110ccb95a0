package ec.gob.sri.anexo.persistencia.reportes.service;

import ec.gob.sri.anexo.auditoria.modelo.RigAnexoAuditoriaConsulta;
import ec.gob.sri.anexo.auditoria.modelo.RigAnexoReporteAuditoria;
import ec.gob.sri.anexo.modelo.SriOperativos;
import ec.gob.sri.anexo.persistencia.reportes.impl.ItemReporteDeAgencia;
import ec.gob.sri.anexo.persistencia.reportes.impl.RigAnexoReporteAgencia;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.faces.model.SelectItem;

/**
 * Local EJB view, so only callers inside the same application can reach these report queries.
 */
@Local
public interface IReportesService {

	List<ItemReporteDeAgencia> buscar(Date fechaInicio, Date fechaFin, String codigoOperativo, String codigoRegional, String codigoUsuario);

	List<RigAnexoAuditoriaConsulta> buscarDatosAuditoria(Date fechaInicio, Date fechaFin, String codigoOperativo, String zona, String regional, String usuario);

	/**
	 * Options are returned as JSF SelectItem values, ready to feed selection components directly.
	 */
	List<SelectItem> cargarUsuariosCarga(String codigoRegional);

	List<SelectItem> cargarRegionales();

	String consultarDescTipoAnexo(String codigoTipoAnexo);

	List<SriOperativos> consultarTiposAnexo();

	List<SriOperativos> listarTiposAnexos();

	List<SelectItem> cargarTiposReporte();

	/**
	 * The period is passed as a String, so its format is set by the implementation.
	 */
	List<RigAnexoReporteAgencia> buscarPorOficinaZona(String codigoOficina, String codigoZona, String usuario, String periodo);

	List<RigAnexoReporteAuditoria> buscarDatosAuditoriaZona(String codigoTipoAnexo, String codigoRegional, String codigoOficina,
			String codigoUsuario, String periodo);


}
