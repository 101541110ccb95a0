/*
 * Persists one annex as a JCA Work on a container thread. run calls ejecutarPersistencia, which
 * looks up through JNDI the persistence bean named by claseImplementa plus the DAO bean. It then
 * either reloads the annex against a previous annex and header, or persists it normally; for the
 * IVA operativo the operativo key carries the presentation date. Afterwards it builds and stores
 * the talon summary, and for large annexes it does this only once the two record totals match.
 * Every instance shares one static formatter for that date.
 */
package ec.gob.sri.anexo.persistencia.runnable;

import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;
import ec.gob.sri.anexo.persistencia.modelo.ObjetoDataAnexo;
import ec.gob.sri.anexo.persistencia.service.IPersistenciaAnexo;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.spi.work.Work;

import org.apache.log4j.Logger;

public class PersistenciaWorkImpl implements Work, Serializable {

	/**
	 * esAnexoATS compares against this value ignoring case, so "iva" matches as well.
	 */
	private static final String ANEXO_ATS = "IVA";

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(PersistenciaWorkImpl.class);

	private long codigoCabecera;
	private String fase;
	private String servidor;
	private String claseImplementa;
	private boolean esRecarga;
	private double capacidadAumentarServidor;
	private Long codigoAnexoAnterior;
	private long codigoCabeceraAnterior;
	private ObjetoDataAnexo objDataAnexo;
	private boolean esReprocesoForzado;
	/**
	 * Chooses which of the two talon branches in generarTalonResumenDelAnexo runs.
	 */
	private boolean esGigante = false;
	/**
	 * These totals are compared as text, ignoring case, not as numbers: "100" and "0100" do not
	 * count as equal.
	 */
	private String totalRegistrosEnModulos;
	private String totalRegistrosPersistidos;
	private boolean esRecargaEnForzado;
	private long codigoCabeceraPersistencia;

	/**
	 * This field is public and not final, but isoFormatter is built from it at class load, so
	 * changing it later does not change the output.
	 */
	public static String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS zzz";
	private static final TimeZone utc = TimeZone.getTimeZone("UTC");
	/**
	 * One formatter is shared by every instance; its zone is set once in the static block, and
	 * dateToString formats under its lock, since works run on several threads at once.
	 */
	private static final SimpleDateFormat isoFormatter = new SimpleDateFormat(ISO_FORMAT);

	static {
		isoFormatter.setTimeZone(utc);
	}

	/**
	 * Leaves every field at its default, so objDataAnexo and claseImplementa must be set through
	 * the setters before run is called.
	 */
	public PersistenciaWorkImpl() {
		super();
	}

	public PersistenciaWorkImpl(ObjetoDataAnexo oda, boolean esRecarga, long codigoCabecera, String servidor, String fase, double capacidadAumentarServidor,
			String claseImplementa, Long codigoAnexoAnterior, long codigoCabeceraAnterior, boolean esReprocesoForzado, final boolean esGigante,
			String totalRegistrosEnModulos, String totalRegistrosPersistidos, boolean esRecargaEnForzado, long codigoCabeceraPersistencia) {
		super();
		this.objDataAnexo = oda;
		this.esRecarga = esRecarga;
		this.codigoCabecera = codigoCabecera;
		this.fase = fase;
		this.capacidadAumentarServidor = capacidadAumentarServidor;
		this.claseImplementa = claseImplementa;
		this.codigoAnexoAnterior = codigoAnexoAnterior;
		this.codigoCabeceraAnterior = codigoCabeceraAnterior;
		this.servidor = servidor;
		this.esReprocesoForzado = esReprocesoForzado;
		this.esGigante = esGigante;
		this.totalRegistrosEnModulos = totalRegistrosEnModulos;
		this.totalRegistrosPersistidos = totalRegistrosPersistidos;
		this.esRecargaEnForzado = esRecargaEnForzado;
		setCodigoCabeceraPersistencia(codigoCabeceraPersistencia);
	}

	/**
	 * The WorkManager calls this method; failures reach it as PersistenciaRuntimeException.
	 */
	public void run() {
		ejecutarPersistencia();

	}

	/**
	 * Any failure, including JNDI lookups, is logged and rethrown as PersistenciaRuntimeException,
	 * so the WorkManager sees the work as failed. The JNDI context is closed either way.
	 */
	private void ejecutarPersistencia() {
		Context contextEjb = null;
		try {
			contextEjb = new InitialContext();

			// The JNDI name is claseImplementa followed by "/local". For example, a
			// claseImplementa of "X" gives the name "X/local".
			IPersistenciaAnexo persistenciaAnexo = (IPersistenciaAnexo) contextEjb.lookup(this.claseImplementa + "/local");
			IPersistenciaDao persistenciaDao = (IPersistenciaDao) contextEjb.lookup("PersistenciaDaoLocal");

			// A reload passes the previous annex and header codes, and the operativo goes through
			// with no date suffix.
			if (esRecarga) {
				persistenciaAnexo.persistirRecarga(objDataAnexo.getCodigoAnexo(), codigoAnexoAnterior, codigoCabecera, codigoCabeceraAnterior, objDataAnexo.getCodigoOperativo());
			} else {
				String codigoOperativoFecha = objDataAnexo.getCodigoOperativo();
				String fechaCadena = null;
				// Only the IVA operativo gets the date suffix; every other code is persisted as it
				// is.
				if (esAnexoATS(objDataAnexo.getCodigoOperativo())) {
					try {
						// dateToString rejects a null date, and that exception is caught, logged
						// and rethrown with the date.
						fechaCadena = dateToString(objDataAnexo.getFechaPresentacion());
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("ERROR en parseo de fecha: " + objDataAnexo.getFechaPresentacion());
						throw new PersistenciaRuntimeException("ERROR en parseo de fecha: " + objDataAnexo.getFechaPresentacion(), e);
					}
					// Para el anexo ATS se agrega la fecha de presentacion al codigo operativo
					codigoOperativoFecha = codigoOperativoFecha.concat("*").concat(fechaCadena);
				}

				log.info(">>>>>>>>>>>>>>>>>> EN_EL_CORE >>>>>>>>>> persistir codigoOperativoFecha: " + codigoOperativoFecha + " >>>>>>>>>>");
				// For IVA this key is "IVA*" followed by the presentation date, formatted in UTC
				// with ISO_FORMAT; for any other code it is the plain operativo.
				persistenciaAnexo.persistir(objDataAnexo.getCodigoAnexo(), codigoCabecera, codigoOperativoFecha);
			}

			// The talon step runs after both the reload and the normal path, and a SQLException
			// from it is wrapped by the catch below.
			generarTalonResumenDelAnexo(persistenciaAnexo, persistenciaDao, objDataAnexo.getCodigoAnexo(), objDataAnexo.getCodigoOperativo());

		} catch (Exception e) {
			// The exception is not passed to the logger, so its stack trace travels only as the
			// cause of the rethrown exception.
			log.error("Procesando talon: " + objDataAnexo.getCodigoAnexo().toString() + " " + objDataAnexo.getCodigoOperativo() + this.claseImplementa);
			throw new PersistenciaRuntimeException(e);
		} finally {
			// contextEjb stays null if new InitialContext() itself threw.
			if (contextEjb != null) {
				try {
					contextEjb.close();
				} catch (NamingException e) {
					// A failure to close is only logged, so it cannot replace an exception already
					// thrown from the try block.
					log.error("Error al cerrar el contexto JNDI", e);
				}
			}
		}
	}

	private void generarTalonResumenDelAnexo(IPersistenciaAnexo persistenciaAnexo, IPersistenciaDao persistenciaDao, Long codigoAnexo, String codigoOperativo)
			throws SQLException {
		// For a large annex the talon is produced only when both totals match; otherwise this work
		// stores nothing.
		if (esGigante && seTerminoPersistenciaXmlGigante()) {
			final String talonResumen = persistenciaAnexo.generarTalonResumen(codigoAnexo, codigoOperativo);
			persistenciaDao.guardarArchivoTalon(codigoAnexo, talonResumen);
		} else if (!esGigante && persistenciaAnexo != null && persistenciaDao != null) {
			final String talonResumen = persistenciaAnexo.generarTalonResumen(codigoAnexo, codigoOperativo);
			persistenciaDao.guardarArchivoTalon(codigoAnexo, talonResumen);
			// For IVA the saved talon is read back, and if the DAO returns null it is generated
			// and saved a second time.
			if (this.esAnexoATS(codigoOperativo)) {
				String talon = persistenciaDao.consultarArchivoTalon(codigoAnexo);
				if (talon == null) {
					final String talonResumenZonaAzul = persistenciaAnexo.generarTalonResumen(codigoAnexo, codigoOperativo);
					persistenciaDao.guardarArchivoTalon(codigoAnexo, talonResumenZonaAzul);
				}
			}
		}
	}

	/**
	 * For example, totals "500" and "500" give true, while "500" and "499" give false; if either
	 * total is null the result is false.
	 */
	private boolean seTerminoPersistenciaXmlGigante() {
		boolean finPersistencia = false;
		if ((this.totalRegistrosEnModulos != null && this.totalRegistrosPersistidos != null) && this.totalRegistrosEnModulos.equalsIgnoreCase(this.totalRegistrosPersistidos)) {
			finPersistencia = true;
		}
		return finPersistencia;
	}

	/**
	 * Work.release does nothing here, so a work that is already running is not interrupted.
	 */
	public void release() {

	}

	/**
	 * The accessors let a caller build the work with the no-argument constructor and fill it in
	 * before scheduling.
	 */
	public long getCodigoCabecera() {
		return codigoCabecera;
	}

	public void setCodigoCabecera(long codigoCabecera) {
		this.codigoCabecera = codigoCabecera;
	}

	public String getFase() {
		return fase;
	}

	public void setFase(String fase) {
		this.fase = fase;
	}

	public String getServidor() {
		return servidor;
	}

	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	public String getClaseImplementa() {
		return claseImplementa;
	}

	public void setClaseImplementa(String claseImplementa) {
		this.claseImplementa = claseImplementa;
	}

	public boolean isEsRecarga() {
		return esRecarga;
	}

	public void setEsRecarga(boolean esRecarga) {
		this.esRecarga = esRecarga;
	}

	public double getCapacidadAumentarServidor() {
		return capacidadAumentarServidor;
	}

	public void setCapacidadAumentarServidor(double capacidadAumentarServidor) {
		this.capacidadAumentarServidor = capacidadAumentarServidor;
	}

	public Long getCodigoAnexoAnterior() {
		return codigoAnexoAnterior;
	}

	public void setCodigoAnexoAnterior(Long codigoAnexoAnterior) {
		this.codigoAnexoAnterior = codigoAnexoAnterior;
	}

	public long getCodigoCabeceraAnterior() {
		return codigoCabeceraAnterior;
	}

	public void setCodigoCabeceraAnterior(long codigoCabeceraAnterior) {
		this.codigoCabeceraAnterior = codigoCabeceraAnterior;
	}

	public ObjetoDataAnexo getObjDataAnexo() {
		return objDataAnexo;
	}

	public void setObjDataAnexo(ObjetoDataAnexo objDataAnexo) {
		this.objDataAnexo = objDataAnexo;
	}

	public boolean isEsReprocesoForzado() {
		return esReprocesoForzado;
	}

	public void setEsReprocesoForzado(boolean esReprocesoForzado) {
		this.esReprocesoForzado = esReprocesoForzado;
	}

	public boolean isEsGigante() {
		return esGigante;
	}

	public void setEsGigante(boolean esGigante) {
		this.esGigante = esGigante;
	}

	public String getTotalRegistrosEnModulos() {
		return totalRegistrosEnModulos;
	}

	public void setTotalRegistrosEnModulos(String totalRegistrosEnModulos) {
		this.totalRegistrosEnModulos = totalRegistrosEnModulos;
	}

	public String getTotalRegistrosPersistidos() {
		return totalRegistrosPersistidos;
	}

	public void setTotalRegistrosPersistidos(String totalRegistrosPersistidos) {
		this.totalRegistrosPersistidos = totalRegistrosPersistidos;
	}

	public boolean isEsRecargaEnForzado() {
		return esRecargaEnForzado;
	}

	public void setEsRecargaEnForzado(boolean esRecargaEnForzado) {
		this.esRecargaEnForzado = esRecargaEnForzado;
	}

	public long getCodigoCabeceraPersistencia() {
		return codigoCabeceraPersistencia;
	}

	public void setCodigoCabeceraPersistencia(long codigoCabeceraPersistencia) {
		this.codigoCabeceraPersistencia = codigoCabeceraPersistencia;
	}

	/**
	 * equalsIgnoreCase returns false for a null argument, so a null operativo is never treated as
	 * IVA.
	 */
	private boolean esAnexoATS(String codigoOperativo) {
		return (PersistenciaWorkImpl.ANEXO_ATS.equalsIgnoreCase(codigoOperativo));
	}

	/**
	 * codigoCabeceraPersistencia is not included in this output.
	 */
	@Override
	public String toString() {
		StringBuilder toString = new StringBuilder();
		toString.append("PersistenciaWorkImpl [");
		toString.append("codigoCabecera=").append(this.codigoCabecera).append(", ");
		toString.append("fase=").append(this.fase).append(", ");
		toString.append("servidor=").append(this.servidor).append(", ");
		toString.append("claseImplementa=").append(this.claseImplementa).append(", ");
		toString.append("esRecarga=").append(this.esRecarga).append(", ");
		toString.append("capacidadAumentarServidor=").append(this.capacidadAumentarServidor).append(", ");
		toString.append("codigoAnexoAnterior=").append(this.codigoAnexoAnterior).append(", ");
		toString.append("codigoCabeceraAnterior=").append(this.codigoCabeceraAnterior).append(", ");
		toString.append("objDataAnexo=").append(this.objDataAnexo).append(", ");
		toString.append("esReprocesoForzado=").append(this.esReprocesoForzado).append(", ");
		toString.append("esGigante=").append(this.esGigante).append(", ");
		toString.append("totalRegistrosEnModulos=").append(this.totalRegistrosEnModulos).append(", ");
		toString.append("totalRegistrosPersistidos=").append(this.totalRegistrosPersistidos).append(", ");
		toString.append("esRecargaEnForzado=").append(this.esRecargaEnForzado).append("]");
		return toString.toString();
	}

	/**
	 * A null date raises IllegalArgumentException. Formatting holds the formatter's lock because
	 * SimpleDateFormat is not thread-safe.
	 */
	private String dateToString(Date fecha) {
		if (fecha == null) {
			throw new IllegalArgumentException("La fecha no puede ser vacia");
		}
		synchronized (isoFormatter) {
			return isoFormatter.format(fecha);
		}
	}

}
