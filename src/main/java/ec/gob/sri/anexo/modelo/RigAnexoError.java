/*
 * JPA entity for one stored error-and-warning result of a registered annex, tied to the annex by
 * codigoRegistroAnexo and to the reporting taxpayer by identificacion. It also holds the loading
 * user, the generation date, an optional binary file and an eagerly loaded SriPeriodos. That
 * period is joined through three columns: operative, period and year. Mapping annotations sit on
 * the fields, so the provider reads and writes the fields directly rather than going through the
 * accessors. The named queries look rows up by taxpayer and period, by primary key or by annex
 * code, and the buscar variants return RigRegistroAnexoErrorConsulta objects built from six
 * selected values instead of entities.
 */
package ec.gob.sri.anexo.modelo;

import ec.gob.sri.anexo.validacion.modelo.SriPeriodos;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The persistent class for the RIG_ANEXO_ERROR_ADVERTENCIA database table.
 * 
 */
@Entity
@Table(name="RIG_ANEXO_ERROR_ADVERTENCIA")
@NamedQueries( {
	@NamedQuery(name = "RigAnexoError.obtenerTodos", query = "select o from RigAnexoError o order by o.fechaError"),
	@NamedQuery(name = "RigAnexoError.findPorInformantePeriodo", query = "select o from RigAnexoError o where o.identificacion=:informante and o.periodo.periodo=:periodo and o.periodo.anio=:anio and o.periodo.codigoOperativo=:codigoOperativo"),
	@NamedQuery(name = "RigAnexoError.findPorInformanteTodosPeriodos", query = "select o from RigAnexoError o where o.identificacion=:informante and o.periodo.anio=:anio and o.periodo.codigoOperativo=:codigoOperativo"),
	@NamedQuery(name = "RigAnexoError.findPorCodigo", query = "select o from RigAnexoError o where o.codigoAnexoError=:codigo"),
	@NamedQuery(name = "RigAnexoError.buscarPorInformanteTodosPeriodos", query = "select  new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta(  " +
		"o.identificacion,o.periodo.anio,o.periodo.descripcionPeriodo,o.codigoRegistroAnexo,o.fechaError,o.archivoError) " + 
		" from RigAnexoError o " + 
		" where o.identificacion=:informante " +
		" and o.periodo.anio=:anio " +
		" and o.periodo.codigoOperativo=:codigoOperativo"),
	
	@NamedQuery(name = "RigAnexoError.buscarPorInformantePeriodo", query = "select  new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta(  " +
		"o.identificacion,o.periodo.anio,o.periodo.descripcionPeriodo,o.codigoRegistroAnexo,o.fechaError,o.archivoError) " + 
		" from RigAnexoError o " + 
		" where o.identificacion=:informante " +
		" and o.periodo.periodo=:periodo " +
		" and o.periodo.anio=:anio " +
		" and o.periodo.codigoOperativo=:codigoOperativo"),  	

	@NamedQuery(name = "RigAnexoError.findPorCodigoRegistroAnexo", query = "select o from RigAnexoError o where o.codigoRegistroAnexo=:codigoRegistroAnexo"),
	
	@NamedQuery(name = "RigAnexoError.buscarPorCodigoRegistroAnexo", query = "select  new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta(  " +
			"o.identificacion,o.periodo.anio,o.periodo.descripcionPeriodo,o.codigoRegistroAnexo,o.fechaError,o.archivoError) " + 
			" from RigAnexoError o  where o.codigoRegistroAnexo=:codigoRegistroAnexo")
	
} )
public class RigAnexoError implements Serializable {
	private static final long serialVersionUID = -6058943235802791521L;

	// With allocationSize=1 the provider takes each key straight from RIG_SEQ_ANEXO_ERROR, one
	// value per insert, with no block of values kept in memory.
	@Id
	@Column(name = "CODIGO_ANEXO_ERROR_ADVERTENCIA", nullable = false )
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "rig_anexo_error_sequence")
	@SequenceGenerator(name = "rig_anexo_error_sequence", sequenceName = "RIG_SEQ_ANEXO_ERROR" , allocationSize=1)
	private Long codigoAnexoError;

	// This is the value that findPorCodigoRegistroAnexo and buscarPorCodigoRegistroAnexo match
	// against.
	@Column(name = "CODIGO_REGISTRO_ANEXO", nullable = false )
	private Long codigoRegistroAnexo;
	@Column(name = "CODIGO_PERSONA", nullable = false)
	private Long codigoPersona;
	@Column(name = "CODIGO_TIPO_IDENTIFICACION", nullable = false )
	private String codigoTipoIdentificacion;
	// The queries compare this field with their :informante parameter.
	@Column(name = "IDENTIFICACION", nullable = false )
	private String identificacion;

	@Column(name = "CODIGO_USUARIO_CARGA", nullable = false )
	private String codigoUsuarioCarga;

    //many-to-one association to SriPeriodos
	@ManyToOne( fetch = FetchType.EAGER )
	@JoinColumns( { @JoinColumn(name = "CODIGO_OPERATIVO"  , referencedColumnName = "CODIGO_OPERATIVO"),
						@JoinColumn(name = "CODIGO_PERIODO", referencedColumnName = "PERIODO")   ,
						@JoinColumn(name = "CODIGO_ANIO"   , referencedColumnName = "ANIO") } )    
	private SriPeriodos periodo;
	

	// obtenerTodos sorts its results on this date.
	@Column(name = "FECHA_GENERACION", nullable = false )
	private Date fechaError;
	
	// The buscar projections also select this column, so they read the file contents even though
	// the entity marks it lazy.
	@Lob
	@Column(name = "ARCHIVO_ERROR_ADVERTENCIA")
	@Basic( fetch = FetchType.LAZY )
	private byte[] archivoError;

	
	public Long getCodigoAnexoError() {
		return codigoAnexoError;
	}

	public void setCodigoAnexoError(Long codigoAnexoError) {
		this.codigoAnexoError = codigoAnexoError;
	}

	public Long getCodigoPersona() {
		return codigoPersona;
	}

	public void setCodigoPersona(Long codigoPersona) {
		this.codigoPersona = codigoPersona;
	}

	public String getCodigoTipoIdentificacion() {
		return codigoTipoIdentificacion;
	}

	public void setCodigoTipoIdentificacion(String codigoTipoIdentificacion) {
		this.codigoTipoIdentificacion = codigoTipoIdentificacion;
	}

	public String getIdentificacion() {
		return identificacion;
	}

	public void setIdentificacion(String identificacion) {
		this.identificacion = identificacion;
	}

	public String getCodigoUsuarioCarga() {
		return codigoUsuarioCarga;
	}

	public void setCodigoUsuarioCarga(String codigoUsuarioCarga) {
		this.codigoUsuarioCarga = codigoUsuarioCarga;
	}

	public Date getFechaError() {
		return fechaError;
	}

	public void setFechaError(Date fechaError) {
		this.fechaError = fechaError;
	}

	// Returns the entity's own array rather than a copy, so writing into it changes the entity
	// state.
	public byte[] getArchivoError() {
		return archivoError;
	}

	public void setArchivoError(byte[] archivoError) {
		this.archivoError = archivoError;
	}

	public Long getCodigoRegistroAnexo() {
		return codigoRegistroAnexo;
	}

	public void setCodigoRegistroAnexo(Long codigoRegistroAnexo) {
		this.codigoRegistroAnexo = codigoRegistroAnexo;
	}

	public SriPeriodos getPeriodo() {
		return periodo;
	}

	public void setPeriodo(SriPeriodos periodo) {
		this.periodo = periodo;
	}

	@Override
	public String toString() {
		// The byte array is concatenated with Object's default string form, so the file contents
		// are never printed. The periodo value is printed through its own toString.
		return "RigAnexoError [codigoAnexoError=" + codigoAnexoError
				+ ", codigoRegistroAnexo=" + codigoRegistroAnexo
				+ ", codigoPersona=" + codigoPersona
				+ ", codigoTipoIdentificacion=" + codigoTipoIdentificacion
				+ ", identificacion=" + identificacion
				+ ", codigoUsuarioCarga=" + codigoUsuarioCarga
				+ ", fechaError=" + fechaError + ", archivoError="
				+ archivoError + ", periodo=" + periodo + "]";
	}

}
