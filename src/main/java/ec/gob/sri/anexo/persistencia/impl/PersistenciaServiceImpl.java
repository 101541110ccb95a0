package ec.gob.sri.anexo.persistencia.impl;

import ec.gob.sri.anexo.dao.service.IRigAnexoErrorDAO;
import ec.gob.sri.anexo.persistencia.dao.jdbc.impl.PersistenciaJdbcDao;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaException;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta;
import ec.gob.sri.anexo.persistencia.modelo.anexold.RigBitacoraError;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriBitacoras;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriBitacorasPK;
import ec.gob.sri.anexo.persistencia.service.IPersistenciaAnexo;
import ec.gob.sri.anexo.persistencia.service.IPersistenciaService;
import ec.gob.sri.anexo.persistencia.utils.DatosDescargaArchivo;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.jboss.ejb3.annotation.LocalBinding;

/**
 * Fachada de persistencia de anexos, bound locally as "PersistenciaServiceLocal". Each method
 * hands on to the DAO method of the same name.
 */
@Stateless
@LocalBinding(jndiBinding = "PersistenciaServiceLocal")
public class PersistenciaServiceImpl implements IPersistenciaService {

	@EJB
	IPersistenciaDao persistenciaDao;

	@EJB
	IRigAnexoErrorDAO anexoErrorDao;

	@Resource(mappedName = "java:/RigDS")
	DataSource ds;

	@Override
	public boolean persistirAnexo(RigRegistroAnexo anexo) {
		persistenciaDao.persistir(anexo);
		return true;
	}

	@Override
	public List<RigRegistroAnexo> obtenerAnexos(String... fases) {
		if (fases == null || fases.length == 0) {
			return new ArrayList<RigRegistroAnexo>();
		}
		List<FasesAnexoEnum> listaFases = new ArrayList<FasesAnexoEnum>();
		for (String fase : fases) {
			listaFases.add(FasesAnexoEnum.valueOf(fase));
		}
		return persistenciaDao.obtenerAnexos(listaFases);
	}

	@Override
	public String obtenerMD5Anexo(Long codigoAnexo, String talon) {
		return persistenciaDao.consultarPorCodigoAnexo(codigoAnexo).getMD5Anexo();
	}

	@Override
	public void guardarAnexo(RigRegistroAnexo anexo) {
		try {
			persistenciaDao.actualizar(anexo);
		} catch (PersistenciaException e) {
			throw new PersistenciaRuntimeException(e);
		}
	}

	@Override
	public boolean modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase) {
		persistenciaDao.modificarFaseAnexo(codigoAnexo, fase);
		return true;
	}

	@Override
	public List<String> obtenerListaIdAnexos(String rucSujeto, int ejercicoFiscal) {
		List<String> codigos = new ArrayList<String>();
		for (Long codigo : persistenciaDao.obtenerListaIdAnexos(rucSujeto, ejercicoFiscal)) {
			codigos.add(String.valueOf(codigo));
		}
		return codigos;
	}

	@Override
	public boolean modificarEstadoCargaAnexo(Long codigoAnexo, EstadosCargaEnum estado, boolean esPorAprobacionMasiva) {
		persistenciaDao.modificarEstadoCarga(codigoAnexo, estado, esPorAprobacionMasiva);
		return true;
	}

	@Override
	public String obtenerClasePersistenciaAnexo(String codigoAnexo) {
		return persistenciaDao.obtenerClasePersistenciaAnexo(codigoAnexo);
	}

	@Override
	public Long consultarCodigoRegistroAnexo(String rucSujeto, int ejercicioFiscal, int periodoFiscal, String codigoIdAnexo,
			EstadosCargaEnum estadoCarga) {
		return persistenciaDao.consultarCodigoRegistroAnexo(rucSujeto, ejercicioFiscal, periodoFiscal, codigoIdAnexo, estadoCarga);
	}

	@Override
	public List<Long> consultarPorHash(String rucSujeto, String hash, int codigoabc) {
		return persistenciaDao.consultarPorHash(rucSujeto, hash, codigoabc);
	}

	@Override
	public boolean consultarRecarga(String rucSujeto, String codigoIdAnexo, Integer ejericio, Integer periodo) {
		return persistenciaDao.consultarRecarga(rucSujeto, codigoIdAnexo, ejericio, periodo);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodo(String tipoAnexo, int ruc, int periodo, String tipoPersona,
			Boolean esDetallado) {
		return persistenciaDao.consultarPorTipoRucPeriodo(tipoAnexo, ruc, periodo, tipoPersona);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(Long codigoSecuencial) {
		return persistenciaDao.consultarPorCodigoSecuencial(codigoSecuencial);
	}

	@Override
	public DatosDescargaArchivo consultarArchivoAnexo(Long codigoSecuencial) {
		byte[] archivo = new PersistenciaJdbcDao(ds).consultarArchivoAnexoPorId(codigoSecuencial);
		return new DatosDescargaArchivo(new ByteArrayInputStream(archivo),
				persistenciaDao.consultarPorCodigoAnexo(codigoSecuencial).getCodigoOperativo(), String.valueOf(codigoSecuencial));
	}

	@Override
	public String generarTalonCompleto(Long codigoAnexo, String tipoAnexo) {
		try {
			IPersistenciaAnexo persistenciaAnexo = (IPersistenciaAnexo) new InitialContext()
					.lookup(persistenciaDao.obtenerClasePersistenciaAnexo(tipoAnexo) + "/local");
			String talon = persistenciaAnexo.generarTalonResumen(codigoAnexo, tipoAnexo);
			persistenciaDao.guardarArchivoTalon(codigoAnexo, talon);
			return talon;
		} catch (NamingException | SQLException e) {
			throw new PersistenciaRuntimeException("Error al generar el talon del anexo " + codigoAnexo, e);
		}
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodo(String tipoAnexo, int ruc, int periodo,
			String tipoPersona, Boolean formatoExterno) {
		return persistenciaDao.consultarCamposTalonPorTipoRucPeriodo(tipoAnexo, ruc, periodo, tipoPersona);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(Long codigoTalon) {
		return persistenciaDao.consultarCamposTalonPorCodigoSecuencial(codigoTalon);
	}

	@Override
	public EstadosCargaEnum consultaEstadoCargaAnterior(String txtTipoIDInformante, String txtIdInformante, Integer ejercicio,
			Integer periodo, Integer tipoAnexo) {
		return persistenciaDao.consultaEstadoCargaAnterior(txtTipoIDInformante, txtIdInformante, ejercicio, periodo, tipoAnexo);
	}

	@Override
	public String[] consultaIdYEstadoAnexoAnterior(String numeroRuc, String codAnexo, Integer ejercicio, Integer periodo,
			long pCodigoRegistro) {
		return persistenciaDao.consultaIdYEstadoAnexoAnterior(numeroRuc, codAnexo, ejercicio, periodo, pCodigoRegistro);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucPeriodo(String txtTipoIDInformante, int ejercicio, int periodo,
			String codigoAnexo) {
		return persistenciaDao.consultarAnexosPorTipoRucPeriodo(txtTipoIDInformante, ejercicio, periodo, codigoAnexo);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexoPorSecuencial(Long regRegistroAnexoId) {
		return persistenciaDao.consultarAnexoPorSecuencial(regRegistroAnexoId);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucFase(String txtTipoIdInformante, String txtIdInformante,
			FasesAnexoEnum fase) {
		return persistenciaDao.consultarAnexosPorTipoRucFase(txtTipoIdInformante, txtIdInformante, fase);
	}

	@Override
	public void modificarPrioridad(Long codigoAnexo, int prioridad) {
		persistenciaDao.modificarPrioridad(codigoAnexo, prioridad);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(String codigoTalon) {
		return persistenciaDao.consultarCamposTalonPorCodigoSecuencialAnexosAnteriores(codigoTalon);
	}

	@Override
	public SriBitacoras generarTalonCompletoAnexosOld(RigRegistroAnexoConsulta anexo) {
		SriBitacorasPK pk = new SriBitacorasPK(anexo.getCodigoOperativo(), anexo.getPeriodo(), anexo.getAnioAnexo(),
				anexo.getIdentificacionInformante(), anexo.getFechaPresentacion());
		return persistenciaDao.consultarAnexoAnteriorporId(pk, true);
	}

	@Override
	public List<RigBitacoraError> obtenerAnexosErroresAnteriores(String fechaConsulta, String codigoAnexo) {
		return persistenciaDao.obtenerAnexosErroresAnteriores(fechaConsulta, Integer.valueOf(codigoAnexo));
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(String codigosSecuenciales) {
		return persistenciaDao.consultarPorCodigoSecuencialAnexosAnteriores(codigosSecuenciales);
	}

	@Override
	public DatosDescargaArchivo consultarArchivoAnexo(RigRegistroAnexoConsulta anexo) {
		return consultarArchivoAnexo(anexo.getCodigoAnexo());
	}

	@Override
	public List<RigRegistroAnexoErrorConsulta> consultaAnexosErrores(String ruc, String tipoAnexo, String periodo,
			Boolean detallado, String fechaMaxima) {
		return anexoErrorDao.consultaAnexosErrores(ruc, tipoAnexo, periodo, fechaMaxima);
	}

	@Override
	public List<Long> consultarAnexosTomadosPorFases() {
		return persistenciaDao.consultarAnexosTomadosPorFases();
	}

	@Override
	public String corregirDataAnexo(String json) {
		return persistenciaDao.corregirDataAnexo(json);
	}

	@Override
	public void eliminarAnexoTomado(Long anexoId) {
		persistenciaDao.eliminarAnexoTomado(anexoId);
	}

	@Override
	public String reprocesarAnexo(String json) {
		return persistenciaDao.reprocesarAnexo(Long.parseLong(json));
	}

	@Override
	public boolean persistirErrorBitacora(Long idAnexo, String declaracion, String periodoBitacora, String expedienteNuevo,
			String error, String tipoRegError) {
		return persistenciaDao.persistirErrorBitacora(idAnexo, declaracion, periodoBitacora, expedienteNuevo, error, tipoRegError);
	}

	@Override
	public boolean modificaEstadoErrorParametrizado(long idErrorParametrizado, String comentario) {
		return persistenciaDao.modificaEstadoErrorParametrizado(idErrorParametrizado, comentario);
	}

	@Override
	public List<Object[]> consultarAnexosTomadosFaseGerundio(FasesAnexoEnum fasesAnexoEnum, String nombreEquipo) {
		return persistenciaDao.consultarAnexosTomadosFaseGerundio(fasesAnexoEnum, nombreEquipo);
	}

	@Override
	public void configurarAnexoComoOriginal(String into) {
		new PersistenciaJdbcDao(ds).reprocesarAnexoComoOriginal(Long.parseLong(into));
	}

	@Override
	public List<RigRegistroAnexo> consultarAnexosSinTalon() {
		return persistenciaDao.consultarAnexosSinTalon();
	}
}
