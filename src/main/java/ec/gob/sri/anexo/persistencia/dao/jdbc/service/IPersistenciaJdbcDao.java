package ec.gob.sri.anexo.persistencia.dao.jdbc.service;

import ec.gob.sri.anexo.modelo.SriOperativos;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keys typed as primitive long can never be null here, while the Long-keyed operations accept null
 * and leave its handling to the implementation.
 */
public interface IPersistenciaJdbcDao {
    
    public long consultarIdPlantillaAnexo(String codigoAnexo, String claseAnexo);
    
    public List<SriOperativos> listarTiposAnexos();
    
    public void persistirErrores(String nombreCampo, Integer fila, Integer columna, InputStream archivoTemporal, String tipo, String descripcion, String codigoOperativo, Long codigoRegistroAnexo, Long codigoAnexo);
    
    public void marcarParaEliminacion(Long codigoAnexo);
    
    public String consultarOficinaPorUsuario(String loginUsuario);
    
    /**
     * This returns nothing, so any result can reach the caller only through the map passed in.
     */
    public void consultarIdentificacionesPorTipo(String tipoAnexo, Map<String, String> atributoTramaAnexo, String cadenaReporte);
    
    public void eliminarRegistroCadenaVal(long codigoRegistroAnexo);
    
    byte[] consultarArchivoAnexoPorId(long codigoAnexo);
    
    public void persistirTmpRegistroAnexo(Long codigoAnexo, String codigoOperativo, Integer periodo, Integer anio, String identificacion, Date fechaPresentacion, String estado);
    
    public boolean existeCadenaValidacion(long codigoOrden);
    
    /**
     * Same signature as in IPersistenciaDao; the boolean reports the outcome instead of throwing.
     */
    public boolean persistirErrorBitacora(Long codigoError, String tipoError, String identificacionInformante, String descripcionPeriodo, String cadenaError, String estado);
    
    List<String> consultarErroresParametrizados(String nombreOperativo);
    
    boolean modificaEstadoErrorParametrizado(long codigoBitacoraErrores, String estado);
    
    String reprocesarAnexoComoOriginal(long codigoAnexo);
    
}
