/*
 * JPA entity for RIG_COMPRA_FANTASMA, pairing a client RUC and name with a second RUC and name for
 * a given year, along with a state, a phase and an optional purchase amount. The @Id sits on a
 * getter, so the provider uses property access and reads every mapping from the getters. One named
 * query lists rows where either RUC matches and the state fits a LIKE pattern. The other counts
 * rows for an exact client, second RUC and year, so a caller can test whether that pair is already
 * recorded.
 */
package ec.gob.sri.anexo.modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@NamedQueries( {
		// rucCliente and rucFantasma are joined by OR, so binding the same RUC to both finds it on
		// either side. estado uses LIKE, so a pattern such as "A%" selects every state starting
		// with A. obtenerValidacion returns a single count rather than entities.
		@NamedQuery(name = "RigCompraFantasma.obtenerTodos", query = "select o from RigCompraFantasma o where (o.rucCliente=:rucCliente or o.rucFantasma=:rucFantasma) and o.estado like :estado"),
		@NamedQuery(name = "RigCompraFantasma.obtenerValidacion", query = "select count(o) from RigCompraFantasma o where o.rucCliente=:rucCliente and o.rucFantasma=:rucFantasma and o.anio=:anio") } )
@Table(name = "RIG_COMPRA_FANTASMA")
public class RigCompraFantasma implements Serializable {

	private static final long serialVersionUID = 1L;
	// The provider reaches these fields only through the annotated getters, so a query path such
	// as o.rucCliente follows the getter's property name.
	private Long codigoCompraFantasma;
	private String rucCliente;
	private String razonSocialCliente;
	private String rucFantasma;
	private String razonSocialFantasma;
	private String estado;
	private Integer anio;
	private BigDecimal montoCompra;
	private Integer fase;

	@Id
	@Column(name = "CODIGO_COMPRA_FANTASMA", unique = true, nullable = false, precision = 3, scale = 0)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "rig_seq_compra_fantasma")
	@SequenceGenerator(name = "rig_seq_compra_fantasma", sequenceName = "RIG_SEQ_COMPRA_FANTASMA", allocationSize = 1)
	public Long getCodigoCompraFantasma() {
		return this.codigoCompraFantasma;
	}

	public void setCodigoCompraFantasma(Long codigoCompraFantasma) {
		this.codigoCompraFantasma = codigoCompraFantasma;
	}

	@Column(name = "RUC_CLIENTE", nullable = false, length = 13)
	public String getRucCliente() {
		return this.rucCliente;
	}

	public void setRucCliente(String rucCliente) {
		this.rucCliente = rucCliente;
	}

	@Column(name = "RAZON_SOCIAL_CLIENTE", nullable = false, length = 250)
	public String getRazonSocialCliente() {
		return this.razonSocialCliente;
	}

	public void setRazonSocialCliente(String razonSocialCliente) {
		this.razonSocialCliente = razonSocialCliente;
	}

	@Column(name = "RUC_FANTASMA", nullable = false, length = 13)
	public String getRucFantasma() {
		return this.rucFantasma;
	}

	public void setRucFantasma(String rucFantasma) {
		this.rucFantasma = rucFantasma;
	}

	@Column(name = "RAZON_SOCIAL_FANTASMA", nullable = false, length = 250)
	public String getRazonSocialFantasma() {
		return this.razonSocialFantasma;
	}

	public void setRazonSocialFantasma(String razonSocialFantasma) {
		this.razonSocialFantasma = razonSocialFantasma;
	}

	@Column(name = "ESTADO", nullable = false, length = 250)
	public String getEstado() {
		return this.estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	@Column(name = "ANIO", nullable = false, precision = 4, scale = 0)
	public Integer getAnio() {
		return this.anio;
	}

	public void setAnio(Integer anio) {
		this.anio = anio;
	}

	// MONTO_COMPRA is the only column here not declared non-null, and it keeps two decimal places.
	@Column(name = "MONTO_COMPRA", precision = 14, scale = 2)
	public BigDecimal getMontoCompra() {
		return this.montoCompra;
	}

	public void setMontoCompra(BigDecimal montoCompra) {
		this.montoCompra = montoCompra;
	}

	@Column(name = "FASE", nullable = false, precision = 4, scale = 0)
	public Integer getFase() {
		return this.fase;
	}

	public void setFase(Integer fase) {
		this.fase = fase;
	}

	public RigCompraFantasma() {
		super();
	}

	// Only estado is set, so the other non-null columns must be filled before the entity is
	// persisted.
	public RigCompraFantasma(String estado) {
		super();
		this.estado = estado;
	}

}
