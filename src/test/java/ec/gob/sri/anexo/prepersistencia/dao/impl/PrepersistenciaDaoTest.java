/*
 * Exercises the staging DAO found as PrepersistenciaDaoLocal against the database, using
 * PersistenciaDaoLocal and direct SQL to set up and check what it does not expose. preparaUnAnexo
 * takes one annex through staging its rows and storing its record total. It goes on to read the
 * header and temporary totals, mark headers for deletion and read key labels. The other two tests
 * stage headers under fixed annex codes, query the staged rows by level and route, and compare a
 * previous load with a reload to find changed and removed records. Rows whose dia_mes differs from
 * their header's start day drop out of those reads.
 */
package ec.gob.sri.anexo.prepersistencia.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.modelo.at.CabeceraTemporal;
import ec.gob.sri.anexo.prepersistencia.dao.service.IPrepersistenciaDao;
import ec.gob.sri.anexo.prepersistencia.modelo.AnexoDatosRecargados;
import ec.gob.sri.anexo.prepersistencia.modelo.RegistrosNivel;
import ec.gob.sri.anexo.prepersistencia.modelo.RigAnexoClaves;
import ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoCabecera;
import ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoDetalle;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.ContenedorRig;

/** Staging, staged reads and reload changes through the bean bound as PrepersistenciaDaoLocal. */
public class PrepersistenciaDaoTest {

	private static IPrepersistenciaDao prepersistencia;
	private static IPersistenciaDao dao;

	@BeforeClass
	public static void buscarBeans() throws Exception {
		prepersistencia = ContenedorRig.buscar("PrepersistenciaDaoLocal");
		dao = ContenedorRig.buscar("PersistenciaDaoLocal");
	}

	/**
	 * Persists a header marked 'NO' with the given start time and asserts success; the same object
	 * then holds its generated code, which the tests read through getCodigoTmpArchivoCabecera.
	 */
	private static RigTmpArchivoCabecera cabecera(Long codigoAnexo, String fecha) {
		RigTmpArchivoCabecera cabecera = new RigTmpArchivoCabecera();
		cabecera.setCodigoAnexo(codigoAnexo);
		cabecera.setFechaInicioPersiste(Timestamp.valueOf(fecha));
		cabecera.setMarcaEliminacion("NO");
		assertTrue(prepersistencia.persistirCabecera(cabecera));
		return cabecera;
	}

	/** A record of the header started on the 7th, stored with that day unless told otherwise. */
	private static RigTmpArchivoDetalle detalle(RigTmpArchivoCabecera cabecera, long secuencial, String atributo, String valor, long padre,
			String ruta, long nivel, String hash) {
		// The constructor takes atributo, valor, nivel, hash, padre and ruta in that order, not
		// this helper's parameter order; the last two arguments stay null and the tests set
		// subnivel hashes through setters.
		RigTmpArchivoDetalle detalle = new RigTmpArchivoDetalle(atributo, valor, nivel, hash, padre, ruta, null, null);
		detalle.setArchivoCabecera(cabecera);
		detalle.setSecuencialAnexo(secuencial);
		detalle.setDiaMes("07");
		return detalle;
	}

	private static long contar(String sql, Object valor) throws Exception {
		// A count or column read comes back as a Number whose exact type depends on the JDBC
		// driver, so it is widened through longValue.
		return ((Number) Datos.valor(sql, valor)).longValue();
	}

	@Test
	public void preparaUnAnexo() throws Exception {
		RigRegistroAnexo anexo = Datos.anexo("IVA", Datos.informante(), 2025, 3, EstadosCargaEnum.NPRO);
		dao.persistir(anexo);
		Long codigoAnexo = anexo.getCodigoAnexo();
		RigTmpArchivoCabecera cabecera = cabecera(codigoAnexo, "2025-03-07 10:00:00");
		assertTrue(prepersistencia.persistirListaDetalles(Arrays.asList(detalle(cabecera, 1, "ruc", "A", 1, "air", 1, "H1"),
				detalle(cabecera, 1, "num", "1", 1, "air", 1, "H1"), detalle(cabecera, 2, "codSub", "S", 2, "/air/sub", 1, "H1"),
				detalle(cabecera, 2, "valor", "9", 2, "/air/sub", 1, "H1"))));
		assertEquals(3, contar("SELECT COUNT(*) FROM rig_tmp_archivo_detalle WHERE codigo_tmp_archivo_cabecera = ?",
				cabecera.getCodigoTmpArchivoCabecera()));

		// The total is written on the annex record, so it is read back through the persistence DAO
		// rather than the staging one.
		prepersistencia.guardarNumeroRegistros(codigoAnexo, 3);
		assertEquals(3, dao.consultarPorCodigoAnexo(codigoAnexo).getTotalRegistros());
		// While it is still marked 'NO', the header just staged is the one found for this annex.
		assertEquals(cabecera.getCodigoTmpArchivoCabecera(), prepersistencia.obtenerCabeceraPorAnexo(codigoAnexo).getCodigoTmpArchivoCabecera());

		// Both key columns take the annex code; getCabeceraTemporal returns the two totals as
		// strings, and null for an annex with no such row.
		Datos.ejecutar("INSERT INTO rig_ats_cabecera (codigo_rig_ats_cabecera, codigo_rig_registro_anexo, total_registros, total_registros_persistidos) "
				+ "VALUES (?, ?, 12, 9)", codigoAnexo, codigoAnexo);
		CabeceraTemporal totales = prepersistencia.getCabeceraTemporal(codigoAnexo);
		assertEquals("12", totales.getTotalRegistrosPorModulo());
		assertEquals("9", totales.getTotalRegistrosPersistidos());
		assertNull(prepersistencia.getCabeceraTemporal(-1L));

		// Once marked, the header is no longer found for its annex.
		prepersistencia.marcarParaEliminacion(codigoAnexo);
		assertNull(prepersistencia.obtenerCabeceraPorAnexo(codigoAnexo));

		// Headers on neighbouring annex codes start before and after the cutoff, and only the
		// earlier one is marked 'SI'.
		RigTmpArchivoCabecera vieja = cabecera(codigoAnexo + 1, "2020-01-01 10:00:00");
		RigTmpArchivoCabecera nueva = cabecera(codigoAnexo + 2, "2025-01-01 10:00:00");
		prepersistencia.marcarParaEliminacionResagados(Timestamp.valueOf("2021-01-01 00:00:00"));
		String marca = "SELECT marca_eliminacion FROM rig_tmp_archivo_cabecera WHERE codigo_tmp_archivo_cabecera = ?";
		assertEquals("SI", Datos.valor(marca, vieja.getCodigoTmpArchivoCabecera()));
		assertEquals("NO", Datos.valor(marca, nueva.getCodigoTmpArchivoCabecera()));

		// Three key labels, two of them for RTF; the lookup returns only RTF's, with idProv first.
		Datos.ejecutar("INSERT INTO rig_anexo_claves VALUES (1, 'RTF', 'idProv'), (2, 'RTF', 'numFact'), (3, 'IVA', 'idCliente')");
		List<RigAnexoClaves> claves = prepersistencia.obtenerClavesAnexoPorCodigoOperativo("RTF");
		assertEquals(2, claves.size());
		assertEquals("idProv", claves.get(0).getEtiquetaClave());
	}

	@Test
	public void leeLosRegistrosPorNivelYRutaDelDiaDeLaCabecera() {
		// The annex code is fixed and no annex record is persisted for it; these queries only need
		// the header.
		RigTmpArchivoCabecera c = cabecera(910001L, "2025-03-07 10:00:00");
		// Same route at level 4 but stored with dia_mes '08', so every count below leaves it out.
		RigTmpArchivoDetalle deOtroDia = detalle(c, 5, "ruc", "D", 1, "/air/detalle", 4, "H4");
		deOtroDia.setDiaMes("08");
		prepersistencia.persistirListaDetalles(Arrays.asList(detalle(c, 1, "ruc", "A", 1, "/air/detalle", 1, "H1"),
				detalle(c, 2, "num", "1", 1, "/air/detalle", 1, "H1"), detalle(c, 3, "ruc", "B", 1, "/air/detalle", 2, "H2"),
				detalle(c, 4, "ruc", "C", 1, "/air/detalle", 3, "H2"), detalle(c, 6, "x", "Z", 2, "/air/otro", 1, "H3"), deOtroDia));
		long id = c.getCodigoTmpArchivoCabecera();

		// These are the four rows passed with padre 1 on day '07'; the row with padre 2 and the
		// other-day row are left out.
		assertEquals(4, prepersistencia.obtenerDetallesNivelUno(id).size());
		// Levels 2 to 3 on the detalle route give B and C, with B first.
		List<RigTmpArchivoDetalle> rango = prepersistencia.obtenerDetallesPorCabeceraRutaCodOperativo(id, "detalle", 2, 3);
		assertEquals(2, rango.size());
		assertEquals("B", rango.get(0).getValorDetalle());
		assertEquals(2, prepersistencia.obtenerDetallesPorCabeceraRutaCodOperativoNivel(id, "detalle", 1).size());
		// The wildcard variant is given "/air/" with "%" and reaches three level-1 rows across
		// both routes, the full route alone gives four rows over levels 1 to 9, and the bare
		// "detalle" matches nothing, though the other queries accept it.
		assertEquals(3, prepersistencia.obtenerDetallesPorCabeceraRutaCodOperativoWildCards(id, "/air/", 1, 1, null, "%").size());
		assertEquals(4, prepersistencia.obtenerDetallesPorCabeceraRutaCodOperativoWildCards(id, "/air/detalle", 1, 9, null, null).size());
		assertEquals(0, prepersistencia.obtenerDetallesPorCabeceraRutaCodOperativoWildCards(id, "detalle", 1, 9, null, null).size());

		// Levels 1, 2 and 3 occur on the detalle route, giving three; level 1 has two rows and the
		// others one each.
		assertEquals(3, prepersistencia.obtenerNumeroRegistrosTotalPorNivel(id, "detalle"));
		List<String> porNivel = new ArrayList<String>();
		for (RegistrosNivel nivel : prepersistencia.obtenerNumeroRegistrosPorNivel(id, "detalle")) {
			porNivel.add(nivel.getNumeroRegistroNivel() + ":" + nivel.getCantidad());
		}
		assertEquals(Arrays.asList("1:2", "2:1", "3:1"), porNivel);
		// The distinct hashes are H1, H2 and H3; H4 is only on the other-day row.
		assertEquals(3, prepersistencia.obtenerNumeroDeHashDiferentesPorCabeceraAnexo(id));
	}

	@Test
	public void loQueUnaRecargaCambioOElimino() {
		// The previous load and the reload share the first record (H1, x=1) and differ at level 2:
		// H2 with x=3 becomes H3 with x=4. The subnivel value also changes from 5 to 6, with new
		// subnivel hashes.
		RigTmpArchivoCabecera anterior = cabecera(920001L, "2025-03-07 09:00:00");
		RigTmpArchivoDetalle subAnterior = detalle(anterior, 3, "z", "5", 2, "/air/detalle/sub", 1, "H1");
		subAnterior.setHashDetalleSubnivel("S1");
		prepersistencia.persistirListaDetalles(Arrays.asList(detalle(anterior, 1, "x", "1", 1, "/air/detalle", 1, "H1"),
				detalle(anterior, 2, "x", "3", 1, "/air/detalle", 2, "H2"), subAnterior));
		RigTmpArchivoCabecera recarga = cabecera(920002L, "2025-03-07 11:00:00");
		RigTmpArchivoDetalle subRecarga = detalle(recarga, 3, "z", "6", 2, "/air/detalle/sub", 1, "H1");
		subRecarga.setHashDetalleSubnivel("S2");
		subRecarga.setHashPadreDetalleSubnivel("P1");
		prepersistencia.persistirListaDetalles(Arrays.asList(detalle(recarga, 1, "x", "1", 1, "/air/detalle", 1, "H1"),
				detalle(recarga, 2, "x", "4", 1, "/air/detalle", 2, "H3"), subRecarga));
		long a = anterior.getCodigoTmpArchivoCabecera();
		long r = recarga.getCodigoTmpArchivoCabecera();

		// Only the level-2 difference is reported, with the attribute name, the new value, the
		// reload's hash and the level.
		List<AnexoDatosRecargados> cambios = prepersistencia.consultarDatosModificadosEnRecargaPorNivel(a, r, "/air/detalle", 2, 2);
		assertEquals(1, cambios.size());
		assertEquals("x", cambios.get(0).getAtributoModificado());
		assertEquals("4", cambios.get(0).getValorDetalle());
		assertEquals("H3", cambios.get(0).getHashRegistroDetalle());
		assertEquals(2, cambios.get(0).getNumeroRegistroNivel());
		// Passing the same route in the array argument returns nothing for this range.
		assertEquals(0, prepersistencia.consultarDatosModificadosEnRecargaPorNivel(a, r, "/air/detalle", new String[] { "/air/detalle" }, 2, 2).size());

		List<AnexoDatosRecargados> subnivel = prepersistencia.consultarDatosModificadosEnRecargaPorSubNivel(a, r,
				new String[] { "/air/detalle/sub" }, 1, 2);
		assertEquals(1, subnivel.size());
		assertEquals("6", subnivel.get(0).getValorDetalle());
		assertEquals("S2", subnivel.get(0).getHashDetalleSubnivel());
		assertEquals("P1", subnivel.get(0).getHashPadreDetalleSubnivel());
		assertEquals("/air/detalle/sub", subnivel.get(0).getRutaValorDetalle());

		// H2 exists in the previous header and not in the reload, so it is reported as removed;
		// likewise S1 at the subnivel route.
		assertEquals(Arrays.asList("H2"), prepersistencia.consultarRegistrosEliminadosEnRecarga(2L, 1L, r, a, "detalle"));
		assertEquals(Arrays.asList("S1"), prepersistencia.consultarRegistrosEliminadosEnRecargaSubNivel(2L, 1L, r, a, "/air/detalle/sub"));

		// A previous load started on another day keeps the rows of its own day.
		RigTmpArchivoCabecera deOtroDia = cabecera(920003L, "2025-03-06 09:00:00");
		RigTmpArchivoDetalle eliminado = detalle(deOtroDia, 1, "x", "3", 1, "/air/detalle", 2, "H2");
		RigTmpArchivoDetalle subEliminado = detalle(deOtroDia, 2, "z", "5", 2, "/air/detalle/sub", 1, "H1");
		subEliminado.setHashDetalleSubnivel("S1");
		// Without the header's own day these rows would be skipped, as the other-day row in the
		// level test was.
		eliminado.setDiaMes("06");
		subEliminado.setDiaMes("06");
		prepersistencia.persistirListaDetalles(Arrays.asList(eliminado, subEliminado));
		long d = deOtroDia.getCodigoTmpArchivoCabecera();
		assertEquals(Arrays.asList("H2"), prepersistencia.consultarRegistrosEliminadosEnRecarga(2L, 1L, r, d, "detalle"));
		assertEquals(Arrays.asList("S1"), prepersistencia.consultarRegistrosEliminadosEnRecargaSubNivel(2L, 1L, r, d, "/air/detalle/sub"));
	}
}
