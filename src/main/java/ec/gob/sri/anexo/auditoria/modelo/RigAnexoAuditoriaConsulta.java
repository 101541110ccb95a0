/*
 * Read-only row of the audit report. The constructor fixes nine values in one call and getters
 * expose them. regionalUsuario is the exception: it is outside the constructor and has the only
 * setter. The module is carried as a TipoReporteEnum, not as text.
 */
package ec.gob.sri.anexo.auditoria.modelo;

import ec.gob.sri.anexo.persistencia.enumeracion.TipoReporteEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * Fila del reporte de auditoria; regionalUsuario se completa despues de la consulta.
 */
public class RigAnexoAuditoriaConsulta implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long codigoAnexo;
	private String identificacionInformante;
	private TipoReporteEnum modulo;
	private String usuario;
	private String codigoEstructuraOrganizacion;
	private Date fechaAuditoria;
	private String ipUsuario;
	/**
	 * A primitive int, so the annex year can never be null and the caller must supply a number
	 * when building the row.
	 */
	private int anioAnexo;
	private String codigoOperativo;
	/**
	 * Not a constructor argument, so it stays null until setRegionalUsuario is called, and readers
	 * of the row must allow for null.
	 */
	private String regionalUsuario;

	/**
	 * Arguments are positional, and usuario and codigoEstructuraOrganizacion are adjacent Strings,
	 * so swapping them compiles but mixes the two columns.
	 */
	public RigAnexoAuditoriaConsulta(Long codigoAnexo, String identificacionInformante, TipoReporteEnum modulo, String usuario,
			String codigoEstructuraOrganizacion, Date fechaAuditoria, String ipUsuario, int anioAnexo, String codigoOperativo) {
		this.codigoAnexo = codigoAnexo;
		this.identificacionInformante = identificacionInformante;
		this.modulo = modulo;
		this.usuario = usuario;
		this.codigoEstructuraOrganizacion = codigoEstructuraOrganizacion;
		this.fechaAuditoria = fechaAuditoria;
		this.ipUsuario = ipUsuario;
		this.anioAnexo = anioAnexo;
		this.codigoOperativo = codigoOperativo;
	}

	public Long getCodigoAnexo() {
		return codigoAnexo;
	}

	public String getIdentificacionInformante() {
		return identificacionInformante;
	}

	public TipoReporteEnum getModulo() {
		return modulo;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getCodigoEstructuraOrganizacion() {
		return codigoEstructuraOrganizacion;
	}

	public Date getFechaAuditoria() {
		return fechaAuditoria;
	}

	public String getIpUsuario() {
		return ipUsuario;
	}

	public int getAnioAnexo() {
		return anioAnexo;
	}

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public String getRegionalUsuario() {
		return regionalUsuario;
	}

	/**
	 * The only mutator of the row; when it is called more than once, the last value wins.
	 */
	public void setRegionalUsuario(String regionalUsuario) {
		this.regionalUsuario = regionalUsuario;
	}
}
