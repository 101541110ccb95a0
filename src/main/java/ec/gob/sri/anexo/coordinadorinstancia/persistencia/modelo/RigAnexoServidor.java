package ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * <b> Clase que representa la entidad mediante la cual se realiza el mapeo con su tabla
 * correspondiente, de la relación entre anexo y servidor, para su posterior persistencia en la
 * base de datos. </b>
 * 
 * 
 */
@Entity
@Table(name = "rig_anexo_servidor")
@NamedQueries({ @NamedQuery(name = "RigAnexoServidor.eliminarTomado", query = "Delete from RigAnexoServidor s where s.codigoAnexo= :codigoAnexo ") })
public class RigAnexoServidor implements Serializable {

	
	/**
	 * Variable de serialización de clase
	 */
	private static final long serialVersionUID = 1L;

	/** 
	 * Campo que mapea el identificador del objeto.
	 */
	@Id
	@Column(name = "codigo_anexo_servidor", nullable = false)
	private long codigoAnexo;

	/** 
	 * Campo que mapea el código del registro de capacidad del servidor.
	 */
	@Column(name = "CODIGO_SERVIDOR_CAPACIDAD", nullable = false)
	private long servidor;

	/**
	 * Permite mapear la variable código operativo del objeto con la base de
	 * datos.
	 */
	@Column(name = "CODIGO_OPERATIVO")
	private String codigoOperativo;

	/**
	 * Permite mapear la variable id del informante del objeto con la base de
	 * datos.
	 */
	@Column(name = "IDENTIFICACION_INFORMANTE")
	private String idInformante;

	/**
	 * Permite mapear la variable periodo del objeto con la base de datos.
	 */
	@Column(name = "PERIODO")
	private long periodo;

	/**
	 * Permite mapear la variable año del objeto con la base de datos.
	 */
	@Column(name = "ANIO")
	private int anio;


	/**
	 * Permite obtener el código operativo del anexo.
	 * 
	 * @return Código operativo del anexo.
	 */
	public String getCodigoOperativo() {
		// Nullable. Nothing in the mapping requires the operational code.
		return codigoOperativo;
	}

	/** 
	 * Permite modificar el código operativo del anexo.
	 * 
	 * @param codigoOperativo Código operativo del anexo.
	 */
	public void setCodigoOperativo(String codigoOperativo) {
		this.codigoOperativo = codigoOperativo;
	}

	/**
	 * Permite obtener el ID del informante del anexo.
	 * 
	 * @return ID del informante.
	 */
	public String getIdInformante() {
		return idInformante;
	}

	/** 
	 * Permite modificar el ID del informante del anexo.
	 * 
	 * @param idInformante ID del informante.
	 */
	public void setIdInformante(String idInformante) {
		this.idInformante = idInformante;
	}

	/**
	 * Permite obtener el periodo del anexo.
	 * 
	 * @return Código del periodo del anexo.
	 */
	public long getPeriodo() {
		// Primitive, so a period that was never set is 0 rather than null.
		return periodo;
	}

	/**
	 * Permite modificar el periodo del anexo.
	 * 
	 * @param periodo Periodo del anexo.
	 */
	public void setPeriodo(long periodo) {
		this.periodo = periodo;
	}

	/**
	 * Permite obtener el código del anexo.
	 * 
	 * @return Código del anexo.
	 */
	public long getCodigoAnexo() {
		// This is the id (codigo_anexo_servidor), and the DAO finds and deletes rows by annex code
		// through it. Each annex can therefore have at most one row here, which means it is taken
		// by one server at a time.
		return codigoAnexo;
	}

	/**
	 * Permite modificar el código del anexo.
	 * 
	 * @param codigoAnexo
	 *          Código del anexo.
	 */
	public void setCodigoAnexo(long codigoAnexo) {
		// JPA does not allow changing the id of a managed instance. Set it only before persisting.
		this.codigoAnexo = codigoAnexo;
	}

	/**
	 * Permite obtener el código del servidor.
	 * 
	 * @return Código del servidor.
	 */
	public long getServidor() {
		// Holds the id of a RigServidorCapacidad row (CODIGO_SERVIDOR_CAPACIDAD). The DAO lists
		// taken annexes by filtering on this value.
		return servidor;
	}

	/**
	 * Permite modificar el servidor.
	 * 
	 * @param servidor
	 *          Código del servidor.
	 */
	public void setServidor(long servidor) {
		this.servidor = servidor;
	}

	/**
	 * Permite obtener el año del anexo.
	 * 
	 * @return Año del anexo.
	 */
	public int getAnio() {
		// Primitive, so an unset year is 0 rather than null.
		return anio;
	}
	
	/**
	 * Permite modificar el anio.
	 * 
	 * @param anio
	 *          Año del anexo.
	 */
	public void setAnio(int anio) {
		this.anio = anio;
	}

}
