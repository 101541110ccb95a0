package ec.gob.sri.anexo.auditoria.modelo;

import ec.gob.sri.anexo.persistencia.enumeracion.TipoReporteEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;

/**
 * Clase del modelo con la cual se 
 * mapea la informaci?n de la actividad de auditoria.
 *
 */
@Entity
public class RigAnexoReporteAuditoria {

	/**
	 * Variables para identificar la entidad relacionada 
	 * con bases de datos
	 */
    @Id
    @Column(name = "codigo_registro_anexo")
    private Long codigoAnexo;
    /**
     * Unmapped table, so the table name defaults to the entity name. The primary key is the annex
     * code, so a second audit row with the same codigoAnexo collides with the first rather than
     * adding a new row.
     */
    @Column(name = "codigo_operativo")
    private String codigoOperativo;
    @Column(name = "identificacion_informante")
    private String identificacionInformante;
    /**
     * Stored by constant name, not by position. Renaming a TipoReporteEnum constant leaves
     * existing rows unreadable. Reordering the constants is harmless.
     */
    @Column(name = "modulo")
    @Enumerated(EnumType.STRING)
    private TipoReporteEnum modulo;
    @Column(name = "usuario")
    private String usuario;
    /**
     * The zone is stored in the descripcion column. Native queries and reports must use that name,
     * not one derived from the field.
     */
    @Column(name = "descripcion")
    private String zonaUsuario;
    @Column(name = "fecha_auditoria")
    private Date fechaAuditoria;
    @Column(name = "ip_usuario")
    private String ipUsuario;
    /**
     * Integer rather than int, so a NULL year loads as null instead of failing or becoming 0.
     */
    @Column(name = "codigo_anio")
	private Integer anioAnexo;

	/**
	 * Obtiene el c?digo del anexo
	 * 
	 * @return El c?digo del anexo
	 */
	public Long getCodigoAnexo() {
		return codigoAnexo;
	}

	/**
	 * Establece el c?digo del anexo
	 * 
	 * @param codigoAnexo
	 */
	public void setCodigoAnexo(Long codigoAnexo) {
		this.codigoAnexo = codigoAnexo;
	}

	/**
	 * Obtiene el c?digo operativo del anexo
	 * 
	 * @return El c?digo operativo del anexo
	 */
	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	/**
	 * Establece el c?digo operativo del anexo
	 * 
	 * @param codigoOperativo
	 */
	public void setCodigoOperativo(String codigoOperativo) {
		this.codigoOperativo = codigoOperativo;
	}

	/**
	 * Obtiene la identificaci?n del informante por el cual se emiti?
	 * el anexo
	 * 
	 * @return La identificaci?n del informante
	 */
	public String getIdentificacionInformante() {
		return identificacionInformante;
	}

	/**
	 * Establece la identificaci?n del informante por el cual se emiti?
	 * el anexo
	 * 
	 * @param identificacionInformante
	 */
	public void setIdentificacionInformante(String identificacionInformante) {
		this.identificacionInformante = identificacionInformante;
	}

	/**
	 * Obtiene el tipo de m?dulo 
	 * 
	 * @return El tipo de m?dulo
	 */
	public TipoReporteEnum getModulo() {
		return modulo;
	}

	/**
	 * Establece el tipo de m?dulo
	 * 
	 * @param modulo
	 */
	public void setModulo(TipoReporteEnum modulo) {
		this.modulo = modulo;
	}

	/**
	 * Obtiene el nombre del usuario
	 * 
	 * @return El nombre del usuario
	 */
	public String getUsuario() {
		return usuario;
	}

	/**
	 * Establece el nombre del usuario
	 * 
	 * @param usuario
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * Obtiene la zona del usuario
	 * 
	 * @return la zona del usuario
	 */
	public String getZonaUsuario() {
		return zonaUsuario;
	}

	/**
	 * Establece la zona del usuario
	 * 
	 * @param zonaUsuario
	 */
	public void setZonaUsuario(String zonaUsuario) {
		this.zonaUsuario = zonaUsuario;
	}

	/**
	 * Obtiene la fecha en la cual se realiz? la auditoria
	 * 
	 * @return La fecha de la auditoria
	 */
	public Date getFechaAuditoria() {
		return fechaAuditoria;
	}

	/**
	 * Establece la fecha de auditoria
	 * 
	 * @param fechaAuditoria
	 */
	public void setFechaAuditoria(Date fechaAuditoria) {
		this.fechaAuditoria = fechaAuditoria;
	}

	/**
	 * Obtiene el ip del usuario
	 * 
	 * @return la ip del usuario
	 */
	public String getIpUsuario() {
		return ipUsuario;
	}

	/**
	 * Establece la ip del usuario
	 * 
	 * @param ipUsuario
	 */
	public void setIpUsuario(String ipUsuario) {
		this.ipUsuario = ipUsuario;
	}

	/**
	 * Obtiene el a?o del anexo
	 * 
	 * @return el a?o del anexo
	 */
	public Integer getAnioAnexo() {
		return anioAnexo;
	}

	/**
	 * Establece el a?o del anexo
	 * 
	 * @param anioAnexo
	 */
	public void setAnioAnexo(Integer anioAnexo) {
		this.anioAnexo = anioAnexo;
	}
   
}
