package ec.gob.sri.anexo.coordinadorinstancia.dao.service;

import ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo.RigAnexoServidor;
import ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo.RigServidorCapacidad;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;

import java.util.List;

import javax.ejb.Local;

/**
 * <b> Interfaz de los servicios de la capa de acceso a datos de las clases
 * involucradas en el proceso de instancia coordinador, con fines de
 * persistencia en la base de datos. </b>
 * 
 */
@Local
public interface ICoordinadorInstanciaDao {

	/**
	 * Remueve el anexo que se encuentra en la tabla de anexos tomados.
	 * 
	 * @param codigoAnexo
	 *            Código del anexo a eliminar.
	 */
	void eliminarAnexoTomado(Long codigoAnexo);

	/**
	 * Consulta el factor a través del código operativo y el estado del
	 * anexo, para obtener el peso que dicta la clase de estado.
	 * @param codigoOperativo 			Código operativo del informante.
	 * @param faseEstado                Estado o fase del anexo.
	 * @return Devuelve el valor obtenido de la consulta.
	 */
	long consultarFactorPorTipoYEstadoAnexo(String codigoOperativo, FasesAnexoEnum faseEstado);

	/**
	 * Actualiza la capacidad actual del servidor según su id sumándole el
	 * valor indicado.
	 * 
	 * @param idServidorCap
	 *            ID del registro del servidor para su modificación de la
	 *            capacidad actual.
	 * @param valor
	 *            Valor a sumarse al valor de la capacidad actual del servidor.
	 */
	void aumentarCapacidadActualServidor(long idServidorCap, double valor);

	/**
	 * Consulta el servidor con su capacidad según su id.
	 * 
	 * @param codigoServidor
	 *            ID del registro del servidor.
	 * @return Devuelve el servidor encontrado con su información del registro.
	 */
	RigServidorCapacidad consultarServidorCapacidad(String codigoServidor);

	/**
	 * Realiza la búsqueda del servidor y su capacidad en la base de datos.
	 * 
	 * @param nombreServidor
	 *            Nombre del servidor a ser encontrado.
	 * @return Devuelve el objeto que representa al servidor.
	 */
	RigServidorCapacidad consultarServidorPorNombre(String nombreServidor);

	/**
	 * Obtiene los anexos tomados por un servidor en específico.
	 * 
	 * @param idServidor
	 *            ID del servidor que posee los registros de anexos tomados.
	 * @return Devuelve la lista de la entidad de los anexos tomados.
	 */
	List<RigAnexoServidor> consultarAnexosTomadosPorIdServidor(long idServidor);

	/**
	 * Modifica el estado del anexo para indicar que está cargado.
	 * 
	 * @param listaIdAnexos
	 *            Lista de los anexos a ser modificados.
	 * @return Devuelve el número de registros de anexo modificados.
	 */
	int modificarAnexosPrePersistiendo(List<Long> listaIdAnexos);

	/**
	 * Modifica el estado del anexo para indicar que está pre-validado.
	 * 
	 * @param listaIdAnexos
	 *            Lista de los anexos a ser modificados.
	 * @return Devuelve el número de registros de anexo modificados.
	 */
	int modificarAnexosValidando(List<Long> listaIdAnexos);

	/**
	 * Modifica el estado del anexo para indicar que está validado.
	 * 
	 * @param listaIdAnexos
	 *            Lista de los anexos a ser modificados.
	 * @return Devuelve el número de registros de anexo modificados.
	 */
	int modificarAnexosPersistiendo(List<Long> listaIdAnexos);

	/**
	 * Elimina los anexos de un servidor para que no aparezcan como tomados.
	 * 
	 * @param listaIdAnexos
	 *            Lista de los anexos a ser eliminados.
	 * @return Devuelve el número de registros eliminados.
	 */
	int eliminarAnexosTomados(List<Long> listaIdAnexos);

	/**
	 * Consulta el registro del servidor con su capacidad según su id.
	 * 
	 * @param idServidorCap ID del registro de servidor.
	 * @return Devuelve el registro encontrado.
	 */
	RigServidorCapacidad consultarRegistroServCap(long idServidorCap);

	/**
	 * Actualiza la capacidad actual del servidor re-inicializando su capacidad
	 * total.
	 * 
	 * @param idServidorCap
	 *            ID del servidor a ser modificados.
	 */
	void inicializarCapacidadActualServidor(long idServidorCap);

}
