/*
 * Maps one uploaded annex submission to the rig_registro_anexo table, holding the file bytes, its
 * hash text, the informant, the filing period, the processing phase, the load state and an
 * optional receipt. The named queries declared on the class are the shared read and update paths.
 * Lookups filter by informant, operative code, period and year and return states, ids or
 * RigRegistroAnexoConsulta projections. Bulk updates keyed by codigoAnexo change phase, priority
 * or load state. Fields are plain accessor-backed values with no logic or validation, so callers
 * fill them before persisting.
 */
package ec.gob.sri.anexo.persistencia.modelo;

import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Lookups that sort by fechaPresentacion descending put the latest submission for that informant,
 * operative, period and year first. The consultarCargaSustitutiva variants return only the state.
 * Constructor expressions must list arguments in the order and types of a RigRegistroAnexoConsulta
 * constructor; 9, 11, 12 and 16 arguments are used here, so renaming a field means editing these
 * strings. The UPDATE queries are JPQL bulk statements that write to the database directly and do
 * not refresh entities already loaded in the persistence context.
 */
@Entity
@NamedQueries(value = {

	@NamedQuery(name = "consultarCargaSustitutiva", query = "SELECT c.estadoCarga FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante order by c.fechaPresentacion desc"),

	@NamedQuery(name = "consultarCargaSustitutivaLista", query = "SELECT c.estadoCarga FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante in (:listaIdentificacionInformante) order by c.fechaPresentacion desc"),
	@NamedQuery(name = "RigRegistroAnexo.consultaIdYEstadoAnexoAnterior", query = "SELECT c.codigoAnexo, c.estadoCarga FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante order by c.fechaPresentacion desc"),	
	@NamedQuery(name = "RigRegistroAnexo.consultaIdYEstadoAnexoAnteriorLista", query = "SELECT c.codigoAnexo, c.estadoCarga FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante in (:listaIdentificacionInformante) order by c.fechaPresentacion desc"),
	
	@NamedQuery(name = "consultarCodigoRegistroAnexo", query = "SELECT c.codigoAnexo FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante and c.estadoCarga = :estadoCarga order by c.fechaPresentacion desc"),
	@NamedQuery(name = "consultarAnexoPorHash", query = "SELECT c.codigoAnexo FROM RigRegistroAnexo c WHERE c.MD5Anexo = :md5Anexo and c.identificacionInformante= :identificacionInformante and c.periodo= :periodo"),

	@NamedQuery(name = "consultarAnexoRecarga", query = "SELECT c.codigoAnexo FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.identificacionInformante= :identificacionInformante and c.periodo= :periodo and c.anioAnexo= :anioAnexo"),

	@NamedQuery(name = "consultarCamposPorTipoRucPeriodo", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante ORDER BY c.fechaPresentacion"),

	@NamedQuery(name = "consultarCamposPorTipoRuc", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante ORDER BY c.fechaPresentacion"),

	@NamedQuery(name = "consultarAnexosPorTipoRucPeriodo", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion,c.prioridad,c.faseAnexo) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante order by c.identificacionInformante,c.fechaPresentacion"),

	@NamedQuery(name = "consultarAnexosPorTipoRuc", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion, c.prioridad, c.faseAnexo) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante  order by c.identificacionInformante,c.fechaPresentacion"),
	
	@NamedQuery(name = "consultarAnexosPorCodigo", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion, c.prioridad, c.faseAnexo, c.archivoTalon) FROM RigRegistroAnexo c WHERE c.codigoAnexo= :codigoAnexo"),
	
	@NamedQuery(name = "consultarAnexosPorTipoRucFase", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion,c.prioridad,c.faseAnexo) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.faseAnexo = :faseMant and c.identificacionInformante = :identificacionInformante order by c.identificacionInformante,c.fechaPresentacion"),

	@NamedQuery(name = "consultarAnexosPorTipoRucNoFase", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion,c.prioridad,c.faseAnexo) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.identificacionInformante = :identificacionInformante order by c.identificacionInformante,c.fechaPresentacion"),	
	
	@NamedQuery(name = "consultarCamposPorCodigo", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion) FROM RigRegistroAnexo c WHERE c.codigoAnexo= :codigoAnexo"),

	@NamedQuery(name = "consultarCamposTalonPorTipoRucPeriodo", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.periodo = :periodo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante and c.estadoCarga in (:estadosExitosos)"),

	@NamedQuery(name = "consultarCamposTalonPorTipoRuc", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion) FROM RigRegistroAnexo c WHERE c.codigoOperativo = :codigoOperativo and c.anioAnexo = :anioAnexo and c.identificacionInformante = :identificacionInformante and c.estadoCarga in (:estadosExitosos)"),
	
	@NamedQuery(name = "consultarCamposTalonPorCodigo", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion) FROM RigRegistroAnexo c WHERE c.codigoAnexo= :codigoAnexo and c.estadoCarga in (:estadosExitosos)"),
	
	@NamedQuery(name = "consultarTalonPorCodigo", query = "SELECT c.archivoTalon FROM RigRegistroAnexo c WHERE c.codigoAnexo= :codigoAnexo"),
	
	@NamedQuery(name = "RigRegistroAnexo.modificarFaseAnexo", query = "UPDATE RigRegistroAnexo c set c.faseAnexo = :faseAnexo WHERE c.codigoAnexo= :codigoAnexo"),
	@NamedQuery(name = "RigRegistroAnexo.modificarPrioridad", query = "UPDATE RigRegistroAnexo c set c.prioridad = :prioridad WHERE c.codigoAnexo= :codigoAnexo"),
	
	@NamedQuery(name = "RigRegistroAnexo.modificarEstadoCargaAnexo", query = "UPDATE RigRegistroAnexo c set c.estadoCarga = :estadoCarga WHERE c.codigoAnexo= :codigoAnexo"),
	@NamedQuery(name = "RigRegistroAnexo.modificarEstadoCargaAnexoFechaFinProc", query = "UPDATE RigRegistroAnexo c set c.estadoCarga = :estadoCarga, c.fechaFinProceso =:fechaFinProceso WHERE c.codigoAnexo= :codigoAnexo"),

	
	@NamedQuery(name = "RigRegistroAnexo.consultarAnexoPorId", query = "SELECT  c from RigRegistroAnexo c WHERE c.codigoAnexo= :codigoAnexo"),
	@NamedQuery(name = "RigRegistroAnexo.consultarAnexoPorIdParcial", query = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(c.codigoOperativo, c.anioAnexo, c.periodo, c.codigoAnexo, c.estadoCarga, c.fechaPresentacion, c.identificacionInformante, c.descripcionPeriodo,c.codigoTipoIdentificacion, c.prioridad, c.faseAnexo,  c.archivoTalon, c.MD5Anexo,  c.correoNotificacion, c.tamanioArchivoAnexo, c.totalRegistros) FROM RigRegistroAnexo c WHERE c.codigoAnexo= :codigoAnexo"),
	@NamedQuery(name = "RigRegistroAnexo.consultarPeriodoPorAnexo", query = "SELECT c.periodo FROM RigRegistroAnexo c WHERE c.codigoAnexo = :codigoAnexo"),
	
	@NamedQuery(name = "RigRegistroAnexo.consultarAnexosSinTalon", query = "SELECT  c from RigRegistroAnexo c WHERE c.faseAnexo = :faseAnexo and c.estadoCarga = :estadoCarga and c.fechaPresentacion >= :fechaBusqueda and c.archivoTalon is null"),
	@NamedQuery(name = "RigRegistroAnexo.obtenerAnexos", query = "SELECT c from RigRegistroAnexo c WHERE c.faseAnexo in (:fasesAnexo) order by c.fechaPresentacion"),
	@NamedQuery(name = "RigRegistroAnexo.obtenerListaIdAnexos", query = "SELECT c.codigoAnexo FROM RigRegistroAnexo c WHERE c.identificacionInformante = :identificacionInformante and c.anioAnexo = :anioAnexo order by c.codigoAnexo")
	
})
@Table(name = "rig_registro_anexo")
public class RigRegistroAnexo implements Serializable {

	// Fixed explicitly, so Java serialization keeps treating instances as compatible after fields
	// change, until this value is changed.
	private static final long serialVersionUID = 1L;
	// Primary key drawn from the database sequence rig_seq_anexo. No allocationSize is given, so
	// the JPA default of 50 applies, and ids can jump and are not a count of submissions. The bulk
	// updates and the PorCodigo and PorId lookups select rows by this value.
	@Id
	@SequenceGenerator(name = "seq_anexo", sequenceName = "rig_seq_anexo")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_anexo")
	@Column(name = "codigo_registro_anexo", nullable = false)
	private Long codigoAnexo;

	// Nullable column that the projection queries read as codigoTipoIdentificacion; no query
	// filters on it.
	@Column(name = "TIPO_IDENTIFICACION")
	private String codigoTipoIdentificacion;

	// Required operative code. Many lookups combine it with periodo, anioAnexo and
	// identificacionInformante to find earlier submissions of the same annex.
	@Column(name = "codigo_operativo", nullable = false)
	private String codigoOperativo;

	// Primitive, so a new instance holds 0 until set. With anioAnexo it picks the filing period,
	// and the PorTipoRuc queries leave it out to cover a whole year.
	@Column(name = "CODIGO_PERIODO", nullable = false)
	private int periodo;
	
	// The uploaded file bytes, required. The LAZY fetch is only a hint in JPA, so loading the
	// whole entity through RigRegistroAnexo.consultarAnexoPorId or obtenerAnexos may or may not
	// read the file. None of the projection queries select it.
	@Lob
	@Column(name = "ARCHIVO_ANEXO", nullable = false)
	@Basic(fetch = FetchType.LAZY)
	private byte[] archivoAnexo;

	// Hash text of the file, required. consultarAnexoPorHash matches it together with informant
	// and period to find an identical earlier upload. JPQL names it c.MD5Anexo, so the field name
	// is part of that query string.
	@Column(name = "md5_anexo", nullable = false)
	private String MD5Anexo;

	// Stored as the enum constant name, not its ordinal. Renaming a FasesAnexoEnum constant stops
	// existing rows from loading, while adding or reordering constants does no harm. Changed in
	// bulk by RigRegistroAnexo.modificarFaseAnexo, and obtenerAnexos and consultarAnexosSinTalon
	// filter on it.
	@Column(name = "fase_anexo", nullable = false)
	@Enumerated(EnumType.STRING)
	private FasesAnexoEnum faseAnexo;

	// Required informant id. The Lista queries match it against a collection parameter instead of
	// a single value.
	@Column(name = "identificacion_informante", nullable = false)
	private String identificacionInformante;

	// Stored with date and time. It orders the history queries: ascending in the
	// consultarCamposPorTipoRuc and consultarAnexosPorTipoRuc lookups, descending in the state and
	// id lookups. It also limits consultarAnexosSinTalon to rows from :fechaBusqueda onward.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "fecha_presentacion", nullable = false)
	private Date fechaPresentacion;

	// Filing year as an int, 0 on a new instance until set. obtenerListaIdAnexos uses it with the
	// informant to list ids in ascending id order.
	@Column(name = "CODIGO_ANIO", nullable = false)
	private int anioAnexo;

	// Optional notification address. Among the projections, only
	// RigRegistroAnexo.consultarAnexoPorIdParcial returns it.
	@Column(name = "correo_notificacion")
	private String correoNotificacion;

	// Required file size. Nothing here derives it from archivoAnexo, so the caller must set it to
	// match the stored bytes.
	@Column(name = "tamanio_archivo_anexo", nullable = false)
	private BigDecimal tamanioArchivoAnexo;

	// Primitive int, 0 until set. Changed in bulk by RigRegistroAnexo.modificarPrioridad and
	// returned by the eleven-argument and larger projections.
	@Column(name = "prioridad", nullable = false)
	private int prioridad;

	// Receipt text, mapped as a character LOB because the type is char[]. It is optional, and its
	// lazy fetch is only a hint. RigRegistroAnexo.consultarAnexosSinTalon looks for rows where it
	// is still null, and consultarTalonPorCodigo reads it alone.
	@Lob
	@Column(name = "archivo_talon")
	@Basic(fetch = FetchType.LAZY)
	private char archivoTalon[];

	// Record count as a primitive int, 0 on a new instance until set; only the sixteen-argument
	// projection returns it.
	@Column(name = "total_registros")
	private int totalRegistros;	

	// Load state, stored by enum constant name, so the renaming rule of faseAnexo applies here
	// too. The consultarCargaSustitutiva queries return it. The Talon queries keep only rows whose
	// state is in the :estadosExitosos collection.
	// RigRegistroAnexo.modificarEstadoCargaAnexoFechaFinProc changes it together with
	// fechaFinProceso.
	@Column(name = "estado_carga")
	@Enumerated(EnumType.STRING)
	private EstadosCargaEnum estadoCarga;
	
	// Period label carried into every projection; no query filters on it.
	@Column(name = "descripcion_periodo")
	private String descripcionPeriodo;

	// Required id of the uploader; no named query reads it, so it is reached only through a loaded
	// entity.
	@Column(name = "codigo_usuario_carga", nullable = false)
	private String codigoUsuarioCarga;

	// Optional. Neither this nor codigoEstructuraOrganizacional appears in any named query, so
	// both are read only through a loaded entity.
	@Column(name = "CODIGO_PERSONA")
	private Long codigoPersona;

	@Column(name = "CODIGO_ESTRUCTURA_ORGANIZACION")
	private String codigoEstructuraOrganizacional;
	
	// Written together with estadoCarga by RigRegistroAnexo.modificarEstadoCargaAnexoFechaFinProc.
	// It stays null unless that update runs or a caller sets it.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "FECHA_FIN_PROCESO")
	private Date fechaFinProceso;

	public Long getCodigoAnexo() {
		return codigoAnexo;
	}

	public void setCodigoAnexo(Long codigoAnexo) {
		this.codigoAnexo = codigoAnexo;
	}

	public int getPeriodo() {
		return periodo;
	}

	public void setPeriodo(int periodo) {
		this.periodo = periodo;
	}

	public BigDecimal getTamanioArchivoAnexo() {
		return tamanioArchivoAnexo;
	}

	public void setTamanioArchivoAnexo(BigDecimal tamanioArchivoAnexo) {
		this.tamanioArchivoAnexo = tamanioArchivoAnexo;
	}

	public String getCodigoTipoIdentificacion() {
		return codigoTipoIdentificacion;
	}

	public void setCodigoTipoIdentificacion(String codigoTipoIdentificacion) {
		this.codigoTipoIdentificacion = codigoTipoIdentificacion;
	}

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public void setCodigoOperativo(String codigoOperativo) {
		this.codigoOperativo = codigoOperativo;
	}


	// Returns the held array itself, not a copy, so writes into it change the entity's content.
	public byte[] getArchivoAnexo() {
		return archivoAnexo;
	}

	// Stores the caller's array reference. Later changes the caller makes to that array show up
	// here.
	public void setArchivoAnexo(byte[] archivoAnexo) {
		this.archivoAnexo = archivoAnexo;
	}

	public String getMD5Anexo() {
		return MD5Anexo;
	}

	// The parameter name differs from the field only in case, so this assignment reaches the field
	// without this.
	public void setMD5Anexo(String mD5Anexo) {
		MD5Anexo = mD5Anexo;
	}

	public FasesAnexoEnum getFaseAnexo() {
		return faseAnexo;
	}

	// The parameter is named estado, but it sets the phase, not estadoCarga.
	public void setFaseAnexo(FasesAnexoEnum estado) {
		this.faseAnexo = estado;
	}

	public String getIdentificacionInformante() {
		return identificacionInformante;
	}

	public void setIdentificacionInformante(String identificacionInformante) {
		this.identificacionInformante = identificacionInformante;
	}

	public Date getFechaPresentacion() {
		return fechaPresentacion;
	}

	public void setFechaPresentacion(Date fechaPresentacion) {
		this.fechaPresentacion = fechaPresentacion;
	}

	public int getAnioAnexo() {
		return anioAnexo;
	}

	public void setAnioAnexo(int anioAnexo) {
		this.anioAnexo = anioAnexo;
	}

	public String getCorreoNotificacion() {
		return correoNotificacion;
	}

	public void setCorreoNotificacion(String correoNotificacion) {
		this.correoNotificacion = correoNotificacion;
	}

	public int getPrioridad() {
		return prioridad;
	}

	public void setPrioridad(int prioridad) {
		this.prioridad = prioridad;
	}

	// Like getArchivoAnexo, returns the array reference rather than a copy.
	public char[] getArchivoTalon() {
		return archivoTalon;
	}

	public void setArchivoTalon(char[] archivoTalon) {
		this.archivoTalon = archivoTalon;
	}

	public int getTotalRegistros() {
		return totalRegistros;
	}

	public void setTotalRegistros(int totalRegistros) {
		this.totalRegistros = totalRegistros;
	}

	public EstadosCargaEnum getEstadoCarga() {
		return estadoCarga;
	}

	public void setEstadoCarga(EstadosCargaEnum estadoCarga) {
		this.estadoCarga = estadoCarga;
	}

	public String getDescripcionPeriodo() {
		return descripcionPeriodo;
	}

	public void setDescripcionPeriodo(String descripcionPeriodo) {
		this.descripcionPeriodo = descripcionPeriodo;
	}

	public String getCodigoUsuarioCarga() {
		return codigoUsuarioCarga;
	}

	public void setCodigoUsuarioCarga(String codigoUsuarioCarga) {
		this.codigoUsuarioCarga = codigoUsuarioCarga;
	}

	public Long getCodigoPersona() {
		return codigoPersona;
	}

	public void setCodigoPersona(Long codigoPersona) {
		this.codigoPersona = codigoPersona;
	}

	public String getCodigoEstructuraOrganizacional() {
		return codigoEstructuraOrganizacional;
	}

	public void setCodigoEstructuraOrganizacional(String codigoEstructuraOrganizacional) {
		this.codigoEstructuraOrganizacional = codigoEstructuraOrganizacional;
	}	

	public Date getFechaFinProceso() {
		return fechaFinProceso;
	}

	public void setFechaFinProceso(Date fechaFinProceso) {
		this.fechaFinProceso = fechaFinProceso;
	}

	@Override
	public String toString() {
		// Renders archivoAnexo and archivoTalon element by element through Arrays.toString, so the
		// text grows with the file size and reading those lazy fields happens here. A null array
		// prints as null.
		return "RigRegistroAnexo [codigoAnexo=" + codigoAnexo + ", codigoTipoIdentificacion="
				+ codigoTipoIdentificacion + ", codigoOperativo=" + codigoOperativo + ", periodo=" + periodo
				+ ", archivoAnexo=" + Arrays.toString(archivoAnexo) + ", MD5Anexo=" + MD5Anexo + ", faseAnexo="
				+ faseAnexo + ", identificacionInformante=" + identificacionInformante + ", fechaPresentacion="
				+ fechaPresentacion + ", anioAnexo=" + anioAnexo + ", correoNotificacion=" + correoNotificacion
				+ ", tamanioArchivoAnexo=" + tamanioArchivoAnexo + ", prioridad=" + prioridad + ", archivoTalon="
				+ Arrays.toString(archivoTalon) + ", totalRegistros=" + totalRegistros + ", estadoCarga=" + estadoCarga
				+ ", descripcionPeriodo=" + descripcionPeriodo + ", codigoUsuarioCarga=" + codigoUsuarioCarga
				+ ", codigoPersona=" + codigoPersona + ", codigoEstructuraOrganizacional="
				+ codigoEstructuraOrganizacional + "]";
	}	

}
