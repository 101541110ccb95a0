/*
 * JPA entity for RIG_ANEXO_CLAVES, with one row for each key tag of an operativo. The
 * obtenerPorCodigoOperativo named query returns every row of one operativo ordered by
 * codigoAnexoClaves, so callers receive the tags in a stable order. The entity has getters only.
 */
package ec.gob.sri.anexo.prepersistencia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the RIG_ANEXO_CLAVES database table: the tags of an operativo's annex
 * whose values make up a record's hash.
 */
@Entity
@Table(name = "RIG_ANEXO_CLAVES")
@NamedQueries({ @NamedQuery(name = "obtenerPorCodigoOperativo", query = "SELECT c FROM RigAnexoClaves c WHERE c.codigoOperativo = :codigoOperativo order by c.codigoAnexoClaves") })
public class RigAnexoClaves implements Serializable {

	private static final long serialVersionUID = 1L;

	// Single-column primary key; it also sets the order of the named query.
	@Id
	@Column(name = "CODIGO_ANEXO_CLAVES", nullable = false)
	private Long codigoAnexoClaves;

	@Column(name = "CODIGO_OPERATIVO", nullable = false)
	private String codigoOperativo;

	@Column(name = "ETIQUETA_CLAVE", nullable = false)
	private String etiquetaClave;

	public Long getCodigoAnexoClaves() {
		return codigoAnexoClaves;
	}

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public String getEtiquetaClave() {
		return etiquetaClave;
	}
}
