/*
 * Stores error files for one informant with the JDBC DAO, then reads them back through the error
 * DAO bean and the persistence facade. Two June files with different registry codes show that the
 * second replaces the first. A July file checks the all-periods value "-1" and the lookups by
 * registry code. The download wrapper must carry the stored bytes, the operativo and the registry
 * code as text.
 */
package ec.gob.sri.anexo.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.dao.service.IRigAnexoErrorDAO;
import ec.gob.sri.anexo.modelo.RigAnexoError;
import ec.gob.sri.anexo.persistencia.dao.jdbc.impl.PersistenciaJdbcDao;
import ec.gob.sri.anexo.persistencia.service.IPersistenciaService;
import ec.gob.sri.anexo.persistencia.utils.DatosDescargaArchivo;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;

import stubs.host.ContenedorRig;

/** Error files stored over JDBC and read through the error DAO bean. */
public class RigAnexoErrorDAOTest {

	@Test
	public void elArchivoDeErroresReemplazaAlAnteriorYSeConsulta() throws Exception {
		String informante = Datos.informante();
		// MERGE on the period key lets the test run again without failing on an existing row.
		Datos.ejecutar("MERGE INTO sri_periodos KEY (codigo_operativo, periodo, anio) VALUES ('ICE', 6, 2025, 'JUNIO')");
		Datos.ejecutar("MERGE INTO sri_periodos KEY (codigo_operativo, periodo, anio) VALUES ('ICE', 7, 2025, 'JULIO')");
		PersistenciaJdbcDao jdbc = new PersistenciaJdbcDao(ContenedorRig.<DataSource> buscar("java:openejb/Resource/RigDS"));
		jdbc.persistirErrores(informante, 6, 2025, new ByteArrayInputStream("primero".getBytes()), "usuario1", "ICE", "R", 1L, 301L);
		jdbc.persistirErrores(informante, 6, 2025, new ByteArrayInputStream("segundo".getBytes()), "usuario1", "ICE", "R", 1L, 302L);
		jdbc.persistirErrores(informante, 7, 2025, new ByteArrayInputStream("julio".getBytes()), "usuario1", "ICE", "R", 1L, 303L);

		IRigAnexoErrorDAO errores = ContenedorRig.buscar("RigAnexoErrorDaoLocal");
		// Only one June error remains, and it belongs to registry 302: the second file replaced
		// the first.
		List<RigAnexoError> junio = errores.obtenerAnexosErrores("ICE", informante, "2025", "6");
		assertEquals(1, junio.size());
		assertEquals(Long.valueOf(302), junio.get(0).getCodigoRegistroAnexo());
		assertEquals("JUNIO", junio.get(0).getPeriodo().getDescripcionPeriodo());
		// "-1" stands for every period, giving the June and July files.
		assertEquals(2, errores.obtenerAnexosErrores("ICE", informante, "2025", "-1").size());
		assertEquals(2, errores.consultaAnexosErrores("ICE", informante, "2025", "-1").size());
		assertEquals("JULIO", errores.consultaAnexosErrores("ICE", informante, "2025", "7").get(0).getDescripcionPeriodo());
		// Registry 301's file was replaced, so no row refers to it any more.
		assertEquals(0, errores.obtenerAnexosErroresPorSecuencial(301L).size());
		assertEquals(1, errores.buscarAnexosErroresPorSecuencial(303L).size());

		IPersistenciaService servicio = ContenedorRig.buscar("PersistenciaServiceLocal");
		assertEquals(1, servicio.consultaAnexosErrores("ICE", informante, "2025", false, "6").size());

		DatosDescargaArchivo archivo = errores.obtenerArchivoError(junio.get(0).getCodigoAnexoError());
		byte[] contenido = new byte[7];
		// Reads exactly seven bytes, the length of "segundo", which proves the replacing content
		// was kept.
		assertEquals(7, archivo.getArchivo().read(contenido));
		assertEquals("segundo", new String(contenido));
		assertEquals("ICE", archivo.getCodigoOperativo());
		assertEquals("302", archivo.getCodigoAnexo());
		// An unknown error code yields null rather than an exception.
		assertNull(errores.obtenerArchivoError(-1L));
	}
}
