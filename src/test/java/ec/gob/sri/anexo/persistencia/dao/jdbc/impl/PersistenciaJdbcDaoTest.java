/*
 * Runs PersistenciaJdbcDao directly on the RigDS data source. Each step seeds rows with raw SQL
 * and then checks the DAO's result, covering identification filtering, template and office
 * lookups, temporary tables, parameterised errors, header reads, and annex file access, including
 * the "process as original" message. One test also goes through the persistence facade, to check
 * the annex download wrapper and the original-processing call.
 */
package ec.gob.sri.anexo.persistencia.dao.jdbc.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.service.IPersistenciaService;
import ec.gob.sri.anexo.persistencia.utils.DatosDescargaArchivo;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.ContenedorRig;

/** PersistenciaJdbcDao on the RigDS data source, as the beans build it. */
public class PersistenciaJdbcDaoTest {

	private static PersistenciaJdbcDao jdbc;

	@BeforeClass
	public static void construir() throws Exception {
		// One DAO instance serves all tests; it keeps no per-test data of its own.
		jdbc = new PersistenciaJdbcDao(ContenedorRig.<DataSource> buscar("java:openejb/Resource/RigDS"));
	}

	@Test
	public void dejaEnElMapaSoloLasIdentificacionesDesconocidas() throws Exception {
		String conocida = Datos.informante();
		String otroTipo = Datos.informante();
		String desconocida = Datos.informante();
		Datos.ejecutar("INSERT INTO per_identificacion_persona VALUES (?, 'R')", conocida);
		Datos.ejecutar("INSERT INTO per_identificacion_persona VALUES (?, 'C')", otroTipo);
		Map<String, String> mapa = new LinkedHashMap<String, String>();
		for (String identificacion : Arrays.asList(conocida, otroTipo, desconocida)) {
			mapa.put(identificacion, "fila");
		}
		jdbc.consultarIdentificacionesPorTipo("R", mapa, null);
		assertEquals(2, mapa.size());
		assertFalse(mapa.containsKey(conocida));
	}

	@Test
	public void operacionesJdbc() throws Exception {
		Datos.ejecutar("INSERT INTO rig_plantilla_anexo VALUES (41, 'RTF', 'VALIDACION')");
		assertEquals(41, jdbc.consultarIdPlantillaAnexo("RTF", "VALIDACION"));
		// A template missing for that phase gives 0, not an exception.
		assertEquals(0, jdbc.consultarIdPlantillaAnexo("RTF", "OTRA"));

		Datos.ejecutar("INSERT INTO adm_estructura_organizacional VALUES ('9Z', 'AGENCIA PRUEBA', 'OFICINA PRUEBA')");
		Datos.ejecutar("INSERT INTO adm_usuarios VALUES ('jdbc1', '9Z')");
		// The user was stored as 'jdbc1' but is found as 'JDBC1', so the lookup is expected to
		// ignore case.
		assertEquals("OFICINA PRUEBA", jdbc.consultarOficinaPorUsuario("JDBC1"));
		assertNull(jdbc.consultarOficinaPorUsuario("nadie"));

		Datos.ejecutar("INSERT INTO rig_tmp_archivo_cabecera VALUES (2000001, 1, SYSDATE, 'NO')");
		jdbc.marcarParaEliminacion(2000001L);
		// The deletion mark changes from 'NO' to 'SI'.
		assertEquals("SI", Datos.valor("SELECT marca_eliminacion FROM rig_tmp_archivo_cabecera WHERE codigo_tmp_archivo_cabecera = 2000001"));

		Datos.ejecutar("INSERT INTO rig_tmp_cadena_validacion VALUES (77)");
		assertTrue(jdbc.existeCadenaValidacion(77));
		jdbc.eliminarRegistroCadenaVal(77);
		assertFalse(jdbc.existeCadenaValidacion(77));

		jdbc.persistirTmpRegistroAnexo(88L, "RTF", 3, 2025, "1790000000001", Timestamp.valueOf("2025-04-01 10:00:00"), "NO");
		assertEquals("1790000000001", Datos.valor("SELECT identificacion_informante FROM rig_tmp_registro_anexo WHERE codigo_tmp_registro_anexo = 88"));

		Datos.ejecutar("INSERT INTO rig_anexo_bitacora_error VALUES (RIG_SEQ_ANEXO_BITACORA_ERROR.nextval, 1, 'RTF', SYSDATE, 'activo', 'VAL_ADO', 'JDBC', 'ACT')");
		Datos.ejecutar("INSERT INTO rig_anexo_bitacora_error VALUES (RIG_SEQ_ANEXO_BITACORA_ERROR.nextval, 1, 'RTF', SYSDATE, 'inactivo', 'VAL_ADO', 'JDBC', 'INA')");
		// Of two rows for the same key, only the one with state 'ACT' is returned.
		assertEquals(Arrays.asList("activo"), jdbc.consultarErroresParametrizados("JDBC"));

		Datos.ejecutar("INSERT INTO rig_ats_cabecera VALUES (900005, 99, '1790000000001', 2025, 3, 2, 1500.50, 10, 8)");
		// The header comes back as a string array in column order: index 2 is the informant, and
		// indexes 7 and 8 are the last two values, converted to text.
		String[] cabecera = jdbc.consultarCabeceraPorId(99);
		assertEquals("1790000000001", cabecera[2]);
		assertEquals("10", cabecera[7]);
		assertEquals("8", cabecera[8]);
		assertNull(jdbc.consultarCabeceraPorId(98));
	}

	@Test
	public void archivoDelAnexoYProcesoComoOriginal() throws Exception {
		IPersistenciaDao dao = ContenedorRig.buscar("PersistenciaDaoLocal");
		RigRegistroAnexo anexo = Datos.anexo("RTF", Datos.informante(), 2025, 3, EstadosCargaEnum.RDEF);
		dao.persistir(anexo);
		assertArrayEquals("<anexo/>".getBytes(), jdbc.consultarArchivoAnexoPorId(anexo.getCodigoAnexo()));
		try {
			// A missing annex throws PersistenciaRuntimeException with the requested code in its
			// message.
			jdbc.consultarArchivoAnexoPorId(-5);
			fail("un anexo inexistente debe fallar");
		} catch (PersistenciaRuntimeException e) {
			assertTrue(e.getMessage().contains("-5"));
		}

		IPersistenciaService servicio = ContenedorRig.buscar("PersistenciaServiceLocal");
		// The facade builds the download from the annex found by its code and carries the code
		// back as text.
		DatosDescargaArchivo archivo = servicio.consultarArchivoAnexo(servicio.consultarAnexoPorSecuencial(anexo.getCodigoAnexo()).get(0));
		assertEquals("RTF", archivo.getCodigoOperativo());
		assertEquals(String.valueOf(anexo.getCodigoAnexo()), archivo.getCodigoAnexo());
		assertEquals('<', archivo.getArchivo().read());

		// The message gives the code and the current load state. A missing code gets a "not found"
		// message instead of an exception.
		assertEquals("Anexo " + anexo.getCodigoAnexo() + " procesado como original, estado de carga RDEF",
				jdbc.reprocesarAnexoComoOriginal(anexo.getCodigoAnexo()));
		assertEquals("Anexo -5 no encontrado", jdbc.reprocesarAnexoComoOriginal(-5));
		servicio.configurarAnexoComoOriginal(String.valueOf(anexo.getCodigoAnexo()));
	}
}
