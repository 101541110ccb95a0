/*
 * Checks the instance coordinator bean in two areas: server capacity arithmetic, and recovering
 * the annexes a stopped server had taken. Both beans are looked up once before any test. Each
 * annex is first stored through the persistence DAO to get its code, then linked to a server row.
 * The recovery steps then move each annex back from its in-progress phase and release the links.
 */
package ec.gob.sri.anexo.coordinadorinstancia.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.coordinadorinstancia.dao.service.ICoordinadorInstanciaDao;
import ec.gob.sri.anexo.coordinadorinstancia.persistencia.modelo.RigAnexoServidor;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.ContenedorRig;

/** Server capacity and the annexes taken by a server, through the coordinator's bean. */
public class CoordinadorInstanciaDaoTest {

	private static ICoordinadorInstanciaDao coordinador;
	private static IPersistenciaDao dao;

	@BeforeClass
	public static void buscarBeans() throws Exception {
		coordinador = ContenedorRig.buscar("CoordinadorInstanciaDaoLocal");
		dao = ContenedorRig.buscar("PersistenciaDaoLocal");
	}

	@Test
	public void capacidadDelServidor() throws Exception {
		// Positional insert; the test then expects the fourth value, 37.5, as the current capacity
		// and the third, 100, as what initialisation resets it to.
		Datos.ejecutar("INSERT INTO rig_servidor_capacidad VALUES (31, 'nodo31', 100, 37.5, 80)");
		Datos.ejecutar("INSERT INTO rig_anexo_fase_factor VALUES (1, 'RTF', 'PER_NDO', 3)");
		assertEquals(31, coordinador.consultarServidorPorNombre("nodo31").getCodigoServidor());
		assertNull(coordinador.consultarServidorPorNombre("ninguno"));
		assertEquals("nodo31", coordinador.consultarServidorCapacidad("31").getNombreServidor());

		// The increments accumulate: 37.5 + 10.25 - 2.75 = 45.0, which shows that negative amounts
		// subtract.
		coordinador.aumentarCapacidadActualServidor(31, 10.25);
		coordinador.aumentarCapacidadActualServidor(31, -2.75);
		assertEquals(45.0, coordinador.consultarRegistroServCap(31).getCapacidadActual(), 0.001);
		coordinador.inicializarCapacidadActualServidor(31);
		assertEquals(100.0, coordinador.consultarRegistroServCap(31).getCapacidadActual(), 0.001);
		assertEquals(3, coordinador.consultarFactorPorTipoYEstadoAnexo("RTF", FasesAnexoEnum.PER_NDO));
	}

	/**
	 * Stores the annex through the DAO so it gets a generated code, then links that code to the
	 * given server with a raw insert.
	 */
	private static Long tomado(long servidor, FasesAnexoEnum fase) throws Exception {
		RigRegistroAnexo anexo = Datos.anexo("ADI", Datos.informante(), 2025, 1, EstadosCargaEnum.CDEF);
		anexo.setFaseAnexo(fase);
		dao.persistir(anexo);
		Datos.ejecutar("INSERT INTO rig_anexo_servidor VALUES (?, ?, 'ADI', ?, 1, 2025)", anexo.getCodigoAnexo(), servidor,
				anexo.getIdentificacionInformante());
		return anexo.getCodigoAnexo();
	}

	@Test
	public void recuperaLosAnexosDeUnaInstanciaDetenida() throws Exception {
		Long prepersistiendo = tomado(41, FasesAnexoEnum.PRE_NDO);
		Long validando = tomado(41, FasesAnexoEnum.VAL_NDO);
		Long persistiendo = tomado(41, FasesAnexoEnum.PER_NDO);
		// Same phase as the first annex, but on server 42 and outside the list passed below, so it
		// must stay untouched.
		Long otro = tomado(42, FasesAnexoEnum.PRE_NDO);
		List<Long> codigos = new ArrayList<Long>();
		for (RigAnexoServidor tomado : coordinador.consultarAnexosTomadosPorIdServidor(41)) {
			codigos.add(tomado.getCodigoAnexo());
		}
		assertEquals(new HashSet<Long>(Arrays.asList(prepersistiendo, validando, persistiendo)), new HashSet<Long>(codigos));

		// Each modifier moves only the annex in its own in-progress phase, so each one returns 1.
		// Calling the persisting one again finds nothing left and returns 0.
		assertEquals(1, coordinador.modificarAnexosPrePersistiendo(codigos));
		assertEquals(1, coordinador.modificarAnexosValidando(codigos));
		assertEquals(1, coordinador.modificarAnexosPersistiendo(codigos));
		assertEquals(0, coordinador.modificarAnexosPersistiendo(codigos));
		// Expected reversals: PRE_NDO back to CAR_ADO, VAL_NDO back to PRE_IDO, PER_NDO back to
		// VAL_ADO.
		assertFase(prepersistiendo, FasesAnexoEnum.CAR_ADO);
		assertFase(validando, FasesAnexoEnum.PRE_IDO);
		assertFase(persistiendo, FasesAnexoEnum.VAL_ADO);
		assertFase(otro, FasesAnexoEnum.PRE_NDO);

		// Deleting by the code list removes all three links on server 41. The annex on server 42
		// is released separately, one at a time.
		assertEquals(3, coordinador.eliminarAnexosTomados(codigos));
		assertEquals(0, coordinador.consultarAnexosTomadosPorIdServidor(41).size());
		coordinador.eliminarAnexoTomado(otro);
		assertEquals(0, coordinador.consultarAnexosTomadosPorIdServidor(42).size());
	}

	private static void assertFase(Long codigo, FasesAnexoEnum fase) {
		RigRegistroAnexo anexo = dao.consultarPorCodigoAnexo(codigo);
		assertEquals(fase, anexo.getFaseAnexo());
		// Moved annexes are expected to have load state NPRO. Only the untouched PRE_NDO annex
		// keeps its original CDEF.
		assertEquals(fase == FasesAnexoEnum.PRE_NDO ? EstadosCargaEnum.CDEF : EstadosCargaEnum.NPRO, anexo.getEstadoCarga());
	}
}
