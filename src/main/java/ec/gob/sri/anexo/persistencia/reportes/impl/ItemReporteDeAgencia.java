/*
 * Immutable row of the agency report: the constructor sets all ten values and only getters expose
 * them. It records who loaded which annex, for which informant, year and period, how many records
 * it held, from which office, and when.
 */
package ec.gob.sri.anexo.persistencia.reportes.impl;

import java.io.Serializable;
import java.util.Date;

/**
 * Fila del reporte de agencia.
 */
public class ItemReporteDeAgencia implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long codigoAnexo;
	private String usuarioCarga;
	private String razonSocial;
	private String identificacionInformante;
	/**
	 * Primitive int, like totalRegistros, so neither the year nor the record count can be null,
	 * and a caller must supply both.
	 */
	private int anio;
	private String descripcionPeriodo;
	private int totalRegistros;
	private String oficina;
	private Date fechaCarga;
	private String codigoOperativo;

	/**
	 * Arguments are positional, and usuarioCarga, razonSocial and identificacionInformante are
	 * adjacent Strings, so a swap compiles but mislabels the report columns.
	 */
	public ItemReporteDeAgencia(Long codigoAnexo, String usuarioCarga, String razonSocial, String identificacionInformante,
			int anio, String descripcionPeriodo, int totalRegistros, String oficina, Date fechaCarga, String codigoOperativo) {
		this.codigoAnexo = codigoAnexo;
		this.usuarioCarga = usuarioCarga;
		this.razonSocial = razonSocial;
		this.identificacionInformante = identificacionInformante;
		this.anio = anio;
		this.descripcionPeriodo = descripcionPeriodo;
		this.totalRegistros = totalRegistros;
		this.oficina = oficina;
		this.fechaCarga = fechaCarga;
		this.codigoOperativo = codigoOperativo;
	}

	public Long getCodigoAnexo() {
		return codigoAnexo;
	}

	public String getUsuarioCarga() {
		return usuarioCarga;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public String getIdentificacionInformante() {
		return identificacionInformante;
	}

	public int getAnio() {
		return anio;
	}

	public String getDescripcionPeriodo() {
		return descripcionPeriodo;
	}

	public int getTotalRegistros() {
		return totalRegistros;
	}

	public String getOficina() {
		return oficina;
	}

	public Date getFechaCarga() {
		return fechaCarga;
	}

	public String getCodigoOperativo() {
		return codigoOperativo;
	}
}
