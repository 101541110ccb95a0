/*
 * Stateless EJB that carries out the annex persistence operations of IPersistenciaService. Most
 * methods pass their arguments straight to the injected IPersistenciaDao, sometimes after
 * converting them: phase names become FasesAnexoEnum, numeric strings become Long or Integer, and
 * Long ids become strings. The error report query goes to IRigAnexoErrorDAO instead. Reading an
 * annex file and marking an annex as original use a PersistenciaJdbcDao built on each call over
 * the RigDS data source. Talon generation finds a per-operative bean through JNDI. Apart from the
 * three injected references, the bean holds no state between calls.
 */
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

	/**
	 * Called from every method except consultaAnexosErrores and configurarAnexoComoOriginal.
	 */
	@EJB
	IPersistenciaDao persistenciaDao;

	/**
	 * Used only by consultaAnexosErrores.
	 */
	@EJB
	IRigAnexoErrorDAO anexoErrorDao;

	/**
	 * Read only to build a new PersistenciaJdbcDao, in consultarArchivoAnexo(Long) and
	 * configurarAnexoComoOriginal.
	 */
	@Resource(mappedName = "java:/RigDS")
	DataSource ds;

	@Override
	public boolean persistirAnexo(RigRegistroAnexo anexo) {
		// Returns true whenever persistir returns normally; a failure reaches the caller as an
		// exception, never as false.
		persistenciaDao.persistir(anexo);
		return true;
	}

	@Override
	public List<RigRegistroAnexo> obtenerAnexos(String... fases) {
		// A null or empty argument yields a new empty list, and the DAO is not queried.
		if (fases == null || fases.length == 0) {
			return new ArrayList<RigRegistroAnexo>();
		}
		List<FasesAnexoEnum> listaFases = new ArrayList<FasesAnexoEnum>();
		for (String fase : fases) {
			// valueOf needs the exact constant name, case included, so a single unknown name
			// throws IllegalArgumentException and fails the whole call before any query runs.
			listaFases.add(FasesAnexoEnum.valueOf(fase));
		}
		return persistenciaDao.obtenerAnexos(listaFases);
	}

	@Override
	public String obtenerMD5Anexo(Long codigoAnexo, String talon) {
		// Only codigoAnexo selects the record, and the MD5 is read directly from the entity the
		// DAO returns.
		return persistenciaDao.consultarPorCodigoAnexo(codigoAnexo).getMD5Anexo();
	}

	@Override
	public void guardarAnexo(RigRegistroAnexo anexo) {
		try {
			persistenciaDao.actualizar(anexo);
		} catch (PersistenciaException e) {
			// The checked PersistenciaException is rethrown unchecked with the original kept as
			// its cause, so neither this method nor its callers need to declare it.
			throw new PersistenciaRuntimeException(e);
		}
	}

	@Override
	public boolean modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase) {
		// As in persistirAnexo, true only means that the DAO call did not throw.
		persistenciaDao.modificarFaseAnexo(codigoAnexo, fase);
		return true;
	}

	@Override
	public List<String> obtenerListaIdAnexos(String identificacionInformante, int anioAnexo) {
		List<String> codigos = new ArrayList<String>();
		// Each Long id becomes its decimal string, in the DAO's order; for example, ids 7 and 120
		// give "7" and "120".
		for (Long codigo : persistenciaDao.obtenerListaIdAnexos(identificacionInformante, anioAnexo)) {
			codigos.add(String.valueOf(codigo));
		}
		return codigos;
	}

	@Override
	public boolean modificarEstadoCargaAnexo(Long codigoAnexo, EstadosCargaEnum estado, boolean origen) {
		persistenciaDao.modificarEstadoCarga(codigoAnexo, estado, origen);
		return true;
	}

	@Override
	public String obtenerClasePersistenciaAnexo(String codigoOperativo) {
		return persistenciaDao.obtenerClasePersistenciaAnexo(codigoOperativo);
	}

	@Override
	public Long consultarCodigoRegistroAnexo(String codigoOperativo, int periodo, int anioAnexo, String identificacionInformante,
			EstadosCargaEnum estadoCarga) {
		return persistenciaDao.consultarCodigoRegistroAnexo(codigoOperativo, periodo, anioAnexo, identificacionInformante, estadoCarga);
	}

	@Override
	public List<Long> consultarPorHash(String cadenaHash, String identificacionInformante, int periodo) {
		return persistenciaDao.consultarPorHash(cadenaHash, identificacionInformante, periodo);
	}

	@Override
	public boolean consultarRecarga(String codigoOperativo, String identificacionInformante, Integer periodo, Integer anioAnexo) {
		return persistenciaDao.consultarRecarga(codigoOperativo, identificacionInformante, periodo, anioAnexo);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodo(String codigoOperativo, int periodo, int anioAnexo,
			String identificacionInformante, Boolean esDetallado) {
		return persistenciaDao.consultarPorTipoRucPeriodo(codigoOperativo, periodo, anioAnexo, identificacionInformante);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(Long codigoSecuencial) {
		return persistenciaDao.consultarPorCodigoSecuencial(codigoSecuencial);
	}

	@Override
	public DatosDescargaArchivo consultarArchivoAnexo(Long codigoSecuencial) {
		// The whole file is read into memory through JDBC. A second query by the same code then
		// supplies the operative code. The code itself, as a string, becomes the third value of
		// the download data.
		byte[] archivo = new PersistenciaJdbcDao(ds).consultarArchivoAnexoPorId(codigoSecuencial);
		return new DatosDescargaArchivo(new ByteArrayInputStream(archivo),
				persistenciaDao.consultarPorCodigoAnexo(codigoSecuencial).getCodigoOperativo(), String.valueOf(codigoSecuencial));
	}

	@Override
	public String generarTalonCompleto(Long codigoAnexo, String tipoAnexo) {
		try {
			// The JNDI name is the persistence class name the DAO returns for tipoAnexo, followed
			// by "/local". A DAO value of Abc leads to a lookup of Abc/local, and the bound object
			// must be an IPersistenciaAnexo for the cast to succeed.
			IPersistenciaAnexo persistenciaAnexo = (IPersistenciaAnexo) new InitialContext()
					.lookup(persistenciaDao.obtenerClasePersistenciaAnexo(tipoAnexo) + "/local");
			String talon = persistenciaAnexo.generarTalonResumen(codigoAnexo, tipoAnexo);
			// The talon is stored before it is returned, so a caller that receives a value knows
			// guardarArchivoTalon ran without throwing.
			persistenciaDao.guardarArchivoTalon(codigoAnexo, talon);
			return talon;
		} catch (NamingException | SQLException e) {
			// Naming and SQL failures both become one unchecked exception whose message carries
			// the annex code.
			throw new PersistenciaRuntimeException("Error al generar el talon del anexo " + codigoAnexo, e);
		}
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodo(String codigoOperativo, int periodo, int anioAnexo,
			String identificacionInformante, Boolean formatoExterno) {
		return persistenciaDao.consultarCamposTalonPorTipoRucPeriodo(codigoOperativo, periodo, anioAnexo, identificacionInformante);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(Long codigoSecuencial) {
		return persistenciaDao.consultarCamposTalonPorCodigoSecuencial(codigoSecuencial);
	}

	@Override
	public EstadosCargaEnum consultaEstadoCargaAnterior(String codigoOperativo, String identificacionInformante, Integer periodo,
			Integer anioAnexo, Integer numRegistro) {
		return persistenciaDao.consultaEstadoCargaAnterior(codigoOperativo, identificacionInformante, periodo, anioAnexo, numRegistro);
	}

	@Override
	public String[] consultaIdYEstadoAnexoAnterior(String codigoOperativo, String identificacionInformante, Integer periodo,
			Integer anioAnexo, long codigoAnexo) {
		return persistenciaDao.consultaIdYEstadoAnexoAnterior(codigoOperativo, identificacionInformante, periodo, anioAnexo, codigoAnexo);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucPeriodo(String codigoOperativo, int periodo, int anioAnexo,
			String identificacionInformante) {
		return persistenciaDao.consultarAnexosPorTipoRucPeriodo(codigoOperativo, periodo, anioAnexo, identificacionInformante);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexoPorSecuencial(Long regRegistroAnexoId) {
		return persistenciaDao.consultarAnexoPorSecuencial(regRegistroAnexoId);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucFase(String codigoOperativo, String identificacionInformante,
			FasesAnexoEnum fase) {
		return persistenciaDao.consultarAnexosPorTipoRucFase(codigoOperativo, identificacionInformante, fase);
	}

	@Override
	public void modificarPrioridad(Long codigoAnexo, int prioridad) {
		persistenciaDao.modificarPrioridad(codigoAnexo, prioridad);
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(String codigoSecuencial) {
		// This String overload reads through the DAO's AnexosAnteriores query, while the Long
		// overload above uses consultarCamposTalonPorCodigoSecuencial, so the argument type alone
		// picks the source.
		return persistenciaDao.consultarCamposTalonPorCodigoSecuencialAnexosAnteriores(codigoSecuencial);
	}

	@Override
	public SriBitacoras generarTalonCompletoAnexosOld(RigRegistroAnexoConsulta anexo) {
		// The key is rebuilt from the row, with fechaPresentacion as the load timestamp.
		// SriBitacorasPK equality compares that timestamp to the millisecond, so the row must
		// carry the exact stored value.
		SriBitacorasPK pk = new SriBitacorasPK(anexo.getCodigoOperativo(), anexo.getPeriodo(), anexo.getAnioAnexo(),
				anexo.getIdentificacionInformante(), anexo.getFechaPresentacion());
		return persistenciaDao.consultarAnexoAnteriorporId(pk, true);
	}

	@Override
	public List<RigBitacoraError> obtenerAnexosErroresAnteriores(String informante, String periodo) {
		// Integer.valueOf parses the period text: "12" becomes 12, while null or non-numeric text
		// throws NumberFormatException before the DAO is called.
		return persistenciaDao.obtenerAnexosErroresAnteriores(informante, Integer.valueOf(periodo));
	}

	@Override
	public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(String codigoSecuencial) {
		// Same split as the talon fields: the String overload uses the AnexosAnteriores query, and
		// the Long overload uses consultarPorCodigoSecuencial.
		return persistenciaDao.consultarPorCodigoSecuencialAnexosAnteriores(codigoSecuencial);
	}

	@Override
	public DatosDescargaArchivo consultarArchivoAnexo(RigRegistroAnexoConsulta anexo) {
		// Only the row's annex code is read; the Long overload then does the work.
		return consultarArchivoAnexo(anexo.getCodigoAnexo());
	}

	@Override
	public List<RigRegistroAnexoErrorConsulta> consultaAnexosErrores(String tipoAnexo, String identificacion, String anio,
			Boolean detallado, String periodo) {
		// The period moves from the last argument here to the fourth position in the DAO call.
		return anexoErrorDao.consultaAnexosErrores(tipoAnexo, identificacion, anio, periodo);
	}

	@Override
	public List<Long> consultarAnexosTomadosPorFases() {
		return persistenciaDao.consultarAnexosTomadosPorFases();
	}

	@Override
	public String corregirDataAnexo(String sentencia) {
		return persistenciaDao.corregirDataAnexo(sentencia);
	}

	@Override
	public void eliminarAnexoTomado(Long anexoId) {
		persistenciaDao.eliminarAnexoTomado(anexoId);
	}

	@Override
	public String reprocesarAnexo(String codigoAnexo) {
		// Long.parseLong turns "105" into 105; text that is not a decimal long throws
		// NumberFormatException.
		return persistenciaDao.reprocesarAnexo(Long.parseLong(codigoAnexo));
	}

	@Override
	public boolean persistirErrorBitacora(Long codRegistroAnexo, String codOperativo, String descripcionError, String faseActual,
			String origenError, String estado) {
		// Unlike persistirAnexo, this method and modificaEstadoErrorParametrizado return the DAO's
		// own boolean result.
		return persistenciaDao.persistirErrorBitacora(codRegistroAnexo, codOperativo, descripcionError, faseActual, origenError, estado);
	}

	@Override
	public boolean modificaEstadoErrorParametrizado(long codigoError, String estado) {
		return persistenciaDao.modificaEstadoErrorParametrizado(codigoError, estado);
	}

	@Override
	public List<Object[]> consultarAnexosTomadosFaseGerundio(FasesAnexoEnum faseGerundio, String valorMarcaElim) {
		return persistenciaDao.consultarAnexosTomadosFaseGerundio(faseGerundio, valorMarcaElim);
	}

	@Override
	public void configurarAnexoComoOriginal(String codigoAnexo) {
		// Parses the code as reprocesarAnexo does, but the work runs over JDBC through a fresh
		// PersistenciaJdbcDao rather than the injected DAO.
		new PersistenciaJdbcDao(ds).reprocesarAnexoComoOriginal(Long.parseLong(codigoAnexo));
	}

	@Override
	public List<RigRegistroAnexo> consultarAnexosSinTalon() {
		return persistenciaDao.consultarAnexosSinTalon();
	}
}
