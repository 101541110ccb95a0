/*
 * JPA entity for one audit record: the annex code, the audited module, the user and organisational
 * structure code, the user's IP address and the moment of the event. It declares no getters or
 * setters, so Java code reaches its values only through the persistence mapping.
 */
package ec.gob.sri.anexo.auditoria.modelo;

import ec.gob.sri.anexo.persistencia.enumeracion.TipoReporteEnum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the rig_anexo_auditoria database table: who used which module on an
 * annex, from where and when.
 */
@Entity
@Table(name = "rig_anexo_auditoria")
public class RigAnexoAuditoria implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "codigo_anexo_auditoria", nullable = false)
	private Long codigoAuditoria;

	@Column(name = "codigo_registro_anexo")
	private Long codigoAnexo;

	/**
	 * Stored as the constant name, so renaming a TipoReporteEnum constant leaves existing rows
	 * unreadable.
	 */
	@Column(name = "modulo")
	@Enumerated(EnumType.STRING)
	private TipoReporteEnum modulo;

	@Column(name = "usuario")
	private String usuario;

	@Column(name = "CODIGO_ESTRUCTURA_ORGANIZACION")
	private String codigoEstructuraOrganizacion;

	/**
	 * Kept as a TIMESTAMP, so the time of day is stored along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "fecha_auditoria")
	private Date fechaAuditoria;

	@Column(name = "ip_usuario")
	private String ipUsuario;
}
