/*
 * Builds annex upload reports and annex audit reports, and fills JSF select lists, by passing
 * queries to the reports DAO and the annex DAO. The two Date-based searches pass both bounds
 * through DateUtil before querying. The agency search then adds to each annex record the
 * informant's business name from the person service and the uploading user's office, found through
 * a JDBC DAO built on the injected data source. The audit search adds a regional description to
 * each row from its organizational-structure code. The zone variants pass string dates and the
 * module to the DAO unchanged.
 */
package ec.gob.sri.anexo.persistencia.reportes.impl;

import ec.gob.sri.anexo.auditoria.modelo.RigAnexoAuditoriaConsulta;
import ec.gob.sri.anexo.auditoria.modelo.RigAnexoReporteAuditoria;
import ec.gob.sri.anexo.dao.service.IAnexoDao;
import ec.gob.sri.anexo.modelo.SriOperativos;
import ec.gob.sri.anexo.persistencia.dao.jdbc.impl.PersistenciaJdbcDao;
import ec.gob.sri.anexo.persistencia.dao.jdbc.service.IPersistenciaJdbcDao;
import ec.gob.sri.anexo.persistencia.enumeracion.TipoReporteEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.reportes.dao.service.IReportesDao;
import ec.gob.sri.anexo.persistencia.reportes.service.IReportesService;
import ec.gob.sri.anexo.persistencia.utils.DateUtil;
import ec.gob.sri.anexo.persona.service.IPersonaService;
import ec.gov.sri.adm.ejb.entity.interfaces.EstructuraOrganizacionalValue;
import ec.gov.sri.adm.servicio.ServicioEstructuraOrganizacional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.faces.model.SelectItem;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

@Stateless
@LocalBinding(jndiBinding = "ReportesServiceLocal")
public class ReportesServiceImpl implements IReportesService {

	private static final Logger log = Logger
			.getLogger(ReportesServiceImpl.class);

	@EJB
	IReportesDao iReportesDao;
	
	@EJB
	IAnexoDao anexoDao;
	
	@EJB
	private IPersonaService personaService;

	/**
	 * Used only by buscar, which wraps it in a new PersistenciaJdbcDao on each call to look up
	 * users' offices.
	 */
	@Resource(mappedName = "java:/RigDS")
    DataSource ds;
	
	/**
	 * @see ec.gob.sri.anexo.persistencia.reportes.service.IReportesService#buscar(Date,
	 *      Date, String, String, String)
	 */
	@Override
	public List<ItemReporteDeAgencia> buscar(Date fechaInicialBuscarPrevia,
			Date fechaFinalBuscarPrevia, String codigoOperativo,
			String codigoUsuarioBuscar, String codigoRegionalBuscar) {

		List<ItemReporteDeAgencia> listado = null;

		Date fechaInicialBuscar = DateUtil.encerarTiempo(fechaInicialBuscarPrevia);
		
		Date fechaFinalBuscar = DateUtil.obtenerFinDia(fechaFinalBuscarPrevia);

		
		// Created before the query so that callers get an empty list, never null, when the DAO
		// returns null or nothing.
		listado = new ArrayList<ItemReporteDeAgencia>();

		List<RigRegistroAnexo> resultado = iReportesDao.obtenerPorFechaCodigoOperativoUsuarioRegional(
				fechaInicialBuscar, fechaFinalBuscar, codigoOperativo,
				codigoUsuarioBuscar, codigoRegionalBuscar);

		if (resultado != null && !resultado.isEmpty()) {
				
			// Placeholder written into any report column whose source value is missing, and the
			// default office.
			String sinInformacion = "S/I";
			String oficina = sinInformacion;

			List<String> listaUsuarios = null;
			//El mapa de usuarios de carga y su oficina
			Map<String, String> mapaUsuarios = new HashMap<String, String>();
			IPersistenciaJdbcDao ipJdbcDao = new PersistenciaJdbcDao(ds);

			if (codigoUsuarioBuscar != null
					&& !"TODOS"
							.equalsIgnoreCase(codigoUsuarioBuscar)) {
				oficina = ipJdbcDao.consultarOficinaPorUsuario(codigoUsuarioBuscar);
				log.info("ReportesServiceImpl -->usuario:" + codigoUsuarioBuscar + ", oficina:" + oficina);
			} else if (codigoUsuarioBuscar != null
					&& "TODOS"
							.equalsIgnoreCase(codigoUsuarioBuscar)) {
				listaUsuarios = iReportesDao.obtenerUsuariosCarga(codigoOperativo);
				if (listaUsuarios != null && !listaUsuarios.isEmpty()) {
					for (String usuario : listaUsuarios) {
						oficina = sinInformacion;
						oficina = ipJdbcDao.consultarOficinaPorUsuario(usuario);
						log.info("ReportesServiceImpl UsuariosTODOS:: -->usuario:" + usuario + ", oficina:" + oficina);
						// A repeated user name overwrites its earlier entry, so each loader keeps
						// one office.
						mapaUsuarios.put(usuario, oficina);
					}
				}
			}

			for (RigRegistroAnexo rigAnexo : resultado) {
				
				// One person-service call per annex record, keyed by the record's person code.
				String razonSocial = personaService.obtenerRazonSocialPorCodigo(rigAnexo.getCodigoPersona());
				if(razonSocial == null){
					razonSocial = sinInformacion;
					if (log.isDebugEnabled()){
						log.debug("La razon social para el RUC "+ rigAnexo.getIdentificacionInformante() +" no existe");
					}
				}
				
				// The office column comes from the shared value while the map is empty (single
				// user, null user, or no loaders found); otherwise it is looked up by the raw
				// loader code, so a loader missing from the map gives null. Upper-casing applies
				// only to the displayed user: a record loaded by "jperez" shows "JPEREZ" but finds
				// its office under "jperez".
				ItemReporteDeAgencia item= new ItemReporteDeAgencia(
						rigAnexo.getCodigoAnexo(),
						rigAnexo.getCodigoUsuarioCarga() == null ? sinInformacion : rigAnexo.getCodigoUsuarioCarga().toUpperCase(),
						razonSocial,
						rigAnexo.getIdentificacionInformante() == null ? sinInformacion : rigAnexo.getIdentificacionInformante(),
						rigAnexo.getAnioAnexo(),
						rigAnexo.getDescripcionPeriodo() == null ? sinInformacion : rigAnexo.getDescripcionPeriodo(),
						rigAnexo.getTotalRegistros(),
						mapaUsuarios.isEmpty() ? oficina : mapaUsuarios.get(rigAnexo.getCodigoUsuarioCarga()),
						rigAnexo.getFechaPresentacion(),
						rigAnexo.getCodigoOperativo()
				);
				listado.add(item);
			}
		}
		return listado;
	}
	
	/**
	 * @see IReportesService#buscarDatosAuditoria(Date, Date,
	 *  String, String, String, String)
	 */
	@Override
	public List<RigAnexoAuditoriaConsulta> buscarDatosAuditoria(
		Date fechaInicialBuscarPrevia, Date fechaFinalBuscarPrevia,
		String codigoOperativo, String codigoUsuarioBuscar,
		String codigoRegionalBuscar, String moduloBuscarStr) {
		
		TipoReporteEnum moduloBuscar = null;

		Date fechaInicialBuscar = DateUtil.encerarTiempo(fechaInicialBuscarPrevia);
		
		Date fechaFinalBuscar = DateUtil.obtenerFinDia(fechaFinalBuscarPrevia);

		if (moduloBuscarStr != null && !"TODOS"
			.equalsIgnoreCase(moduloBuscarStr)){
			moduloBuscar = TipoReporteEnum.valueOf(moduloBuscarStr);
		}
		
		List<RigAnexoAuditoriaConsulta> listaResultado = iReportesDao.
			obtenerAuditoriaPorFechaCodigoOperativoUsuarioRegionalModulo(
				fechaInicialBuscar, fechaFinalBuscar, codigoOperativo,
				codigoUsuarioBuscar, codigoRegionalBuscar, moduloBuscar);
		
		// The loop reads the DAO result directly, so it needs a non-null list from the DAO.
		for (RigAnexoAuditoriaConsulta item : listaResultado) {
            if(item.getCodigoEstructuraOrganizacion()!=null){
            	// Only the first character of the organizational code is used as the regional key,
            	// so for code "17A" the lookup uses "1"; an empty code would throw
            	// StringIndexOutOfBoundsException. A new service instance is made for each row.
            	String regional = new ServicioEstructuraOrganizacional()
					.getEstrucutraOrganizacional(item.getCodigoEstructuraOrganizacion().substring(0,1)).getDescripcion();
            	item.setRegionalUsuario(regional);
            }
		}
		return listaResultado;
		
		
	}
	
	/**
	 * @see ec.gob.sri.anexo.persistencia.reportes.service.IReportesService#cargarUsuariosCarga(String)
	 */
	@Override
	public List<SelectItem> cargarUsuariosCarga(String codigoOperativo) {
		// Each loader becomes a select item whose value and label are both the user code; a null
		// or empty result gives an empty list.
		List<String> listaUsuarios = iReportesDao.obtenerUsuariosCarga(codigoOperativo);
		List<SelectItem> usuariosCargaItems = new ArrayList<SelectItem>();

		if (listaUsuarios != null && !listaUsuarios.isEmpty()) {
			for (String usuario : listaUsuarios) {
				usuariosCargaItems.add(new SelectItem(usuario, usuario));
			}
		}
		log.info("Se encontraron:" + usuariosCargaItems.size()
				+ " usuarios que han cargado anexos para " + codigoOperativo);
		return usuariosCargaItems;
	}
	
	/**
	 * @see ec.gob.sri.anexo.persistencia.reportes.service.IReportesService#cargarRegionales()
	 */
	@Override
	public List<SelectItem> cargarRegionales() {
		// Each regional becomes a select item whose value is its code and whose label is its
		// description.
		Collection<EstructuraOrganizacionalValue> listaRegionales = new ServicioEstructuraOrganizacional()
				.obtenerRegionales();
		List<SelectItem> regionalesItems = new ArrayList<SelectItem>();

		if (listaRegionales != null && !listaRegionales.isEmpty()) {
			log.info("Entro if cargarRegionales");
			for (EstructuraOrganizacionalValue estructuraOrganizacionalValue : listaRegionales) {
				regionalesItems.add(new SelectItem(estructuraOrganizacionalValue
						.getCodigo(), estructuraOrganizacionalValue
						.getDescripcion()));
			}
		}
		log.info("Se encontraron:" + regionalesItems.size() + " regionales.");
		return regionalesItems;
	}

	/**
	 * @see IReportesService#cargarTiposReporte()
	 */
	@Override
	public List<SelectItem> cargarTiposReporte() {
		// Items follow the enum's declaration order; the item value is the enum constant itself
		// and the label its description.
		List<TipoReporteEnum> listaTipoReportes = Arrays.asList(TipoReporteEnum.values());
		List<SelectItem> listaTipoReportesSelect = new ArrayList<SelectItem>();
		
		for(TipoReporteEnum tipoReporte: listaTipoReportes){
			listaTipoReportesSelect.add(new SelectItem(tipoReporte, tipoReporte.getDescripcion()));
		}
		return listaTipoReportesSelect;
	}
	
	/**
	 * This method and the next two pass the call straight to the annex DAO.
	 */
	@Override
	public String consultarDescTipoAnexo(String codigoOperativo) {
		return anexoDao.consultarDescTipoAnexo(codigoOperativo);
	}

	@Override
	public List<SriOperativos> consultarTiposAnexo() {
		return anexoDao.consultarTiposAnexo();
	}
	
	@Override
	public List<SriOperativos> listarTiposAnexos() {
		return anexoDao.listarTiposAnexos();
	}
	
	@Override
	public List<RigAnexoReporteAgencia> buscarPorOficinaZona(String fechaInicial, String fechaFinal,
			String codigoOperativo, String codigoUsuario) {
		// Unlike buscar, the dates are passed on as strings with no DateUtil step and no
		// enrichment of the rows.
		return iReportesDao.obtenerPorFechaCodigoOperativoUsuarioZona(fechaInicial,
				fechaFinal, codigoOperativo, codigoUsuario);
	}
	
	@Override
	public List<RigAnexoReporteAuditoria> buscarDatosAuditoriaZona(String fechaInicial, String fechaFinal,
			String codigoOperativo, String codigoUsuarioBuscar, String moduloBuscarStr) {
		TipoReporteEnum moduloBuscar = null;

		if (moduloBuscarStr != null && !"TODOS"
			.equalsIgnoreCase(moduloBuscarStr)){
			moduloBuscar = TipoReporteEnum.valueOf(moduloBuscarStr);
		}
		
		List<RigAnexoReporteAuditoria> listaResultado = iReportesDao.
				obtenerAuditoriaPorFechaCodigoOperativoUsuarioZonaModulo(
					fechaInicial, fechaFinal, codigoOperativo,
					codigoUsuarioBuscar, moduloBuscar);
		
		return listaResultado;
	}
}
