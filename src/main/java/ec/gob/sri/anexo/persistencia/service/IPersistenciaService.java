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

	/**
	 * As an EJB local view, arguments and results pass by reference between caller and bean, so
	 * changes to a passed anexo are visible to both sides.
	 */
	boolean persistirAnexo(RigRegistroAnexo anexo);

	/**
	 * The phases are varargs, so a call with no phases passes an empty array, not null.
	 */
	List<RigRegistroAnexo> obtenerAnexos(String... fases);

	String obtenerMD5Anexo(Long codigoAnexo, String talon);

	void guardarAnexo(RigRegistroAnexo anexo);

	boolean modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase);

	List<String> obtenerListaIdAnexos(String rucSujeto, int ejercicoFiscal);

	boolean modificarEstadoCargaAnexo(Long codigoAnexo, EstadosCargaEnum estado, boolean esPorAprobacionMasiva);

	String obtenerClasePersistenciaAnexo(String codigoAnexo);

	Long consultarCodigoRegistroAnexo(String rucSujeto, int ejercicioFiscal, int periodoFiscal, String codigoIdAnexo, EstadosCargaEnum estadoCarga);

	List<Long> consultarPorHash(String rucSujeto, String hash, int codigoabc);

	boolean consultarRecarga(String rucSujeto, String codigoIdAnexo, Integer ejericio, Integer periodo);

	List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodo(String tipoAnexo, int ruc, int periodo, String tipoPersona, Boolean esDetallado);

	/**
	 * This method is overloaded with a String version. A bare null argument will not compile until
	 * it is cast to pick one.
	 */
	List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(Long codigoSecuencial);

	/**
	 * This overload takes the sequential id. The other overload takes a RigRegistroAnexoConsulta,
	 * so a bare null needs a cast here too.
	 */
	DatosDescargaArchivo consultarArchivoAnexo(Long codigoSecuencial);

	String generarTalonCompleto(Long codigoAnexo, String tipoAnexo);

	List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodo(String tipoAnexo, int ruc, int periodo, String tipoPersona, Boolean formatoExterno);

	/**
	 * This overload takes a Long; the version below takes a String. A literal null must be cast to
	 * choose between them.
	 */
	List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(Long codigoTalon);

	EstadosCargaEnum consultaEstadoCargaAnterior(String txtTipoIDInformante, String txtIdInformante, Integer ejercicio, Integer periodo, Integer tipoAnexo);

	String[] consultaIdYEstadoAnexoAnterior(String numeroRuc, String codAnexo, Integer ejercicio, Integer periodo, long pCodigoRegistro);

	List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucPeriodo(String txtTipoIDInformante, int ejercicio, int periodo, String codigoAnexo);

	List<RigRegistroAnexoConsulta> consultarAnexoPorSecuencial(Long regRegistroAnexoId);

	List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucFase(String txtTipoIdInformante, String txtIdInformante, FasesAnexoEnum fase);

	void modificarPrioridad(Long codigoAnexo, int prioridad);

	List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(String codigoTalon);

	SriBitacoras generarTalonCompletoAnexosOld(RigRegistroAnexoConsulta anexo);

	List<RigBitacoraError> obtenerAnexosErroresAnteriores(String fechaConsulta, String codigoAnexo);

	List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(String codigosSecuenciales);

	DatosDescargaArchivo consultarArchivoAnexo(RigRegistroAnexoConsulta anexo);

	List<RigRegistroAnexoErrorConsulta> consultaAnexosErrores(String ruc, String tipoAnexo, String periodo, Boolean detallado, String fechaMaxima);
	
	List<Long> consultarAnexosTomadosPorFases();

	String corregirDataAnexo(String json);

	void eliminarAnexoTomado(Long anexoId);

	String reprocesarAnexo(String json);

	boolean persistirErrorBitacora(Long idAnexo, String declaracion, String periodoBitacora, String expedienteNuevo, String error, String tipoRegError);

	boolean modificaEstadoErrorParametrizado(long idErrorParametrizado, String comentario);

	/**
	 * Rows come back as raw Object[]. Callers read columns by position, so they must follow the
	 * column order of the implementation's query.
	 */
	List<Object[]> consultarAnexosTomadosFaseGerundio(FasesAnexoEnum fasesAnexoEnum, String nombreEquipo);

	void configurarAnexoComoOriginal(String into);
	
	List<RigRegistroAnexo> consultarAnexosSinTalon();

}
