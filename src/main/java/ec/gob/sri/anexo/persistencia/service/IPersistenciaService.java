/*
 * Declares the local EJB contract for annex persistence, offering operations to store annexes,
 * change their phase, load state and priority, query them by operational code, taxpayer
 * identification, period and year, build receipts, fetch files and record errors. It declares only
 * signatures, so the behaviour comes from whichever bean implements it.
 */
package ec.gob.sri.anexo.persistencia.service;

import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta;
import ec.gob.sri.anexo.persistencia.modelo.anexold.RigBitacoraError;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriBitacoras;
import ec.gob.sri.anexo.persistencia.utils.DatosDescargaArchivo;

import java.util.List;

import javax.ejb.Local;

/**
 * Contiene los metodos de la fachada de persistencia
 */
@Local
public interface IPersistenciaService {

	boolean persistirAnexo(RigRegistroAnexo anexo);

	/**
	 * fases is varargs, so a call with no phases hands the implementation an empty array rather
	 * than null.
	 */
	List<RigRegistroAnexo> obtenerAnexos(String... fases);

	String obtenerMD5Anexo(Long codigoAnexo, String talon);

	void guardarAnexo(RigRegistroAnexo anexo);

	boolean modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase);

	List<String> obtenerListaIdAnexos(String identificacionInformante, int anioAnexo);

	boolean modificarEstadoCargaAnexo(Long codigoAnexo, EstadosCargaEnum estado, boolean origen);

	String obtenerClasePersistenciaAnexo(String codigoOperativo);

	/**
	 * periodo and anioAnexo are both int, so swapping them still compiles; keep period before
	 * year, as in the other query methods.
	 */
	Long consultarCodigoRegistroAnexo(String codigoOperativo, int periodo, int anioAnexo, String identificacionInformante, EstadosCargaEnum estadoCarga);

	List<Long> consultarPorHash(String cadenaHash, String identificacionInformante, int periodo);

	/**
	 * These are boxed Integer values, so they may be null, unlike the primitive int arguments of
	 * consultarPorTipoRucPeriodo.
	 */
	boolean consultarRecarga(String codigoOperativo, String identificacionInformante, Integer periodo, Integer anioAnexo);

	/**
	 * esDetallado is a boxed Boolean, so callers can pass null as well as true or false.
	 */
	List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodo(String codigoOperativo, int periodo, int anioAnexo, String identificacionInformante, Boolean esDetallado);

	/**
	 * This method is overloaded with a String version, so consultarPorCodigoSecuencial(null) is
	 * ambiguous and does not compile; cast the null to pick one.
	 */
	List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(Long codigoSecuencial);

	/**
	 * This method is overloaded with a RigRegistroAnexoConsulta version, so a bare null argument
	 * is ambiguous here too.
	 */
	DatosDescargaArchivo consultarArchivoAnexo(Long codigoSecuencial);

	String generarTalonCompleto(Long codigoAnexo, String tipoAnexo);

	List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodo(String codigoOperativo, int periodo, int anioAnexo, String identificacionInformante, Boolean formatoExterno);

	List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(Long codigoSecuencial);

	/**
	 * The last argument is a boxed Integer record number, while consultaIdYEstadoAnexoAnterior
	 * ends with a primitive long annex code.
	 */
	EstadosCargaEnum consultaEstadoCargaAnterior(String codigoOperativo, String identificacionInformante, Integer periodo, Integer anioAnexo, Integer numRegistro);

	String[] consultaIdYEstadoAnexoAnterior(String codigoOperativo, String identificacionInformante, Integer periodo, Integer anioAnexo, long codigoAnexo);

	List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucPeriodo(String codigoOperativo, int periodo, int anioAnexo, String identificacionInformante);

	List<RigRegistroAnexoConsulta> consultarAnexoPorSecuencial(Long regRegistroAnexoId);

	List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucFase(String codigoOperativo, String identificacionInformante, FasesAnexoEnum fase);

	void modificarPrioridad(Long codigoAnexo, int prioridad);

	/**
	 * This is the String overload of the Long method above, so a null literal needs a cast.
	 */
	List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(String codigoSecuencial);

	SriBitacoras generarTalonCompletoAnexosOld(RigRegistroAnexoConsulta anexo);

	List<RigBitacoraError> obtenerAnexosErroresAnteriores(String informante, String periodo);

	List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(String codigoSecuencial);

	DatosDescargaArchivo consultarArchivoAnexo(RigRegistroAnexoConsulta anexo);

	List<RigRegistroAnexoErrorConsulta> consultaAnexosErrores(String tipoAnexo, String identificacion, String anio, Boolean detallado, String periodo);
	
	List<Long> consultarAnexosTomadosPorFases();

	String corregirDataAnexo(String sentencia);

	void eliminarAnexoTomado(Long anexoId);

	String reprocesarAnexo(String codigoAnexo);

	boolean persistirErrorBitacora(Long codRegistroAnexo, String codOperativo, String descripcionError, String faseActual, String origenError, String estado);

	boolean modificaEstadoErrorParametrizado(long codigoError, String estado);

	/**
	 * Rows come back as untyped Object[], so callers depend on the column order chosen by the
	 * implementation.
	 */
	List<Object[]> consultarAnexosTomadosFaseGerundio(FasesAnexoEnum faseGerundio, String valorMarcaElim);

	void configurarAnexoComoOriginal(String codigoAnexo);
	
	List<RigRegistroAnexo> consultarAnexosSinTalon();

}
