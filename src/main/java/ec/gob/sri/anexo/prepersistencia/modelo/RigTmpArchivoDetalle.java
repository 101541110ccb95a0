package ec.gob.sri.anexo.prepersistencia.modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The persistent class for the RIG_TMP_ARCHIVO_DETALLE database table.
 * 
 */
@Entity
@Table(name = "RIG_TMP_ARCHIVO_DETALLE")
@NamedQueries({
	// Every query here keeps only rows whose diaMes equals the day of month of the header's
	// fechaInicioPersiste; a header started on the 7th only reaches rows whose diaMes compares
	// equal to 7. rutaValorDetalle is matched with LIKE, so callers supply any wildcards, and
	// BETWEEN includes both numeroDesde and numeroHasta. The two EliminadosEnRecarga queries
	// return the distinct hashes found under codigoCabeceraAnterior but not under codigoCabecera,
	// and each side is filtered by the day of its own header.
	@NamedQuery(name = "RigTmpArchivoDetalle.consultarPorRutaCodOperativo", query = "SELECT new ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoDetalle(c.atributoDetalle,"
			+ " c.valorDetalle, c.numeroRegistroNivel, c.hashRegistroDetalle, c.padre, c.rutaValorDetalle, c.hashDetalleSubnivel, c.hashPadreDetalleSubnivel)"
			+ " FROM RigTmpArchivoDetalle c WHERE c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and"
			+ " c.diaMes = (select day(fechaInicioPersiste) from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabecera) "
			+ "and c.rutaValorDetalle like :rutaValorDetalle and c.numeroRegistroNivel between :numeroDesde and :numeroHasta "
			+ "order by c.numeroRegistroNivel,c.secuencialAnexo"),
    @NamedQuery(name = "RigTmpArchivoDetalle.consultarPorRutaCodOperativoNivel", query = "SELECT new ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoDetalle(c.atributoDetalle,"
			+ " c.valorDetalle, c.numeroRegistroNivel, c.hashRegistroDetalle, c.padre, c.rutaValorDetalle, c.hashDetalleSubnivel, c.hashPadreDetalleSubnivel)"
			+ " FROM RigTmpArchivoDetalle c WHERE c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and"
			+ " c.diaMes = (select day(fechaInicioPersiste) from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabecera) and "
			+ "c.numeroRegistroNivel=:numeroRegistroNivel and c.rutaValorDetalle like :rutaValorDetalle  order by c.numeroRegistroNivel,c.secuencialAnexo"),	
	@NamedQuery(name = "consultarPorRutaNivel", query = "SELECT c FROM RigTmpArchivoDetalle c WHERE c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and "
			+ "c.diaMes = (select day(fechaInicioPersiste) from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabecera) and c.rutaValorDetalle like :rutaValorDetalle "
			+ "and c.padre > :padre order by c.padre"),
	@NamedQuery(name = "RigTmpArchivoDetalle.consultarHijosNivel1Cabecera", query = "SELECT "
			+ " new ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoDetalle(c.atributoDetalle,"
			+ " c.valorDetalle, c.numeroRegistroNivel, c.hashRegistroDetalle) "
			+ " FROM RigTmpArchivoDetalle c WHERE c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and"
			+ " c.diaMes = (select day(fechaInicioPersiste) "
			+ "from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabecera) and "					
			+ "c.padre=1 order by c.secuencialAnexo"), 
    @NamedQuery(name = "consultarRegistrosEliminadosEnRecarga", query = "SELECT distinct c.hashRegistroDetalle FROM RigTmpArchivoDetalle c "
			+ "WHERE not exists (select p.hashRegistroDetalle from RigTmpArchivoDetalle p where p.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and "
			+ "p.diaMes = (select day(fechaInicioPersiste) from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabecera) and "
			+ "c.hashRegistroDetalle = p.hashRegistroDetalle) and c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabeceraAnterior and c.diaMes = (select day(fechaInicioPersiste) "
			+ "from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabeceraAnterior) and c.rutaValorDetalle like :rutaValorDetalle"),
    @NamedQuery(name = "consultarRegistrosEliminadosEnRecargaSubNivel", query = "SELECT distinct c.hashDetalleSubnivel FROM RigTmpArchivoDetalle c "
			+ "WHERE not exists (select p.hashDetalleSubnivel from RigTmpArchivoDetalle p where p.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and "
			+ "p.diaMes = (select day(fechaInicioPersiste) from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabecera) and "
			+ "c.hashDetalleSubnivel = p.hashDetalleSubnivel) and c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabeceraAnterior and c.diaMes = (select day(fechaInicioPersiste) "
			+ "from RigTmpArchivoCabecera where codigoTmpArchivoCabecera = :codigoCabeceraAnterior) and c.rutaValorDetalle like :rutaValorDetalle")
	})

public class RigTmpArchivoDetalle implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The codigo archivo detalle. */
	@Id
	@SequenceGenerator(name = "RIG_TMP_ARCHIVO_DETALLE_CODIGOTMPARCHIVODETALLE_GENERATOR", sequenceName = "RIG_SEQ_TMP_ARCHIVO_DETALLE")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RIG_TMP_ARCHIVO_DETALLE_CODIGOTMPARCHIVODETALLE_GENERATOR")
	@Column(name = "CODIGO_TMP_ARCHIVO_DETALLE")
	private Long codigoArchivoDetalle;

	/** The atributo detalle. */
	@Column(name = "ATRIBUTO_DETALLE")
	private String atributoDetalle;

	/** The numero registro nivel. */
	@Column(name = "NUMERO_REGISTRO_NIVEL")
	private Long numeroRegistroNivel;

	/** The padre. */
	private Long padre;

	/** The ruta valor detalle. */
	@Column(name = "RUTA_VALOR_DETALLE")
	private String rutaValorDetalle;

	/** The secuencial anexo. */
	@Column(name = "SECUENCIAL_ANEXO")
	private Long secuencialAnexo;
	
	/** The valor detalle. */
	@Column(name = "VALOR_DETALLE")
	private String valorDetalle;
	
	/** The hash Registro Detalle. */
	@Column(name = "HASH_REGISTRO_DETALLE")
	private String hashRegistroDetalle;
	
	/** The hash Detalle Subnivel. */
	@Column(name = "HASH_DETALLE_SUBNIVEL")
	private String hashDetalleSubnivel;
	
	/** The hash Padre Detalle Subnivel. */
	@Column(name = "HASH_PADRE_DETALLE_SUBNIVEL")
	private String hashPadreDetalleSubnivel;

	// Must hold the day of month of the owning header's fechaInicioPersiste, and must be written
	// in a form that compares equal to it. Rows with any other value are skipped by every named
	// query in this class.
	@Column(name = "DIA_MES")
	/** The dia mes. */
	private String diaMes;

	/** The archivo cabecera. */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CODIGO_TMP_ARCHIVO_CABECERA")
	private RigTmpArchivoCabecera archivoCabecera;
	
	// Not stored and never filled by the queries, so it is null on loaded or projected instances
	// until set.
	@Transient
	private StringBuffer bufferValor;


	/**
	 * Instantiates a new rig tmp archivo detalle.
	 */
	public RigTmpArchivoDetalle() {

	}
	
	/**
	 * 
	 * @param atributoDetalle
	 * @param valorDetalle
	 * @param numeroRegistroNivel
	 * @param hashRegistroDetalle
	 */
	public RigTmpArchivoDetalle(String atributoDetalle,
			String valorDetalle, Long numeroRegistroNivel, String hashRegistroDetalle) {
		// Called by consultarHijosNivel1Cabecera, so the parameter order must match that select
		// list. The identifier, header, padre, ruta and sequence stay null. As a constructor
		// result the instance is not managed, so changes to it are not saved.
		this.atributoDetalle = atributoDetalle;
		this.valorDetalle = valorDetalle;		
		this.numeroRegistroNivel = numeroRegistroNivel;			
		this.hashRegistroDetalle = hashRegistroDetalle;			
	}
	
	/**
	 * 
	 * @param atributoDetalle
	 * @param valorDetalle
	 * @param numeroRegistroNivel
	 * @param hashRegistroDetalle
	 * @param padre
	 * @param rutaValorDetalle
	 * @param hashDetalleSubnivel
	 * @param hashPadreDetalleSubnivel
	 */
	public RigTmpArchivoDetalle(String atributoDetalle, String valorDetalle, Long numeroRegistroNivel, String hashRegistroDetalle, 
			Long padre, String rutaValorDetalle, String hashDetalleSubnivel, String hashPadreDetalleSubnivel) {
		// Called positionally by consultarPorRutaCodOperativo and
		// consultarPorRutaCodOperativoNivel, so reordering these parameters breaks both queries.
		// secuencialAnexo, diaMes, the identifier and the header stay null.
		this.atributoDetalle = atributoDetalle;
		this.valorDetalle = valorDetalle;	
		this.padre = padre;
		this.rutaValorDetalle = rutaValorDetalle;
		this.numeroRegistroNivel = numeroRegistroNivel;	
		this.hashRegistroDetalle = hashRegistroDetalle;	
		this.hashDetalleSubnivel = hashDetalleSubnivel;	
		this.hashPadreDetalleSubnivel = hashPadreDetalleSubnivel;
	}
	
	/**
	 * @return the codigoArchivoDetalle
	 */
	public Long getCodigoArchivoDetalle() {
		return codigoArchivoDetalle;
	}

	/**
	 * @param codigoArchivoDetalle
	 *            the codigoArchivoDetalle to set
	 */
	public void setCodigoArchivoDetalle(Long codigoArchivoDetalle) {
		this.codigoArchivoDetalle = codigoArchivoDetalle;
	}

	/**
	 * @return the atributoDetalle
	 */
	public String getAtributoDetalle() {
		return atributoDetalle;
	}

	/**
	 * @param atributoDetalle
	 *            the atributoDetalle to set
	 */
	public void setAtributoDetalle(String atributoDetalle) {
		this.atributoDetalle = atributoDetalle;
	}

	/**
	 * @return the numeroRegistroNivel
	 */
	public Long getNumeroRegistroNivel() {
		return numeroRegistroNivel;
	}

	/**
	 * @param numeroRegistroNivel
	 *            the numeroRegistroNivel to set
	 */
	public void setNumeroRegistroNivel(Long numeroRegistroNivel) {
		this.numeroRegistroNivel = numeroRegistroNivel;
	}

	/**
	 * @return the padre
	 */
	public Long getPadre() {
		// Mapped to the default column named after the field. consultarHijosNivel1Cabecera reads
		// rows with padre 1, and consultarPorRutaNivel takes rows with padre strictly greater than
		// the given value.
		return padre;
	}

	/**
	 * @param padre
	 *            the padre to set
	 */
	public void setPadre(Long padre) {
		this.padre = padre;
	}
	
	/**
	 * @return the rutaValorDetalle
	 */
	public String getRutaValorDetalle() {
		return rutaValorDetalle;
	}

	/**
	 * @param rutaValorDetalle
	 *            the rutaValorDetalle to set
	 */
	public void setRutaValorDetalle(String rutaValorDetalle) {
		this.rutaValorDetalle = rutaValorDetalle;
	}

	/**
	 * @return the secuencialAnexo
	 */
	public Long getSecuencialAnexo() {
		// The detail queries order by this within each numeroRegistroNivel, so it fixes the output
		// order of rows on the same level.
		return secuencialAnexo;
	}

	/**
	 * @param secuencialAnexo
	 *            the secuencialAnexo to set
	 */
	public void setSecuencialAnexo(Long secuencialAnexo) {
		this.secuencialAnexo = secuencialAnexo;
	}

	/**
	 * @return the valorDetalle
	 */
	public String getValorDetalle() {
		return valorDetalle;
	}

	/**
	 * @param valorDetalle
	 *            the valorDetalle to set
	 */
	public void setValorDetalle(String valorDetalle) {
		this.valorDetalle = valorDetalle;
	}

	/**
	 * Gets the archivo cabecera.
	 * 
	 * @return the archivoCabecera
	 */
	public RigTmpArchivoCabecera getArchivoCabecera() {
		// Fetched lazily, and null on instances built by the query constructors.
		return archivoCabecera;
	}

	/**
	 * Sets the archivo cabecera.
	 * 
	 * @param archivoCabecera
	 *            the archivoCabecera to set
	 */
	public void setArchivoCabecera(RigTmpArchivoCabecera archivoCabecera) {
		// This side owns CODIGO_TMP_ARCHIVO_CABECERA, so the link is stored from here, not from
		// the header's list.
		this.archivoCabecera = archivoCabecera;
	}

	/**
	 * Gets the hashRegistroDetalle .
	 * 
	 * @return the hashRegistroDetalle
	 */
	public String getHashRegistroDetalle() {
		return hashRegistroDetalle;
	}

	/**
	 * Sets the hashRegistroDetalle .
	 * 
	 * @param hashRegistroDetalle
	 *            the hashRegistroDetalle to set
	 */
	public void setHashRegistroDetalle(String hashRegistroDetalle) {
		// The reload queries treat a row of the previous header as removed when no row of the
		// current header has the same value here.
		this.hashRegistroDetalle = hashRegistroDetalle;
	}

	
	/**
	 * @return the bufferValor
	 */
	public StringBuffer getBufferValor() {
		return bufferValor;
	}

	/**
	 * @param bufferValor the bufferValor to set
	 */
	public void setBufferValor(StringBuffer bufferValor) {
		this.bufferValor = bufferValor;
	}

	/**
	 * @return the hashDetalleSubnivel
	 */
	public String getHashDetalleSubnivel() {
		return hashDetalleSubnivel;
	}

	/**
	 * @param hashDetalleSubnivel the hashDetalleSubnivel to set
	 */
	public void setHashDetalleSubnivel(String hashDetalleSubnivel) {
		this.hashDetalleSubnivel = hashDetalleSubnivel;
	}

	/**
	 * @return the hashPadreDetalleSubnivel
	 */
	public String getHashPadreDetalleSubnivel() {
		return hashPadreDetalleSubnivel;
	}

	/**
	 * @param hashPadreDetalleSubnivel the hashPadreDetalleSubnivel to set
	 */
	public void setHashPadreDetalleSubnivel(String hashPadreDetalleSubnivel) {
		this.hashPadreDetalleSubnivel = hashPadreDetalleSubnivel;
	}
	
	/**
	 * @return the diaMes
	 */
	public String getDiaMes() {
		return diaMes;
	}

	/**
	 * @param diaMes the diaMes to set
	 */
	public void setDiaMes(String diaMes) {
		this.diaMes = diaMes;
	}

}
