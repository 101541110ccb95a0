/*
 * Runs PersistenciaWorkImpl end to end on a thread of its own and checks what it leaves behind
 * through the PersistenciaDaoLocal bean. Each test persists an NPRO annex and stages a temporary
 * header with one detail row per hash. It then builds the work from that annex and header, runs it
 * through ejecutar, and reads back the record's total and its talon text. Header codes come from a
 * class-wide counter, so headers staged by different tests never share a code.
 */
package ec.gob.sri.anexo.persistencia.runnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.modelo.ObjetoDataAnexo;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;

import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.resource.spi.work.Work;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.ContenedorRig;

/** A Work run on a thread of its own, as a JCA WorkManager runs it. */
public class PersistenciaWorkImplTest {

	/**
	 * getAndIncrement hands out a distinct header code on every call.
	 */
	private static final AtomicLong CABECERAS = new AtomicLong(1000000);
	private static IPersistenciaDao dao;

	@BeforeClass
	public static void buscarBeans() throws Exception {
		dao = ContenedorRig.buscar("PersistenciaDaoLocal");
	}

	private static RigRegistroAnexo anexo(String operativo) {
		RigRegistroAnexo anexo = Datos.anexo(operativo, Datos.informante(), 2025, 2, EstadosCargaEnum.NPRO);
		dao.persistir(anexo);
		return anexo;
	}

	/** Stages one record per hash under a new header started on the 7th. */
	private static long cabecera(Long codigoAnexo, String... hashes) throws Exception {
		long cabecera = CABECERAS.getAndIncrement();
		Datos.ejecutar("INSERT INTO rig_tmp_archivo_cabecera VALUES (?, ?, ?, 'NO')", cabecera, codigoAnexo,
				Timestamp.valueOf("2025-03-07 10:00:00"));
		for (String hash : hashes) {
			// Each detail row carries dia_mes '07', the day of the header's start time, and takes
			// its code from the database sequence.
			Datos.ejecutar("INSERT INTO rig_tmp_archivo_detalle (codigo_tmp_archivo_detalle, codigo_tmp_archivo_cabecera, hash_registro_detalle, dia_mes) "
					+ "VALUES (RIG_SEQ_TMP_ARCHIVO_DETALLE.nextval, ?, ?, '07')", cabecera, hash);
		}
		return cabecera;
	}

	private static PersistenciaWorkImpl work(RigRegistroAnexo anexo, long cabecera) {
		// The booleans passed here are all false and the trailing references null or zero; tests
		// that need a giant or reload run turn that on through setters before running.
		ObjetoDataAnexo datos = new ObjetoDataAnexo(anexo.getCodigoAnexo(), anexo.getCodigoOperativo(), anexo.getPeriodo(),
				anexo.getAnioAnexo(), anexo.getIdentificacionInformante(), anexo.getFechaPresentacion(), anexo.getDescripcionPeriodo(), "NPRO");
		return new PersistenciaWorkImpl(datos, false, cabecera, "servidor1", "PER_NDO", 1.0, "PersistenciaAnexoImpl", null, 0L, false,
				false, null, null, false, 0L);
	}

	/**
	 * Runs the work the way a WorkManager thread would and rethrows anything that escaped it, so a
	 * failure inside run fails the test instead of only ending the worker thread.
	 */
	private static void ejecutar(Work work) throws Throwable {
		final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		Thread hilo = new Thread(work);
		hilo.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				error.set(e);
			}
		});
		hilo.start();
		// join makes the thread's writes and the handler's capture visible here before the check.
		hilo.join();
		if (error.get() != null) {
			throw error.get();
		}
	}

	@Test
	public void persisteElAnexoYGuardaSuTalon() throws Throwable {
		RigRegistroAnexo anexo = anexo("RTF");
		// h2 is staged twice and the total comes out as 2, so records are counted by distinct
		// hash.
		ejecutar(work(anexo, cabecera(anexo.getCodigoAnexo(), "h1", "h2", "h2")));
		assertEquals(2, dao.consultarPorCodigoAnexo(anexo.getCodigoAnexo()).getTotalRegistros());
		String talon = dao.consultarArchivoTalon(anexo.getCodigoAnexo());
		assertTrue(talon.contains("Informante: " + anexo.getIdentificacionInformante()));
		assertTrue(talon.contains("Total de registros: 2"));
	}

	@Test
	public void atsPersisteConLaFechaDePresentacionEnUtc() throws Throwable {
		RigRegistroAnexo anexo = anexo("IVA");
		StringWriter salida = new StringWriter();
		// Captures the class logger's output so the test can read the line the work logs when
		// persisting.
		WriterAppender appender = new WriterAppender(new SimpleLayout(), salida);
		Logger.getLogger(PersistenciaWorkImpl.class).addAppender(appender);
		try {
			ejecutar(work(anexo, cabecera(anexo.getCodigoAnexo(), "h1")));
		} finally {
			// Removing the appender in finally keeps later runs from writing into this buffer even
			// when this run fails.
			Logger.getLogger(PersistenciaWorkImpl.class).removeAppender(appender);
		}
		SimpleDateFormat iso = new SimpleDateFormat(PersistenciaWorkImpl.ISO_FORMAT);
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The expected text formats the presentation date with ISO_FORMAT in UTC, so it holds
		// whatever the JVM's default zone is; the trailing space marks the end of the date.
		assertTrue(salida.toString().contains("persistir codigoOperativoFecha: IVA*" + iso.format(anexo.getFechaPresentacion()) + " "));
		assertTrue(dao.consultarArchivoTalon(anexo.getCodigoAnexo()).contains("Operativo: IVA"));
	}

	@Test
	public void xmlGiganteGuardaElTalonSoloAlCompletarLosRegistros() throws Throwable {
		RigRegistroAnexo anexo = anexo("ADI");
		// The same work runs twice: with 3 of 5 records persisted no talon is stored, and once the
		// persisted count reaches 5 the talon appears with the 3 distinct hashes of this header.
		PersistenciaWorkImpl parte = work(anexo, cabecera(anexo.getCodigoAnexo(), "h1", "h2", "h3"));
		parte.setEsGigante(true);
		parte.setTotalRegistrosEnModulos("5");
		parte.setTotalRegistrosPersistidos("3");
		ejecutar(parte);
		assertNull(dao.consultarArchivoTalon(anexo.getCodigoAnexo()));
		parte.setTotalRegistrosPersistidos("5");
		ejecutar(parte);
		assertTrue(dao.consultarArchivoTalon(anexo.getCodigoAnexo()).contains("Total de registros: 3"));
	}

	@Test
	public void recargaPersisteLaCabeceraNueva() throws Throwable {
		RigRegistroAnexo anterior = anexo("APS");
		// The previous load keeps its own header with two records; the work is given the old annex
		// and header codes, yet the new total and talon count only the four records of the new
		// header.
		long cabeceraAnterior = cabecera(anterior.getCodigoAnexo(), "h1", "h2");
		RigRegistroAnexo recarga = anexo("APS");
		PersistenciaWorkImpl work = work(recarga, cabecera(recarga.getCodigoAnexo(), "h1", "h2", "h3", "h4"));
		work.setEsRecarga(true);
		work.setCodigoAnexoAnterior(anterior.getCodigoAnexo());
		work.setCodigoCabeceraAnterior(cabeceraAnterior);
		ejecutar(work);
		assertEquals(4, dao.consultarPorCodigoAnexo(recarga.getCodigoAnexo()).getTotalRegistros());
		assertTrue(dao.consultarArchivoTalon(recarga.getCodigoAnexo()).contains("Total de registros: 4"));
	}
}
