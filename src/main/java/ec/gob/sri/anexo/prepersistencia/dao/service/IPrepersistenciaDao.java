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
	 * Actualiza en la tabla RIG_REGISTRO_ANEXO el numero de registros que
	 * contiene el anexo.
	 * 
	 * @param codigoAnexo
	 *            Codigo identificador del anexo.
	 * 
	 * @param totalRegistros
	 *            Numero de registros del anexo.
	 */
	void guardarNumeroRegistros(Long codigoAnexo, int totalRegistros);

	/**
	 * Recupera la cabecera temporal.
	 * 
	 * @param codigoAnexo
	 *            objeto de tipo Long con el codigo del anexo.
	 */
	RigTmpArchivoCabecera obtenerCabeceraPorAnexo(Long codigoAnexo);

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
	 * @param codigoCabecera
	 *            objeto de tipo long con el id de la cabecera del anexo a
	 *            retornar.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesNivelUno(long codigoCabecera);

	/**
	 * Recupera la lista de detalles por nivel.
	 * 
	 * @param codigoCabecera
	 *            objeto de tipo long con el id de la cabecera del anexo.
	 * @param ruta
	 *            Objeto de tipo String con la ruta que se debe buscar.
	 * @param desdeRegistro
	 *            Primer numero de registro del nivel que se busca.
	 * @param hastaNumeroRegistro
	 *            Ultimo numero de registro del nivel que se busca.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativo(long codigoCabecera, String ruta, long desdeRegistro, long hastaNumeroRegistro);
	
	/**
	 * Recupera la lista de detalles por nivel
	 * (para consultas al subnivel (subcabecera) basadas en el numeroRegistroNivel).
	 * 
	 * @param codigoCabecera
	 *            objeto de tipo long con el id de la cabecera del anexo.
	 * @param ruta
	 *            Objeto de tipo String con la ruta que se debe buscar.
	 * @param numeroRegistroNivel
	 *            Numero del registro del nivel al cual se buscan los detalles.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativoNivel(long codigoCabecera, String ruta, long numeroRegistroNivel);

	/**
	 * Recupera la lista de detalles por nivel.
	 * 
	 * @param codigoCabecera
	 *            objeto de tipo long con el id de la cabecera del anexo.
	 * @param ruta
	 *            Objeto de tipo String con la ruta que se debe buscar.
	 * @param desdeRegistro
	 *            Primer numero de registro del nivel que se busca.
	 * @param hastaNumeroRegistro
	 *            Ultimo numero de registro del nivel que se busca.
	 */
	List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativoWildCards(long codigoCabecera, String ruta, long desdeRegistro, long hastaNumeroRegistro, String wildCardInicio, String wildCardFin);	
	
	/**
	 * This overload has no rutasInternasExcluidas. The last two longs are the first and last level
	 * record numbers of the range; both are long, so swapping them still compiles. Keep the order.
	 * Note that the route is the third argument here but the last one in
	 * consultarRegistrosEliminadosEnRecargaSubNivel, and the two header ids always come first.
	 */
	List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorNivel(long codigoCabeceraAnterior, long codigoCabeceraRecarga, String rutaAtributoNombre, long desde, long hasta);

	/**
	 * Recupera la lista de registros eliminados en recarga.
	 * 
	 * @param codigoAnexo
	 *            objeto de tipo long con el codigo del anexo actual.
	 * @param codigoAnexoAnterior
	 *            objeto de tipo long con el codigo del anexo anterior.
	 * @param codigoCabecera
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            actual.
	 * @param codigoCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param nivel
	 *            Objeto de tipo String con el subnivel al que se busca.
	 */
	List<String> consultarRegistrosEliminadosEnRecargaSubNivel(long codigoAnexo, long codigoAnexoAnterior, long codigoCabecera, long codigoCabeceraAnterior, String nivel);

	/**
	 * Recupera la lista de registros eliminados en recarga.
	 * 
	 * @param codigoAnexo
	 *            objeto de tipo long con el codigo del anexo actual.
	 * @param codigoAnexoAnterior
	 *            objeto de tipo long con el codigo del anexo anterior.
	 * @param codigoCabecera
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            actual.
	 * @param codigoCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param nivel
	 *            Objeto de tipo String con el nivel al que se busca.
	 */
	List<String> consultarRegistrosEliminadosEnRecarga(long codigoAnexo, long codigoAnexoAnterior, long codigoCabecera, long codigoCabeceraAnterior, String nivel);

	/**
	 * Consulta los datos modificados en recargas para el anexo.
	 * 
	 * @param codigoCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param codigoCabeceraRecarga
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            recargado.
	 * @param rutaAtributoNombre
	 *            Objeto de tipo String con la ruta del nivel al que se busca.
	 * @param rutasInternasExcluidas
	 *            Objeto de tipo String[] con las rutas internas que se excluyen
	 *            de la busqueda.
	 * @param desde
	 *            Primer numero de registro del nivel que se busca.
	 * @param hasta
	 *            Ultimo numero de registro del nivel que se busca.
	 */
	List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorNivel(long codigoCabeceraAnterior, long codigoCabeceraRecarga, String rutaAtributoNombre, String[] rutasInternasExcluidas, long desde, long hasta);

	/**
	 * Returns a single total for the header id and ruta. obtenerNumeroRegistrosPorNivel takes the
	 * same two arguments but returns one RegistrosNivel per entry instead of a sum.
	 */
	long obtenerNumeroRegistrosTotalPorNivel(long idCabeceraAnexo, String ruta);

	List<RegistrosNivel> obtenerNumeroRegistrosPorNivel(long idCabeceraAnexo, String ruta);

	/**
	 * The annex code is a boxed Long here, while the count queries take a primitive long. As a
	 * local EJB view, arguments passed to any method of this interface, including the detail
	 * lists, are shared with the bean rather than copied.
	 */
	void marcarParaEliminacion(Long codigoAnexo);

	/**
	 * Consulta los datos modificados en recargas por subnivel.
	 * 
	 * @param codigoCabeceraAnterior
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            anterior.
	 * @param codigoCabeceraRecarga
	 *            objeto de tipo long con el id de la cabecera del anexo
	 *            recargado.
	 * @param rutasInternas
	 *            Objeto de tipo String[] con las rutas internas del subnivel
	 *            que se buscan.
	 * @param desde
	 *            Primer numero de registro del nivel que se busca.
	 * @param hasta
	 *            Ultimo numero de registro del nivel que se busca.
	 */
	List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorSubNivel(long codigoCabeceraAnterior, long codigoCabeceraRecarga, String[] rutasInternas, long desde,
			long hasta);

	/**
	 * Obtiene el numero de hashes diferentes que hay para una cabecera del
	 * anexo.
	 * 
	 * @param codigoCabecera
	 *            objeto de tipo long con el id de la cabecera del anexo.
	 */
	long obtenerNumeroDeHashDiferentesPorCabeceraAnexo(long codigoCabecera);
	
	/**
	 * The public modifier adds nothing, because interface methods are already public. The Date is
	 * the only input this method receives.
	 */
	public void marcarParaEliminacionResagados(Date date);
	
	/**
	 * Takes the same boxed annex code as obtenerCabeceraPorAnexo, but returns the
	 * CabeceraTemporal type from the persistencia model instead of RigTmpArchivoCabecera.
	 */
	CabeceraTemporal getCabeceraTemporal(Long codigoAnexo);
}
