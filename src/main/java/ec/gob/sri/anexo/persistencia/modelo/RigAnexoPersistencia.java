/*
 * Read-only JPA entity with at most one row per operative code, because that code is the primary
 * key.
 */
package ec.gob.sri.anexo.persistencia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Bean de persistencia (nombre JNDI sin "/local") que persiste los anexos de cada operativo.
 */
@Entity
@Table(name = "RIG_ANEXO_PERSISTENCIA")
public class RigAnexoPersistencia implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "codigo_operativo", nullable = false)
	private String codigoOperativo;

	/**
	 * The only value besides the key; a null column maps to a null String.
	 */
	@Column(name = "clase_impl_persistencia")
	private String claseImplPersistencia;

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public String getClaseImplPersistencia() {
		return claseImplPersistencia;
	}
}
