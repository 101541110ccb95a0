/*
 * Drives the persistence facade bean and checks its effects with the DAO bean and raw SQL. The
 * tests cover annex registration and lookup by period, phase, hash and code, reload detection,
 * phase and load-state changes, the talon receipt, records from earlier years kept in
 * sri_bitacoras, taken annexes, guarded data correction, and reprocessing. Each test uses fresh
 * informants from Datos, so assertions can count rows in a database the other tests share.
 */
package ec.gob.sri.anexo.persistencia.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDaoTransactionMBean;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta;
import ec.gob.sri.anexo.persistencia.service.IPersistenciaService;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.ContenedorRig;

/** The facade's operations through the bean bound as PersistenciaServiceLocal. */
public class PersistenciaServiceImplTest {

	private static IPersistenciaService servicio;
	private static IPersistenciaDao dao;

	/**
	 * Both beans are looked up once, before any test runs.
	 */
	@BeforeClass
	public static void buscarBeans() throws Exception {
		servicio = ContenedorRig.buscar("PersistenciaServiceLocal");
		dao = ContenedorRig.buscar("PersistenciaDaoLocal");
	}

	/**
	 * Persists through the facade for period year 2025 and fails at once if persistirAnexo reports
	 * false.
	 */
	private static RigRegistroAnexo registrar(String operativo, String informante, int periodo, EstadosCargaEnum estado) {
		RigRegistroAnexo anexo = Datos.anexo(operativo, informante, 2025, periodo, estado);
		assertTrue(servicio.persistirAnexo(anexo));
		return anexo;
	}

	@Test
	public void registraGuardaYConsultaAnexo() {
		RigRegistroAnexo anexo = registrar("RTF", Datos.informante(), 4, EstadosCargaEnum.NPRO);
		anexo.setCorreoNotificacion("informante@correo.ec");
		servicio.guardarAnexo(anexo);
		// guardarAnexo must write changes made to an annex that is already persisted.
		assertEquals("informante@correo.ec", dao.consultarPorCodigoAnexo(anexo.getCodigoAnexo()).getCorreoNotificacion());
		assertEquals(FasesAnexoEnum.CAR_ADO, servicio.consultarAnexoPorSecuencial(anexo.getCodigoAnexo()).get(0).getFaseAnexo());
		assertEquals(anexo.getIdentificacionInformante(),
				servicio.consultarPorCodigoSecuencial(anexo.getCodigoAnexo()).get(0).getIdentificacionInformante());
	}

	@Test
	public void buscaPorPeriodoAnioYFase() {
		String informante = Datos.informante();
		RigRegistroAnexo enero = registrar("RTF", informante, 1, EstadosCargaEnum.NPRO);
		registrar("RTF", informante, 2, EstadosCargaEnum.NPRO);
		// Only the January annex moves to EXI_OSO, which the phase queries below rely on.
		dao.modificarFaseAnexo(enero.getCodigoAnexo(), FasesAnexoEnum.EXI_OSO);

		assertEquals(1, servicio.consultarPorTipoRucPeriodo("RTF", 1, 2025, informante, false).size());
		// Period -1 means every period, so both annexes of the informant match.
		assertEquals(2, servicio.consultarPorTipoRucPeriodo("RTF", -1, 2025, informante, false).size());
		assertEquals(2, servicio.consultarAnexosPorTipoRucPeriodo("RTF", -1, 2025, informante).size());
		assertEquals(0, servicio.consultarAnexosPorTipoRucPeriodo("RTF", 3, 2025, informante).size());

		List<RigRegistroAnexoConsulta> exitosos = servicio.consultarAnexosPorTipoRucFase("RTF", informante, FasesAnexoEnum.EXI_OSO);
		assertEquals(1, exitosos.size());
		assertEquals(enero.getCodigoAnexo(), exitosos.get(0).getCodigoAnexo());
		assertEquals(2, servicio.consultarAnexosPorTipoRucFase("RTF", informante, FasesAnexoEnum.Todos).size());

		List<RigRegistroAnexo> enFase = servicio.obtenerAnexos("EXI_OSO");
		assertFalse(enFase.isEmpty());
		// Other tests write to the same database, so each row's phase is checked instead of a
		// count.
		for (RigRegistroAnexo anexo : enFase) {
			assertEquals(FasesAnexoEnum.EXI_OSO, anexo.getFaseAnexo());
		}
		// The no-argument listing is expected to be empty here.
		assertTrue(servicio.obtenerAnexos().isEmpty());
		assertEquals(2, servicio.obtenerListaIdAnexos(informante, 2025).size());
		assertTrue(servicio.obtenerListaIdAnexos(informante, 2025).contains(String.valueOf(enero.getCodigoAnexo())));
	}

	@Test
	public void distingueDuplicadosYRecargas() {
		String informante = Datos.informante();
		// All three loads share informant and period, so Datos gives them the same MD5.
		RigRegistroAnexo primera = registrar("IVA", informante, 5, EstadosCargaEnum.SUS);
		RigRegistroAnexo segunda = registrar("IVA", informante, 5, EstadosCargaEnum.CDEF);
		RigRegistroAnexo tercera = registrar("IVA", informante, 5, EstadosCargaEnum.NPRO);

		assertEquals(3, servicio.consultarPorHash(primera.getMD5Anexo(), informante, 5).size());
		assertTrue(servicio.consultarRecarga("IVA", informante, 5, 2025));
		assertTrue(dao.consultarRecarga("IVA", Arrays.asList(informante), 5, 2025));
		// Index 0 is the latest load and index 1 the one before it.
		assertEquals(EstadosCargaEnum.NPRO, servicio.consultaEstadoCargaAnterior("IVA", informante, 5, 2025, 0));
		assertEquals(EstadosCargaEnum.CDEF, servicio.consultaEstadoCargaAnterior("IVA", informante, 5, 2025, 1));
		// With an SUS load among the three, this is still expected to be false; compare the
		// FAL-then-SUS case in the next test.
		assertFalse(dao.consultaCargaSustitutiva("IVA", informante, 5, 2025));

		// The annex before the third load is the second one, returned as its code and state name.
		String[] anterior = servicio.consultaIdYEstadoAnexoAnterior("IVA", informante, 5, 2025, tercera.getCodigoAnexo());
		assertArrayEquals(new String[] { String.valueOf(segunda.getCodigoAnexo()), "CDEF" }, anterior);
		String[] anteriorLista = dao.consultaIdYEstadoAnexoAnteriorLista("IVA", Arrays.asList(informante), 5, 2025,
				tercera.getCodigoAnexo());
		assertEquals(String.valueOf(segunda.getCodigoAnexo()), anteriorLista[0]);
		assertEquals(segunda.getCodigoAnexo(), servicio.consultarCodigoRegistroAnexo("IVA", 5, 2025, informante, EstadosCargaEnum.CDEF));
	}

	@Test
	public void soloUnaCargaAnteriorFallidaNoEsRecarga() {
		String informante = Datos.informante();
		// A single earlier FAL load is not counted as a reload.
		registrar("IVA", informante, 6, EstadosCargaEnum.FAL);
		assertFalse(servicio.consultarRecarga("IVA", informante, 6, 2025));
		registrar("IVA", informante, 6, EstadosCargaEnum.SUS);
		assertTrue(dao.consultaCargaSustitutiva("IVA", informante, 6, 2025));
	}

	@Test
	public void mueveFasesYEstadosDeCarga() throws Exception {
		RigRegistroAnexo anexo = registrar("ADI", Datos.informante(), 7, EstadosCargaEnum.NPRO);
		Long codigo = anexo.getCodigoAnexo();
		assertTrue(servicio.modificarFaseAnexo(codigo, FasesAnexoEnum.VAL_ADO));
		// With true the end-of-process date stays null; with false it gets set.
		assertTrue(servicio.modificarEstadoCargaAnexo(codigo, EstadosCargaEnum.CDEF, true));
		RigRegistroAnexo leido = dao.consultarPorCodigoAnexo(codigo);
		assertEquals(FasesAnexoEnum.VAL_ADO, leido.getFaseAnexo());
		assertEquals(EstadosCargaEnum.CDEF, leido.getEstadoCarga());
		assertNull(leido.getFechaFinProceso());
		servicio.modificarEstadoCargaAnexo(codigo, EstadosCargaEnum.EXI, false);
		assertNotNull(dao.consultarPorCodigoAnexo(codigo).getFechaFinProceso());

		Datos.ejecutar("INSERT INTO rig_anexo_servidor VALUES (?, 1, 'RTF', '1790000000001', 1, 2025)", codigo);
		IPersistenciaDaoTransactionMBean transaccion = ContenedorRig.buscar("PersistenciaDaoTransactionMBeanLocal");
		// The transactional bean's change also removes the annex's row in rig_anexo_servidor.
		assertTrue(transaccion.modificarFaseAnexo(codigo, FasesAnexoEnum.EXI_OSO, true));
		assertEquals(FasesAnexoEnum.EXI_OSO, dao.consultarPorCodigoAnexo(codigo).getFaseAnexo());
		assertNull(Datos.valor("SELECT codigo_anexo_servidor FROM rig_anexo_servidor WHERE codigo_anexo_servidor = ?", codigo));
	}

	@Test
	public void prioridadDeAtsDeRecargaFuerzaValidado() {
		RigRegistroAnexo ats = registrar("IVA", Datos.informante(), 8, EstadosCargaEnum.CDEF);
		// Priority 1 is the condition under which the later phase change does not stick.
		servicio.modificarPrioridad(ats.getCodigoAnexo(), 1);

		// Another annex's phase change in between is not forced.
		RigRegistroAnexo otro = registrar("RTF", Datos.informante(), 8, EstadosCargaEnum.CDEF);
		servicio.modificarPrioridad(otro.getCodigoAnexo(), 2);
		servicio.modificarFaseAnexo(otro.getCodigoAnexo(), FasesAnexoEnum.EXI_OSO);
		assertEquals(FasesAnexoEnum.EXI_OSO, dao.consultarPorCodigoAnexo(otro.getCodigoAnexo()).getFaseAnexo());

		// The requested EXI_OSO is expected to end as VAL_ADO, while the priority-2 annex above
		// keeps EXI_OSO.
		servicio.modificarFaseAnexo(ats.getCodigoAnexo(), FasesAnexoEnum.EXI_OSO);
		RigRegistroAnexo leido = dao.consultarPorCodigoAnexo(ats.getCodigoAnexo());
		assertEquals(1, leido.getPrioridad());
		assertEquals(FasesAnexoEnum.VAL_ADO, leido.getFaseAnexo());
	}

	@Test
	public void guardaYLeeElTalon() throws Exception {
		String informante = Datos.informante();
		RigRegistroAnexo anexo = registrar("APS", informante, 9, EstadosCargaEnum.CDEF);
		// A second load of the same period; the talon query by period is still expected to return
		// a single row.
		registrar("APS", informante, 9, EstadosCargaEnum.NPRO);
		dao.guardarArchivoTalon(anexo.getCodigoAnexo(), "TALON APS");
		assertEquals("TALON APS", dao.consultarArchivoTalon(anexo.getCodigoAnexo()));

		assertEquals(1, servicio.consultarCamposTalonPorTipoRucPeriodo("APS", 9, 2025, informante, false).size());
		assertEquals(1, servicio.consultarCamposTalonPorTipoRucPeriodo("APS", -1, 2025, informante, false).size());
		assertEquals(1, servicio.consultarCamposTalonPorCodigoSecuencial(anexo.getCodigoAnexo()).size());
		assertEquals(informante, dao.consultarAnexoCamposTalonPorCodigoSecuencial(anexo.getCodigoAnexo()).getIdentificacionInformante());
		// obtenerMD5Anexo returns the annex's stored MD5 when given its talon text.
		assertEquals(anexo.getMD5Anexo(), servicio.obtenerMD5Anexo(anexo.getCodigoAnexo(), "TALON APS"));

		// The generated talon contains the MD5 line and is saved as the annex's stored talon.
		String talon = servicio.generarTalonCompleto(anexo.getCodigoAnexo(), "APS");
		assertTrue(talon.contains("MD5: " + anexo.getMD5Anexo()));
		assertEquals(talon, dao.consultarArchivoTalon(anexo.getCodigoAnexo()));
	}

	@Test
	public void listaAnexosExitososSinTalon() throws Exception {
		RigRegistroAnexo anexo = Datos.anexo("ICE", Datos.informante(), 2025, 1, EstadosCargaEnum.CDEF);
		// Current time and phase EXI_OSO are the conditions set before checking that the annex
		// appears in the listing of annexes without a talon.
		anexo.setFechaPresentacion(new Date());
		anexo.setFaseAnexo(FasesAnexoEnum.EXI_OSO);
		servicio.persistirAnexo(anexo);
		assertTrue(codigos(servicio.consultarAnexosSinTalon()).contains(anexo.getCodigoAnexo()));
		dao.guardarArchivoTalon(anexo.getCodigoAnexo(), "TALON ICE");
		// Once a talon is saved, the annex drops out of that listing.
		assertFalse(codigos(servicio.consultarAnexosSinTalon()).contains(anexo.getCodigoAnexo()));
	}

	private static List<Long> codigos(List<RigRegistroAnexo> anexos) {
		Long[] codigos = new Long[anexos.size()];
		for (int i = 0; i < codigos.length; i++) {
			codigos[i] = anexos.get(i).getCodigoAnexo();
		}
		return Arrays.asList(codigos);
	}

	@Test
	public void consultaAnexosYErroresDeAniosAnteriores() throws Exception {
		String informante = Datos.informante();
		Timestamp fechaCarga = new Timestamp(1262304000000L);
		// Raw rows in the earlier-years log: the same informant with a CDEF and a FAL load, plus
		// another informant with RDEF, each with its own sequential.
		Datos.ejecutar("INSERT INTO sri_bitacoras VALUES ('RTF', 3, 2010, ?, ?, 'CDEF', ?)", informante, fechaCarga, "S" + informante);
		Datos.ejecutar("INSERT INTO sri_bitacoras VALUES ('RTF', 4, 2010, ?, ?, 'FAL', ?)", informante, fechaCarga, "F" + informante);
		String otroInformante = Datos.informante();
		Datos.ejecutar("INSERT INTO sri_bitacoras VALUES ('RTF', 3, 2010, ?, ?, 'RDEF', ?)", otroInformante, fechaCarga, "R" + otroInformante);
		Datos.ejecutar("MERGE INTO sri_periodos KEY (codigo_operativo, periodo, anio) VALUES ('RTF', 3, 2010, 'MARZO')");
		// The error row uses the informant's digits as its numeric code, which is possible because
		// Datos.informante returns only digits.
		Datos.ejecutar("INSERT INTO rig_bitacora_error VALUES (?, ?, 'RTF', 3, 2010, X'01')", Long.valueOf(informante), informante);

		assertEquals(2, dao.consultarPorTipoRucPeriodoAnexosAnteriores("RTF", -1, 2010, informante).size());
		assertEquals(1, dao.consultarPorTipoRucPeriodoAnexosAnteriores("RTF", 4, 2010, informante).size());
		// Only the CDEF row yields talon fields; the FAL row is left out.
		List<RigRegistroAnexoConsulta> talones = dao.consultarCamposTalonPorTipoRucPeriodoAnteriores("RTF", -1, 2010, informante);
		assertEquals(1, talones.size());
		assertEquals("S" + informante, talones.get(0).getSecuencial());
		assertEquals(1, dao.consultarCamposTalonPorTipoRucPeriodoAnteriores("RTF", 3, 2010, informante).size());

		assertEquals(1, servicio.consultarCamposTalonPorCodigoSecuencial("S" + informante).size());
		// The RDEF row is found by its sequential as well.
		assertEquals(1, servicio.consultarCamposTalonPorCodigoSecuencial("R" + otroInformante).size());
		// The FAL row's sequential gives no result.
		assertEquals(0, servicio.consultarPorCodigoSecuencial("F" + informante).size());
		assertEquals(EstadosCargaEnum.CDEF, servicio.generarTalonCompletoAnexosOld(talones.get(0)).getEstado());

		assertEquals(1, servicio.obtenerAnexosErroresAnteriores(informante, "-1").size());
		assertEquals(1, servicio.obtenerAnexosErroresAnteriores(informante, "3").size());
		// Period 4 has no error row.
		assertEquals(0, servicio.obtenerAnexosErroresAnteriores(informante, "4").size());
		List<RigRegistroAnexoErrorConsulta> errores = dao.buscarAnexosErroresAnteriores(informante, -1, 2010);
		assertEquals("MARZO", errores.get(0).getDescripcionPeriodo());
		// A null year is accepted and the result is filtered by period alone.
		assertEquals(1, dao.buscarAnexosErroresAnteriores(informante, 3, null).size());
	}

	@Test
	public void operaAnexosTomadosYMantenimiento() throws Exception {
		RigRegistroAnexo anexo = registrar("RTF", Datos.informante(), 10, EstadosCargaEnum.NPRO);
		Long codigo = anexo.getCodigoAnexo();
		Datos.ejecutar("INSERT INTO rig_anexo_servidor VALUES (?, 1, 'RTF', '1790000000001', 1, 2025)", codigo);
		// Linking the annex to a server makes it appear among the annexes taken by phase.
		assertTrue(servicio.consultarAnexosTomadosPorFases().contains(codigo));

		dao.modificarFaseAnexo(codigo, FasesAnexoEnum.PER_NDO);
		// The temporary header uses the annex code as its own key, so the query with mark 'NO' can
		// find it.
		Datos.ejecutar("INSERT INTO rig_tmp_archivo_cabecera VALUES (?, ?, SYSDATE, 'NO')", codigo, codigo);
		List<Object[]> gerundio = servicio.consultarAnexosTomadosFaseGerundio(FasesAnexoEnum.PER_NDO, "NO");
		boolean encontrado = false;
		for (Object[] fila : gerundio) {
			// The first column of each row holds the annex code.
			encontrado |= codigo.equals(fila[0]);
		}
		assertTrue(encontrado);
		servicio.eliminarAnexoTomado(codigo);
		assertFalse(servicio.consultarAnexosTomadosPorFases().contains(codigo));

		assertEquals(Integer.valueOf(10), dao.consultarPeriodoPorAnexo(codigo));
		Datos.ejecutar("INSERT INTO rig_rtf_datos_cabecera VALUES (?, ?)", codigo + 7, codigo);
		// For RTF the header code is read from rig_rtf_datos_cabecera, which gives the inserted
		// codigo + 7. ICE has no row, so the result is 0.
		assertEquals(codigo + 7, dao.consultarCabecera(codigo, "RTF"));
		assertEquals(0, dao.consultarCabecera(codigo, "ICE"));

		assertTrue(servicio.persistirErrorBitacora(codigo, "RTF", "error de prueba", "VAL_ADO", "PRUEBA" + codigo, "ACT"));
		long codigoError = ((Number) Datos.valor("SELECT codigo_anexo_bitacora_error FROM rig_anexo_bitacora_error WHERE codigo_registro_anexo = ?",
				codigo)).longValue();
		// The state of the logged error changes from 'ACT' to 'INA'.
		assertTrue(servicio.modificaEstadoErrorParametrizado(codigoError, "INA"));
		assertEquals("INA", Datos.valor("SELECT estado FROM rig_anexo_bitacora_error WHERE codigo_anexo_bitacora_error = ?", codigoError));
	}

	@Test
	public void corrigeDatosSoloConCondicion() {
		RigRegistroAnexo anexo = registrar("PVP", Datos.informante(), 11, EstadosCargaEnum.NPRO);
		Long codigo = anexo.getCodigoAnexo();
		// A single UPDATE with a WHERE clause runs and reports the row count.
		assertEquals("Se afectaron 1 filas.",
				servicio.corregirDataAnexo("update rig_registro_anexo set prioridad = 3 where codigo_registro_anexo = " + codigo));
		assertEquals(3, dao.consultarPorCodigoAnexo(codigo).getPrioridad());
		// Text marked with the BEGIN comment runs as a block and gets a different message.
		assertEquals("Bloque de sentencias ejecutado exitosamente.", servicio.corregirDataAnexo(
				"/* BEGIN */ UPDATE rig_registro_anexo SET prioridad = 4 WHERE codigo_registro_anexo = " + codigo));
		assertEquals(4, dao.consultarPorCodigoAnexo(codigo).getPrioridad());
		// A DELETE without a condition is rejected and the annex remains.
		assertEquals("Sentencia incorrecta.", servicio.corregirDataAnexo("delete from rig_registro_anexo"));
		assertNotNull(dao.consultarPorCodigoAnexo(codigo));
	}

	@Test
	public void reprocesaConElProcedimiento() {
		RigRegistroAnexo anexo = registrar("IBP", Datos.informante(), 12, EstadosCargaEnum.FAL);
		dao.modificarFaseAnexo(anexo.getCodigoAnexo(), FasesAnexoEnum.FAL_IDO);
		// The procedure answers with this message, yet the annex is reset to CAR_ADO and NPRO.
		assertEquals("Verifique el estado de los anexos a ser reprocesados", servicio.reprocesarAnexo(String.valueOf(anexo.getCodigoAnexo())));
		RigRegistroAnexo leido = dao.consultarPorCodigoAnexo(anexo.getCodigoAnexo());
		assertEquals(FasesAnexoEnum.CAR_ADO, leido.getFaseAnexo());
		assertEquals(EstadosCargaEnum.NPRO, leido.getEstadoCarga());
	}
}
