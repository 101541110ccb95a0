package ec.gob.sri.anexo.prepersistencia.modelo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the RIG_TMP_ARCHIVO_CABECERA database table.
 * 
 */
@Entity
@NamedQueries({ @NamedQuery(name = "obtenerPorAnexo", query = "SELECT c FROM RigTmpArchivoCabecera c "
		+ "WHERE c.codigoAnexo = :codigoAnexo and c.marcaEliminacion = :marcaEliminacion order by c.fechaInicioPersiste desc") })
@Table(name = "RIG_TMP_ARCHIVO_CABECERA")
public class RigTmpArchivoCabecera implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	/** The codigo Temporal Archivo Cabecera. */
	@Id
	@SequenceGenerator(name = "RIG_TMP_ARCHIVO_CABECERA_CODIGOTMPARCHIVOCABECERA_GENERATOR", sequenceName = "RIG_SEQ_TMP_ARCHIVO_CABECERA")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RIG_TMP_ARCHIVO_CABECERA_CODIGOTMPARCHIVOCABECERA_GENERATOR")
	@Column(name = "CODIGO_TMP_ARCHIVO_CABECERA")	
	private Long codigoTmpArchivoCabecera;


	/** The codigo Anexo. */
	@Column(name = "CODIGO_REGISTRO_ANEXO")
	private Long codigoAnexo;

	/** The fecha Inicio Persiste. */
	@Temporal( TemporalType.TIMESTAMP)
	@Column(name = "FECHA_INICIO_PERSISTE")
	private Date fechaInicioPersiste;
	
	/** The Marca Eliminacion. */
	@Column(name = "MARCA_ELIMINACION")	
	private String marcaEliminacion;	

	

	/** The Archivo Detalles. */
	@OneToMany(mappedBy = "archivoCabecera", fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	private List<RigTmpArchivoDetalle> archivoDetalles;

	
	/**
	 * Gets the codigo Temporal Archivo Cabecera.
	 * 
	 * @return codigoTmpArchivoCabecera
	 */
	public Long getCodigoTmpArchivoCabecera() {
		// Null until the entity is persisted; the value then comes from sequence
		// RIG_SEQ_TMP_ARCHIVO_CABECERA.
		return codigoTmpArchivoCabecera;
	}

	/**
	 * Sets the codigo Temporal Archivo Cabecera.
	 * 
	 * @param codigoTmpArchivoCabecera
	 *            the new codigo Temporal Archivo Cabecera
	 */
	public void setCodigoTmpArchivoCabecera(Long codigoTmpArchivoCabecera) {
		this.codigoTmpArchivoCabecera = codigoTmpArchivoCabecera;
	}

	/**
	 * Gets the Codigo Anexo.
	 * 
	 * @return codigoAnexo
	 */
	public Long getCodigoAnexo() {
		return codigoAnexo;
	}

	/**
	 * Sets the Codigo Anexo.
	 * 
	 * @param codigoAnexo
	 *            the new Codigo Anexo
	 */
	public void setCodigoAnexo(Long codigoAnexo) {
		this.codigoAnexo = codigoAnexo;
	}

	/**
	 * Gets the Fecha Inicio Persiste.
	 * 
	 * @return fechaInicioPersiste
	 */
	public Date getFechaInicioPersiste() {
		// obtenerPorAnexo orders headers by this timestamp descending, so the newest load comes
		// first. The detail queries only read rows whose diaMes equals this timestamp's day of
		// month, so changing it after details are stored hides them from those queries.
		return fechaInicioPersiste;
	}

	/**
	 * Sets the Fecha Inicio Persiste.
	 * 
	 * @param fechaInicioPersiste
	 *            the new Fecha Inicio Persiste
	 */
	public void setFechaInicioPersiste(Date fechaInicioPersiste) {
		this.fechaInicioPersiste = fechaInicioPersiste;
	}
	
	/**
	 * Gets the Marca Eliminacion.
	 * 
	 * @return Marca Eliminacion
	 */
	public String getMarcaEliminacion() {
		// obtenerPorAnexo matches this mark by equality, so a header whose mark is null is never
		// returned by that query.
		return marcaEliminacion;
	}

	/**
	 * Sets the Marca Eliminacion.
	 * 
	 * @param marcaEliminacion
	 *            the new Marca Eliminacion
	 */
	public void setMarcaEliminacion(String marcaEliminacion) {
		this.marcaEliminacion = marcaEliminacion;
	}
	
	

	/**
	 * Gets the Archivo Detalles.
	 * 
	 * @return archivoDetalles
	 */
	public List<RigTmpArchivoDetalle> getArchivoDetalles() {
		return archivoDetalles;
	}

	/**
	 * Sets the Archivo Detalles.
	 * 
	 * @param archivoDetalles
	 *            the new Archivo Detalles
	 */
	public void setRigTmpArchivoDetalles(
			List<RigTmpArchivoDetalle> archivoDetalles) {
		// The detail side owns the relation, so assigning this list does not change which details
		// reference the header. Cascade is REFRESH only, so details are never persisted or removed
		// through the header.
		this.archivoDetalles = archivoDetalles;
	}

	
}
