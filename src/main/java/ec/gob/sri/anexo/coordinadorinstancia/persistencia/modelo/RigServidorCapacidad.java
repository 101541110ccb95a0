package ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <b> Clase que representa la entidad mediante la cual se realiza el mapeo con su tabla
 * correspondiente, de la capacidad de un servidor para su posterior persistencia en la base de
 * datos. </b>
 * 
 */
@Entity
@Table(name = "rig_servidor_capacidad")
public class RigServidorCapacidad implements Serializable {

	/**
	 * Variable de serialización de clase.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Permite mapear la variable id del objeto con la base de datos.
	 */
	@Id
	@Column(name = "codigo_servidor_capacidad", nullable = false)
	private long codigoServidor;

	/**
	 * Permite mapear la variable nombre del servidor del objeto con la base de
	 * datos.
	 */
	@Column(name = "servidor", nullable = false)
	private String nombreServidor;

	/**
	 * Permite mapear la variable capacidad total del objeto con la base de datos.
	 */
	@Column(name = "capacidad_total", nullable = false, columnDefinition = "NUMBER(19,2)")
	private double capacidadTotal;

	/**
	 * Permite mapear la variable capacidad actual del objeto con la base de datos.
	 */
	@Column(name = "capacidad_actual", nullable = false, columnDefinition = "NUMBER(19,2)")
	private double capacidadActual;

	/**
	 * Permite mapear la variable umbral del objeto con la base de datos.
	 */
	@Column(name = "umbral", nullable = false, columnDefinition = "NUMBER(19,2)")
	private double umbral;

	/**
	 * Permite obtener el identificador del servidor.
	 * 
	 * @return Valor de identificador del servidor.
	 */
	public long getCodigoServidor() {
		// Primary key. The DAO's find and capacity updates look the record up by this long value.
		return codigoServidor;
	}

	/**
	 * Permite modificar el identificador del servidor.
	 * 
	 * @param codigoServidor
	 *          Valor del identificador del Servidor.
	 */
	public void setCodigoServidor(long codigoServidor) {
		this.codigoServidor = codigoServidor;
	}

	/**
	 * Permite obtener el nombre del servidor.
	 * 
	 * @return Nombre del servidor.
	 */
	public String getNombreServidor() {
		// The mapping does not make the name unique. If two rows share it, a lookup by name
		// returns null.
		return nombreServidor;
	}

	/**
	 * Permite modificar el nombre del servidor.
	 * 
	 * @param nombreServidor
	 *          Nombre del servidor.
	 */
	public void setNombreServidor(String nombreServidor) {
		this.nombreServidor = nombreServidor;
	}

	/**
	 * Permite obtener el valor de la capacidad total.
	 * 
	 * @return Valor de la capacidad total.
	 */
	public double getCapacidadTotal() {
		// The column keeps two decimals, so a value such as 7.258 is stored and read back as 7.26.
		return capacidadTotal;
	}

	/**
	 * Permite modificar el valor de la capacidad total.
	 * 
	 * @param capacidadTotal
	 *          Valor de la capacidad total del servidor.
	 */
	public void setCapacidadTotal(double capacidadTotal) {
		this.capacidadTotal = capacidadTotal;
	}

	/**
	 * Permite obtener el valor de la capacidad actual.
	 * 
	 * @return Valor de la capacidad actual.
	 */
	public double getCapacidadActual() {
		// capacidadActual grows through additions and goes back to capacidadTotal on
		// re-initialization. Neither path bounds it, so it can exceed the total or drop below
		// zero.
		return capacidadActual;
	}

	/**
	 * Permite modificar el valor de la capacidad actual.
	 * 
	 * @param capacidadActual
	 *          Valor de la capacidad actual.
	 */
	public void setCapacidadActual(double capacidadActual) {
		// No range check. Any double is accepted and later rounded to two decimals by the column.
		this.capacidadActual = capacidadActual;
	}

	/**
	 * Permite obtener el valor del umbral.
	 * 
	 * @return Valor del umbral.
	 */
	public double getUmbral() {
		return umbral;
	}

	/**
	 * Permite modificar el valor del umbral.
	 * 
	 * @param umbral
	 *          Valor del umbral.
	 */
	public void setUmbral(double umbral) {
		this.umbral = umbral;
	}

}
