/*
 * JPA entity holding a numeric load factor for each pairing of operative code and annex phase.
 * Rows are read through the named query, which filters on both values. Only the factor is exposed;
 * the other fields exist for the mapping and the query.
 */
package ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo;

import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Factor de carga de un operativo en una fase del anexo.
 */
@Entity
@Table(name = "rig_anexo_fase_factor")
@NamedQueries({ @NamedQuery(name = "consultarFactorPorTipoYEstadoAnexo", query = "Select o from RigAnexoFaseFactor o where o.codigoOperativo = :codigoOperativo and o.faseEstado = :faseEstado") })
public class RigAnexoFaseFactor implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "codigo_anexo_fase_factor", nullable = false)
	private long codigoFaseFactor;

	@Column(name = "codigo_operativo", nullable = false)
	private String codigoOperativo;

	// Stored as the FasesAnexoEnum constant name, so the :faseEstado parameter must be bound as
	// that enum, not as a String.
	@Column(name = "fase_estado", nullable = false)
	@Enumerated(EnumType.STRING)
	private FasesAnexoEnum faseEstado;

	// A primitive long over a not-null column, so it always reads as a number, never null.
	@Column(name = "factor", nullable = false)
	private long factor;

	public long getFactor() {
		return factor;
	}
}
