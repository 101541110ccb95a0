/*
 * Test helpers shared by the test classes. They build RigRegistroAnexo objects with fixed content
 * and run parameterised SQL directly against the test database. A single static counter provides
 * both new informant identifications and the presentation dates, so no two calls repeat a value in
 * the same JVM run.
 */
package ec.gob.sri.anexo;

import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import stubs.host.ContenedorRig;

/** Datos de prueba: registros de anexo y sentencias directas sobre la base de prueba. */
public final class Datos {

	/**
	 * AtomicLong, so concurrent tests still get distinct values.
	 */
	private static final AtomicLong SECUENCIA = new AtomicLong(1700000000001L);

	private Datos() {
	}

	/** Un informante que ninguna otra prueba usa. */
	public static String informante() {
		// Each call consumes one counter value, which also shifts the dates later calls to anexo
		// produce.
		return String.valueOf(SECUENCIA.getAndIncrement());
	}

	public static RigRegistroAnexo anexo(String operativo, String informante, int anio, int periodo, EstadosCargaEnum estado) {
		RigRegistroAnexo anexo = new RigRegistroAnexo();
		anexo.setCodigoOperativo(operativo);
		anexo.setIdentificacionInformante(informante);
		anexo.setAnioAnexo(anio);
		anexo.setPeriodo(periodo);
		anexo.setDescripcionPeriodo("PERIODO " + periodo);
		// Uses the next counter value. For example, 1700000000001 * 1000 - 1699000000000000 =
		// 1000000001000 ms, and each later call adds another 1000 ms, so each annex built here
		// gets a presentation date later than the one before.
		anexo.setFechaPresentacion(new Date(SECUENCIA.getAndIncrement() * 1000L - 1699000000000000L));
		anexo.setArchivoAnexo("<anexo/>".getBytes());
		// The MD5 value is built only from informant and period, so every annex of the same
		// informant and period shares it, which is what hash lookups in the tests depend on.
		anexo.setMD5Anexo("md5-" + informante + "-" + periodo);
		anexo.setTamanioArchivoAnexo(BigDecimal.TEN);
		anexo.setFaseAnexo(FasesAnexoEnum.CAR_ADO);
		anexo.setEstadoCarga(estado);
		anexo.setCodigoUsuarioCarga("usuario1");
		anexo.setPrioridad(5);
		return anexo;
	}

	/**
	 * Opens a fresh connection for each statement and closes it in finally, even when the
	 * statement fails, and returns the update count.
	 */
	public static int ejecutar(String sql, Object... valores) throws Exception {
		Connection conn = ContenedorRig.conexion();
		try {
			return preparar(conn, sql, valores).executeUpdate();
		} finally {
			conn.close();
		}
	}

	/** Primera columna de la primera fila, o null. */
	public static Object valor(String sql, Object... valores) throws Exception {
		Connection conn = ContenedorRig.conexion();
		try {
			ResultSet rs = preparar(conn, sql, valores).executeQuery();
			// Reads only the first row; with no rows the result is null.
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			conn.close();
		}
	}

	/**
	 * JDBC parameters are 1-based, so value i is bound to index i + 1, with its type inferred by
	 * setObject.
	 */
	private static PreparedStatement preparar(Connection conn, String sql, Object... valores) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			ps.setObject(i + 1, valores[i]);
		}
		return ps;
	}
}
