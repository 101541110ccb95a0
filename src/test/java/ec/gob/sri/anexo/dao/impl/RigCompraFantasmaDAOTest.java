/*
 * Saves phantom purchases in batches through the batch bean and queries them through the query
 * bean. A repeated purchase in a later batch is not stored again. A batch the database refuses
 * must fail as a whole and leave nothing behind. Unique informant values keep each run's rows
 * apart.
 */
package ec.gob.sri.anexo.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.dao.service.IRigCompraFantasmaBatchDao;
import ec.gob.sri.anexo.dao.service.IRigCompraFantasmaDAO;
import ec.gob.sri.anexo.modelo.RigCompraFantasma;

import java.math.BigDecimal;
import java.util.Arrays;

import javax.ejb.EJBException;

import org.junit.Test;

import stubs.host.ContenedorRig;

/** Phantom purchases through their beans. */
public class RigCompraFantasmaDAOTest {

	/**
	 * Builds a purchase with a fixed amount and phase; the state goes through the constructor.
	 */
	private static RigCompraFantasma compra(String cliente, String fantasma, int anio, String estado) {
		RigCompraFantasma compra = new RigCompraFantasma(estado);
		compra.setRucCliente(cliente);
		compra.setRazonSocialCliente("CLIENTE " + cliente);
		compra.setRucFantasma(fantasma);
		compra.setRazonSocialFantasma("FANTASMA " + fantasma);
		compra.setAnio(anio);
		compra.setMontoCompra(new BigDecimal("1250.40"));
		compra.setFase(1);
		return compra;
	}

	@Test
	public void guardaSoloLasNuevasYLasConsultaPorEstado() throws Exception {
		String cliente = Datos.informante();
		String fantasma = Datos.informante();
		IRigCompraFantasmaBatchDao lote = ContenedorRig.buscar("RigCompraFantasmaBatchDao/local");
		lote.guardarFantasmas(Arrays.asList(compra(cliente, fantasma, 2024, "ACTIVO")));
		// The 2024 purchase repeats the first batch, so only the 2025 one is new and the count is
		// 2.
		lote.guardarFantasmas(Arrays.asList(compra(cliente, fantasma, 2024, "ACTIVO"), compra(cliente, fantasma, 2025, "INACTIVO")));
		assertEquals(2L, ((Number) Datos.valor("SELECT COUNT(*) FROM rig_compra_fantasma WHERE ruc_cliente = ?", cliente)).longValue());

		IRigCompraFantasmaDAO compras = ContenedorRig.buscar("RigCompraFantasmaDAO/local");
		assertEquals(2, compras.obtenerCompraFantasma(cliente, "", "TODOS").size());
		assertEquals(1, compras.obtenerCompraFantasma("", fantasma, "INACTIVO").size());
		assertEquals(Integer.valueOf(2024), compras.obtenerCompraFantasma(cliente, fantasma, "ACTIVO").get(0).getAnio());

		// A batch that the database refuses reaches the caller, and none of it is kept.
		String otroCliente = Datos.informante();
		RigCompraFantasma sinRazonSocial = compra(otroCliente, fantasma, 2024, "ACTIVO");
		// A null client name is what the database is expected to reject.
		sinRazonSocial.setRazonSocialCliente(null);
		try {
			lote.guardarFantasmas(Arrays.asList(compra(otroCliente, fantasma, 2023, "ACTIVO"), sinRazonSocial));
			fail("the refused batch was taken as saved");
		} catch (EJBException e) {
			// The valid 2023 purchase from the same batch must not remain either.
			assertEquals(0L, ((Number) Datos.valor("SELECT COUNT(*) FROM rig_compra_fantasma WHERE ruc_cliente = ?", otroCliente)).longValue());
		}
	}
}
