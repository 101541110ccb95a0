package ec.gob.sri.anexo.persistencia.reportes.impl;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * POJO que define la entidad RigAnexoReporteAgencia.java
 * 
 */
@Entity
public class RigAnexoReporteAgencia {
	
	/**
	 * Row of the agency report, keyed by codigo_registro_anexo. Several fields are named
	 * differently from their columns. Renaming a column annotation breaks the mapping of the query
	 * results.
	 */
	@Id
	@Column(name = "codigo_registro_anexo")
	private long codigoAnexo;
	@Column(name = "codigo_operativo")
	private String codigoOperativo;
	/**
	 * Mapped from codigo_usuario_carga.
	 */
	@Column(name = "codigo_usuario_carga")
	private String usuarioCarga;
	@Column(name = "identificacion_informante")
	private String identificacionInformante;	
	@Column(name = "codigo_anio")
	private Integer anio;
	@Column(name = "descripcion_periodo")
	private String descripcionPeriodo;
	/**
	 * Mapped from total_registros.
	 */
	@Column(name = "total_registros")
	private Integer noRegistros;
	/**
	 * Office description, read from a column named just "descripcion". The query feeding this
	 * entity must return the office under that name.
	 */
	@Column(name = "descripcion")
	private String oficina;	
	/**
	 * Despite the field name, this holds fecha_presentacion.
	 */
	@Column(name = "fecha_presentacion")
	private Date fechaCarga;
	 
	/**
	 * @return the codigoAnexo
	 */
	public long getCodigoAnexo() {
		return codigoAnexo;
	}
	/**
	 * @param codigoAnexo the codigoAnexo to set
	 */
	public void setCodigoAnexo(long codigoAnexo) {
		this.codigoAnexo = codigoAnexo;
	}
	/**
	 * @return the codigoOperativo
	 */
	public String getCodigoOperativo() {
		return codigoOperativo;
	}
	/**
	 * @param codigoOperativo the codigoOperativo to set
	 */
	public void setCodigoOperativo(String codigoOperativo) {
		this.codigoOperativo = codigoOperativo;
	}
	/**
	 * @return the usuarioCarga
	 */
	public String getUsuarioCarga() {
		return usuarioCarga;
	}
	/**
	 * @param usuarioCarga the usuarioCarga to set
	 */
	public void setUsuarioCarga(String usuarioCarga) {
		this.usuarioCarga = usuarioCarga;
	}
	/**
	 * @return the identificacionInformante
	 */
	public String getIdentificacionInformante() {
		return identificacionInformante;
	}
	/**
	 * @param identificacionInformante the identificacionInformante to set
	 */
	public void setIdentificacionInformante(String identificacionInformante) {
		this.identificacionInformante = identificacionInformante;
	}
	/**
	 * @return the anio
	 */
	public Integer getAnio() {
		return anio;
	}
	/**
	 * @param anio the anio to set
	 */
	public void setAnio(Integer anio) {
		this.anio = anio;
	}
	/**
	 * @return the descripcionPeriodo
	 */
	public String getDescripcionPeriodo() {
		return descripcionPeriodo;
	}
	/**
	 * @param descripcionPeriodo the descripcionPeriodo to set
	 */
	public void setDescripcionPeriodo(String descripcionPeriodo) {
		this.descripcionPeriodo = descripcionPeriodo;
	}
	/**
	 * @return the noRegistros
	 */
	public Integer getNoRegistros() {
		return noRegistros;
	}
	/**
	 * @param noRegistros the noRegistros to set
	 */
	public void setNoRegistros(Integer noRegistros) {
		this.noRegistros = noRegistros;
	}	
	/**
	 * @return the oficina
	 */
	public String getOficina() {
		return oficina;
	}
	/**
	 * @param oficina the oficina to set
	 */
	public void setOficina(String oficina) {
		this.oficina = oficina;
	}
	/**
	 * @return the fechaCarga
	 */
	public Date getFechaCarga() {
		return fechaCarga;
	}
	/**
	 * @param fechaCarga the fechaCarga to set
	 */
	public void setFechaCarga(Date fechaCarga) {
		this.fechaCarga = fechaCarga;
	}
}
