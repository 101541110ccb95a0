/*
 * Declares the local persistence contract for annex records. It reads records by code, hash,
 * secuencial or informant, period and year, and moves them through FasesAnexoEnum phases and
 * EstadosCargaEnum load states. It also saves talon files, queries earlier loads and error logs,
 * and records or changes error-log entries. Callers reach it through the EJB local view, so
 * implementations run in the same application. The interface fixes no call order, and results come
 * back as entities, query projections, codes or flags.
 */
package ec.gob.sri.anexo.persistencia.dao.service;

import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaException;
import ec.gob.sri.anexo.persistencia.modelo.RigAnexoPersistencia;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta;
import ec.gob.sri.anexo.persistencia.modelo.anexold.RigBitacoraError;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriBitacoras;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriBitacorasPK;

import java.sql.SQLException;
import java.util.List;

import javax.ejb.Local;

/**
 * As a local business interface, arguments and results pass by reference. Entities given to
 * persistir or actualizar are therefore the caller's own objects, not serialized copies.
 */
@Local
public interface IPersistenciaDao {


    public RigRegistroAnexo consultarPorCodigoAnexo(Long codigoAnexo);

    /**
     * Overload for the accion "procesarComoOriginal", which reads the annex without its file; any
     * other accion gives null.
     */
    public RigRegistroAnexo consultarPorCodigoAnexo(Long codigoAnexo, String accion);

    public void modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase);

    public void persistir(Object entidad);

    public List<RigAnexoPersistencia> listarTiposAnexos();

    public String obtenerClasePersistenciaAnexo(String codigoOperativo);

    public void modificarEstadoCarga(Long codigoAnexo, EstadosCargaEnum estado, boolean origen);

    /**
     * Taking periodo and anio as int means they cannot be null here, unlike the Integer parameters
     * of consultarRecarga and consultaEstadoCargaAnterior. A caller holding Integer values gets
     * them auto-unboxed, which throws NullPointerException on null.
     */
    public Long consultarCodigoRegistroAnexo(String tipoAnexo, int periodo, int anio, String identificacion, EstadosCargaEnum estado);

    public List<Long> consultarPorHash(String hashAnexo, String identificacion, int periodo);

    /**
     * Overloaded by the List form below, which checks against a list of identifications instead of one.
     */
    public boolean consultarRecarga(String tipoAnexo, String identificacion, Integer periodo, Integer anio);

    public List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodo(String tipoAnexo, int periodo, int anio, String identificacion);

    public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencial(Long codigoSecuencial);

    /**
     * Declares the checked SQLException, so every caller must catch or rethrow it; actualizar is
     * the only other method here with a throws clause.
     */
    public void guardarArchivoTalon(Long codigoAnexo, String archivoTalon) throws SQLException;

    public String consultarArchivoTalon(Long codigoRegistroAnexo);

    public EstadosCargaEnum consultaEstadoCargaAnterior(String tipoAnexo, String identificacion, Integer periodo, Integer anio, int numRegistro);

    /**
     * Unlike consultaEstadoCargaAnterior, this check takes no record offset: it reads the latest load.
     */
    public boolean consultaCargaSustitutiva(String tipoAnexo, String identificacion, Integer periodo, Integer anio);

    public List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodo(String tipoAnexo, int periodo, int anio, String identificacion);

    public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencial(Long codigoSecuencial);

    public RigRegistroAnexoConsulta consultarAnexoCamposTalonPorCodigoSecuencial(Long codigoSecuencial);

    public boolean actualizar(RigRegistroAnexo entidad) throws PersistenciaException;

    /**
     * consultaIdYEstadoAnexoAnteriorLista below takes the same arguments, with a list of
     * identifications in place of one.
     */
    public String[] consultaIdYEstadoAnexoAnterior(String tipoAnexo, String identificacion, Integer periodo,
                                                                          Integer anio, long codigoAnexo);

    public boolean consultarRecarga(String tipoAnexo, List<String> identificacion, Integer periodo, Integer anio);

    public String[] consultaIdYEstadoAnexoAnteriorLista(String tipoAnexo, List<String> identificacion, Integer periodo,
                                                                          Integer anio, long codigoAnexo);

    public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucPeriodo(String codigoOperativo,
                                                                     int periodo, int anio, String identificacion);

    public List<RigRegistroAnexoConsulta> consultarAnexoPorSecuencial(Long secuencial);

    public List<RigRegistroAnexoConsulta> consultarAnexosPorTipoRucFase(String operativo, String identificacion,
                                                                       FasesAnexoEnum fase);

    /**
     * prioridad is a plain int, the same type as the prioridad field of ObjetoDataAnexo, which
     * defaults to Constantes.PRIORIDAD_DEFAULT.
     */
    public void modificarPrioridad(Long codigoRegistro, int prioridad);

    public List<RigRegistroAnexoConsulta> consultarCamposTalonPorTipoRucPeriodoAnteriores(String tipoAnexo, int periodo, int anio, String identificacion);

    /**
     * Takes the secuencial as a String, while consultarCamposTalonPorCodigoSecuencial takes a
     * Long, so callers switching between them must convert.
     */
    public List<RigRegistroAnexoConsulta> consultarCamposTalonPorCodigoSecuencialAnexosAnteriores(String codigoSecuencial);

    public SriBitacoras consultarAnexoAnteriorporId(SriBitacorasPK id, boolean exitosos);

    public List<RigBitacoraError> obtenerAnexosErroresAnteriores(String informante, Integer periodo);

    public List<RigRegistroAnexoConsulta> consultarPorTipoRucPeriodoAnexosAnteriores(String tipoAnexo, int periodo, int anio, String identificacion);

    /**
     * Has the same String-versus-Long split as above: consultarPorCodigoSecuencial takes a Long.
     */
    public List<RigRegistroAnexoConsulta> consultarPorCodigoSecuencialAnexosAnteriores(String secuencial);

    public List<RigRegistroAnexoErrorConsulta> buscarAnexosErroresAnteriores(String informante, Integer periodo, Integer anio);

    public List<Long> consultarAnexosTomadosPorFases();

    public String corregirDataAnexo(String sentencia);

    public void eliminarAnexoTomado(Long codAnexo);

    public Integer consultarPeriodoPorAnexo(Long secuencial);

    public String reprocesarAnexo(long codigoSecuencial);

    /**
     * Has the same parameters and boolean result as persistirErrorBitacora in
     * IPersistenciaJdbcDao; modificaEstadoErrorParametrizado below mirrors that interface too.
     */
    public boolean persistirErrorBitacora(Long codRegistroAnexo, String codOperativo, String descripcionError, String faseActual, String origenError, String estado);

    public boolean modificaEstadoErrorParametrizado(long codigoBitacoraErrores, String estado);

    /**
     * Rows come back as untyped Object arrays, so the implementation sets column order and element
     * types, and callers must cast each element.
     */
    public List<Object[]> consultarAnexosTomadosFaseGerundio(FasesAnexoEnum faseGerundio, String valorMarcaElim);

    /**
     * Returns a primitive long, so there is no null result to test for.
     */
    public long consultarCabecera(Long codigoAnexo, String codigoOperativo);

    public List<RigRegistroAnexo> consultarAnexosSinTalon();

    /**
     * Anexos que estan en alguna de las fases dadas.
     */
    public List<RigRegistroAnexo> obtenerAnexos(List<FasesAnexoEnum> fases);

    /**
     * Codigos de los anexos de un informante en un anio.
     */
    public List<Long> obtenerListaIdAnexos(String identificacionInformante, int anioAnexo);

}
