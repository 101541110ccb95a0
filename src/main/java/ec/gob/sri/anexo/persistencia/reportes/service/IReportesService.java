/*
 * Declares, as a local EJB interface, the queries behind the annex reports: agency and audit
 * searches filtered by date range, operativo code, user and regional, and lookups that fill
 * selection lists.
 */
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

@Local
public interface IReportesService {

	/**
	 * The dates are java.util.Date here, while buscarPorOficinaZona takes the range as Strings.
	 */
	List<ItemReporteDeAgencia> buscar(Date fechaInicio, Date fechaFin, String codigoOperativo, String codigoUsuario, String codigoRegional);

	List<RigAnexoAuditoriaConsulta> buscarDatosAuditoria(Date fechaInicio, Date fechaFin, String codigoOperativo, String codigoUsuario, String codigoRegional, String modulo);

	/**
	 * The results are JSF SelectItem entries, ready to bind to a selection component.
	 */
	List<SelectItem> cargarUsuariosCarga(String codigoOperativo);

	List<SelectItem> cargarRegionales();

	String consultarDescTipoAnexo(String codigoTipoAnexo);

	List<SriOperativos> consultarTiposAnexo();

	List<SriOperativos> listarTiposAnexos();

	List<SelectItem> cargarTiposReporte();

	/**
	 * The dates are passed as Strings, so their format is set by the implementation.
	 */
	List<RigAnexoReporteAgencia> buscarPorOficinaZona(String fechaInicial, String fechaFinal, String codigoOperativo, String codigoUsuario);

	/**
	 * Has the same filters as buscarDatosAuditoria, but the dates are Strings and there is no
	 * regional filter.
	 */
	List<RigAnexoReporteAuditoria> buscarDatosAuditoriaZona(String fechaInicial, String fechaFinal, String codigoOperativo,
			String codigoUsuario, String modulo);


}
