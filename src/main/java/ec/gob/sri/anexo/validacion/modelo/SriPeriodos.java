/*
 * JPA entity for SRI_PERIODOS, with each row keyed by operativo, period number and year, plus a
 * readable description. equals and hashCode use the same three key fields, so two instances of the
 * same period are equal and land in the same hash bucket even when their descriptions differ.
 */
package ec.gob.sri.anexo.validacion.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the SRI_PERIODOS database table. The three key columns are mapped as
 * the entity's own identifier, so queries reach them as periodo.codigoOperativo, periodo.periodo
 * and periodo.anio.
 */
@Entity
@Table(name = "SRI_PERIODOS")
public class SriPeriodos implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CODIGO_OPERATIVO", nullable = false)
	private String codigoOperativo;

	@Id
	@Column(name = "PERIODO", nullable = false)
	private int periodo;

	@Id
	@Column(name = "ANIO", nullable = false)
	private int anio;

	@Column(name = "DESCRIPCION_PERIODO")
	private String descripcionPeriodo;

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public int getPeriodo() {
		return periodo;
	}

	public int getAnio() {
		return anio;
	}

	public String getDescripcionPeriodo() {
		return descripcionPeriodo;
	}

	@Override
	public int hashCode() {
		// Weights of 31 and 961 keep periods and years apart. For example, operativo null, periodo
		// 6 and anio 2025 give 0 + 186 + 1946025 = 1946211. Large values wrap around in int
		// arithmetic, which still yields a valid hash.
		return (codigoOperativo != null ? codigoOperativo.hashCode() : 0) + 31 * periodo + 961 * anio;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof SriPeriodos)) {
			return false;
		}
		SriPeriodos other = (SriPeriodos) object;
		// descripcionPeriodo takes no part here, so it must stay out of hashCode as well.
		return periodo == other.periodo && anio == other.anio
				&& (codigoOperativo == null ? other.codigoOperativo == null : codigoOperativo.equals(other.codigoOperativo));
	}

	@Override
	public String toString() {
		return "SriPeriodos [codigoOperativo=" + codigoOperativo + ", periodo=" + periodo + ", anio=" + anio
				+ ", descripcionPeriodo=" + descripcionPeriodo + "]";
	}
}
