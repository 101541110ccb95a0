/*
 * Declares data-access operations that an implementation must provide. They look up template ids,
 * annex types, offices, stored file bytes and identifications, and they write error data,
 * temporary annex records and error-log entries. Most operations are keyed by numeric annex codes
 * and stand alone, and the interface fixes no call order or shared state.
 */
package ec.gob.sri.anexo.persistencia.dao.jdbc.service;

import ec.gob.sri.anexo.modelo.SriOperativos;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IPersistenciaJdbcDao {
    
    public long consultarIdPlantillaAnexo(String codigoOperativo, String tipoDescPlantilla);
    
    public List<SriOperativos> listarTiposAnexos();
    
    public void persistirErrores(String informante, Integer periodo, Integer anio, InputStream archivoError, String usuario, String codigoOperativo, String tipoIdentificacion, Long codigoPersona, Long codigoAnexo);
    
    public void marcarParaEliminacion(Long codigoAnexoCabecera);
    
    public String consultarOficinaPorUsuario(String loginUsuario);
    
    /**
     * Returns void, so the only way results can reach the caller is through the map the caller
     * passes in.
     */
    public void consultarIdentificacionesPorTipo(String tipoIdentif, Map<String, String> mapaIdentif, String otroFiltro);
    
    public void eliminarRegistroCadenaVal(long codigoRegistroAnexo);
    
    byte[] consultarArchivoAnexoPorId(long codigoAnexo);
    
    public void persistirTmpRegistroAnexo(Long codigoTmpAnexo, String codigoOperativo, Integer periodo, Integer anio, String informante, Date fechaPresentacion, String marcaElim);
    
    public boolean existeCadenaValidacion(long codigoAnexo);
    
    public boolean persistirErrorBitacora(Long codRegistroAnexo, String codOperativo, String descripcionError, String faseActual, String origenError, String estado);
    
    List<String> consultarErroresParametrizados(String origenError);
    
    boolean modificaEstadoErrorParametrizado(long codigoBitacoraErrores, String estado);
    
    String reprocesarAnexoComoOriginal(long codigoAnexo);
    
}
