/*
 * Read-only JPA entity for the operatives table, keyed by operative code and carrying a
 * description. No setters are declared.
 */
package ec.gob.sri.anexo.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the SRI_OPERATIVOS database table.
 */
@Entity
@Table(name = "SRI_OPERATIVOS")
@NamedQueries({
	// The first query returns only the description String for one code rather than the entity. The
	// second returns every operative sorted by code, ascending.
	@NamedQuery(name = "consultarDescTipoAnexo", query = "SELECT s.descripcion FROM SriOperativos s WHERE s.codigoOperativo = :codigoOperativo"),
	@NamedQuery(name = "SriOperativos.obtenerTodos", query = "SELECT s FROM SriOperativos s order by s.codigoOperativo") })
public class SriOperativos implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODIGO_OPERATIVO", nullable = false)
	private String codigoOperativo;

	@Column(name = "DESCRIPCION")
	private String descripcion;

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
