package ec.gob.sri.anexo.prepersistencia.dao.service;

import ec.gob.sri.anexo.persistencia.modelo.at.CabeceraTemporal;
import ec.gob.sri.anexo.prepersistencia.modelo.AnexoDatosRecargados;
import ec.gob.sri.anexo.prepersistencia.modelo.RegistrosNivel;
import ec.gob.sri.anexo.prepersistencia.modelo.RigAnexoClaves;
import ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoCabecera;
import ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoDetalle;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Interfaz local de acceso que expone metodos para manejo de las tablas
 * temporales y definitivas del anexo.
 * 
 * 
 */
@Local
public interface IPrepersistenciaDao {

	/**
	 * Persiste la cabecera del anexo para identificarlo y relacionarlo con sus
	 * respectivos detalles que contendra en la tabla
	 * RIG_TMP_ARCHIVO_DETALLE.
	 * 
	 * @param cabecera
	 *            Objeto con la informacion de los atributos de la cabecera del
	 *            anexo.
	 */
	boolean persistirCabecera(RigTmpArchivoCabecera cabecera);

	/**
	 * Persiste la lista de elementos de detalle obtenidos del anexo en la tabla
	 * RIG_TMP_ARCHIVO_DETALLE.
	 * 
	 * @param lista
	 *            Objeto con la lista de elementos de detalle del anexo.
	 */
	boolean persistirListaDetalles(List<RigTmpArchivoDetalle> lista);

	/**
	 * Actualiza en la tabla RIG_TMP_ARCHIVO_CABECERA el numero de registros que
	 * contiene el anexo.
	 * 
	 * @param idTmpCabecera
	 *            Codigo identificador de la cabecera del anexo.
	 * 
	 * @param numeroDetalles
	 *            Numero de detalles del anexo.
	 */
	void guardarNumeroRegistros(Long idTmpCabecera, int numeroDetalles);

	/**
	 * Recupera la cabecera temporal.
	 * 
	 * @param idCabeceraAnexo
	 *            objeto de tipo Long con el id de la cabecera del anexo.
	 */
	RigTmpArchivoCabecera obtenerCabeceraPorAnexo(Long idCabeceraAnexo);

	/**
	 * Recupera las claves existentes para el anexo.
	 * 
	 * @param codigoOperativo
	 *            objeto de tipo String con el codigo de operativo del anexo.
	 */
	List<RigAnexoClaves> obtenerClavesAnexoPorCodigoOperativo(String codigoOperativo);

	/**
	 * Recupera la lista de los detalles de la tabla temporal.
	 * 
	 * @param valorHashAnexo
	 *            objeto de tipo long con el id de la cabecera del anexo a
	 *            retornar.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesNivelUno(long valorHashAnexo);

	/**
	 * Recupera la lista de detalles por nivel.
	 * 
	 * @param valorHashAnexo
	 *            objeto de tipo long con el id del anexo.
	 * @param rutaLIKE
	 *            Objeto de tipo String con la ruta que se debe buscar.
	 * @param numeroRegistroNivel
	 *            Numero del registro padre al cual se buscan los detalles.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativo(long valorHashAnexo, String rutaLIKE, long numeroRegistroNivel, long numeroRegistroConfiguracion);
	
	/**
	 * Recupera la lista de detalles por nivel
	 * (para consultas al subnivel (subcabecera) basadas en el numeroRegistroNivel).
	 * 
	 * @param valorHashAnexo
	 *            objeto de tipo long con el id del anexo.
	 * @param rutaLIKE
	 *            Objeto de tipo String con la ruta que se debe buscar.
	 * @param numeroRegistroNivel
	 *            Numero del registro padre al cual se buscan los detalles.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativoNivel(long valorHashAnexo, String rutaLIKE, long numeroRegistroNivel);

	/**
	 * Recupera la lista de detalles por nivel.
	 * 
	 * @param valorHashAnexo
	 *            objeto de tipo long con el id del anexo.
	 * @param rutaLIKE
	 *            Objeto de tipo String con la ruta que se debe buscar.
	 * @param numeroRegistroNivel
	 *            Numero del registro padre al cual se buscan los detalles.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativoWildCards(long valorHashAnexo, String rutaLIKE, long numeroRegistroNivel, long numeroRegistroConfiguracion, String wildcardXmlDesde, String wildcardXmlHasta);	
	
	/**
	 * This overload has no arrayMinValue. The last two longs are the current and previous parent
	 * record numbers; both are long, so swapping them still compiles. Keep the order. Note that
	 * subnivel is the third argument here but the last one in
	 * consultarRegistrosEliminadosEnRecargaSubNivel, and the two header ids always come first.
	 */
	List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorNivel(long idCabeceraActual, long idCabeceraAnterior, String subnivel, long numeroRegistroNivel, long numeroRegistroNivelAnterior);

	/**
	 * Recupera la lista de registros eliminados en recarga.
	 * 
	 * @param idCabeceraActual
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            actual.
	 * @param idCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param subnivel
	 *            Objeto de tipo String con el subnivel al que se busca.
	 * @param numeroRegistroNivel
	 *            Numero del registro padre al cual se buscan los detalles.
	 * @param numeroRegistroNivelAnterior
	 *            Numero del registro padre anterior al cual se buscan los
	 *            detalles.
	 */
	List<String> consultarRegistrosEliminadosEnRecargaSubNivel(long idCabeceraActual, long idCabeceraAnterior, long numeroRegistroNivel, long numeroRegistroNivelAnterior, String subnivel);

	/**
	 * Recupera la lista de registros eliminados en recarga.
	 * 
	 * @param rutaRegistroEliminado
	 *            valor de tipo long del registro eliminado.
	 * @param idCabeceraActual
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            actual.
	 * @param idCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param numeroRegistroNivel
	 *            Numero del registro padre al cual se buscan los detalles.
	 * @param subnivel
	 *            Objeto de tipo String con el subnivel al que se busca.
	 */
	List<String> consultarRegistrosEliminadosEnRecarga(long idCabeceraActual, long idCabeceraAnterior, long rutaRegistroEliminado, long numeroRegistroNivel, String subnivel);

	/**
	 * Consulta los datos modificados en recargas para el anexo.
	 * 
	 * @param idCabeceraActual
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            actual.
	 * @param idCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param subnivel
	 *            Objeto de tipo String con el subnivel al que se busca.
	 * @param arrayMinValue
	 *            Objeto de tipo String[] con los valores minimos al que se busca
	 *            un campo.
	 * @param numeroRegistroNivel
	 *            Numero del registro padre al cual se buscan los detalles.
	 * @param numeroRegistroEliminado
	 *            Numero del registro eliminado.
	 */
	List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorNivel(long idCabeceraActual, long idCabeceraAnterior, String subnivel, String[] arrayMinValue, long numeroRegistroNivel, long numeroRegistroEliminado);

	/**
	 * Returns a single total for the header id and ruta. obtenerNumeroRegistrosPorNivel takes the
	 * same two arguments but returns one RegistrosNivel per entry instead of a sum.
	 */
	long obtenerNumeroRegistrosTotalPorNivel(long idCabeceraAnexo, String ruta);

	List<RegistrosNivel> obtenerNumeroRegistrosPorNivel(long idCabeceraAnexo, String ruta);

	/**
	 * The header id is a boxed Long here, while the count queries take a primitive long. As a
	 * local EJB view, arguments passed to any method of this interface, including the detail
	 * lists, are shared with the bean rather than copied.
	 */
	void marcarParaEliminacion(Long idCabeceraAnexoTmp);

	/**
	 * Consulta los datos modificados en recargas por subnivel.
	 * 
	 * @param idCabeceraActual
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            actual.
	 * @param idCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param arrayMinValue
	 *            Objeto de tipo String[] con los valores minimos al que se busca
	 *            un campo.
	 * @param numeroRegistroNivel
	 *            Numero del registro padre al cual se buscan los detalles.
	 * @param numeroRegistroNivelAnterior
	 *            Numero del registro padre anterior al cual se buscan los
	 *            detalles.
	 */
	List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorSubNivel(long idCabeceraActual, long idCabeceraAnterior, String[] arrayMinValue, long numeroRegistroNivel,
			long numeroRegistroNivelAnterior);

	/**
	 * Obtiene el numero de hashes diferentes que hay para una cabecera del
	 * anexo.
	 * 
	 * @param valorHashAnexo
	 *            objeto de tipo long con el id de la cabecera del anexo.
	 */
	long obtenerNumeroDeHashDiferentesPorCabeceraAnexo(long valorHashAnexo);
	
	/**
	 * The public modifier adds nothing, because interface methods are already public. The Date is
	 * the only input this method receives.
	 */
	public void marcarParaEliminacionResagados(Date date);
	
	/**
	 * Takes the same boxed temporary header id as obtenerCabeceraPorAnexo, but returns the
	 * CabeceraTemporal type from the persistencia model instead of RigTmpArchivoCabecera.
	 */
	CabeceraTemporal getCabeceraTemporal(Long idRigTmpArchivoCabecera);
}
