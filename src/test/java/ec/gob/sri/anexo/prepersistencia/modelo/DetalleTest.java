/*
 * Checks that a Detalle unit gives the same 32-character hash to the elements it holds, whether or
 * not their attribute is a key, and passes its grouping sequence number to them. It also checks
 * that a sub-level hash reaches only the elements registered under a key name through
 * adicionarValorHashParaSubnivel.
 */
package ec.gob.sri.anexo.prepersistencia.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The unit and sub-level hashes of a staged unit. */
public class DetalleTest {

	/**
	 * Builds a staged element from an attribute, a value, a parent number and a path, and leaves
	 * the other four constructor arguments null.
	 */
	private static RigTmpArchivoDetalle elemento(String atributo, String valor, long padre, String ruta) {
		return new RigTmpArchivoDetalle(atributo, valor, null, null, padre, ruta, null, null);
	}

	@Test
	public void hashDeLaUnidadConCadaValorDeClave() {
		Detalle unidad = new Detalle("detalleCompras", new PadreWrapper());
		Map<String, String> claves = new HashMap<String, String>();
		claves.put("ruc", "ruc");
		claves.put("num", "num");
		unidad.setMapaClaves(claves);
		unidad.setNumeroSecuencialAgrupacion(4);
		RigTmpArchivoDetalle ruc = elemento("ruc", "A", 1, "/air");
		RigTmpArchivoDetalle otro = elemento("otro", "x", 1, "/air");
		unidad.adicionarElementoLista(ruc);
		unidad.adicionarElementoLista(elemento("num", "1", 1, "/air"));
		unidad.adicionarElementoLista(otro);
		// A second value for the key ruc, so the unit holds a duplicate key, and the expected
		// hashes below are checked with it present.
		unidad.adicionarElementoLista(elemento("ruc", "B", 1, "/air"));
		unidad.setearHashUnidadListaElementos();
		assertEquals("9c8c7d6da17f5b90b9c2b8aa03812ab4", ruc.getHashRegistroDetalle());
		assertEquals("9c8c7d6da17f5b90b9c2b8aa03812ab4", otro.getHashRegistroDetalle());
		// The value given to setNumeroSecuencialAgrupacion, 4, comes back as the element's level
		// record number, checked here on the non-key element.
		assertEquals(Long.valueOf(4), otro.getNumeroRegistroNivel());
	}

	@Test
	public void hashDelSubnivelConLaClaveYSusValores() {
		Detalle unidad = new Detalle("detalleCompras");
		Map<String, String> claves = new HashMap<String, String>();
		claves.put("ruc", "ruc");
		unidad.setMapaClaves(claves);
		RigTmpArchivoDetalle ruc = elemento("ruc", "A", 1, "/air/detalle");
		RigTmpArchivoDetalle codigo = elemento("codSub", "S", 2, "/air/detalle/sub");
		RigTmpArchivoDetalle valor = elemento("valor", "9", 2, "/air/detalle/sub");
		for (RigTmpArchivoDetalle elemento : new RigTmpArchivoDetalle[] { ruc, codigo, valor }) {
			unidad.adicionarElementoLista(elemento);
		}
		// Only codigo and valor are registered under codSub, so ruc keeps a null sub-level hash
		// while the two registered elements share one.
		unidad.adicionarValorHashParaSubnivel(codigo, "codSub");
		unidad.adicionarValorHashParaSubnivel(valor, "codSub");
		unidad.setearHashUnidadListaElementos();
		// Runs after setearHashUnidadListaElementos, the call order under which the expected
		// values below were taken.
		unidad.setearHashUnidadParaSubnivel();
		assertEquals("7fc56270e7a70fa81a5935b72eacbe29", ruc.getHashRegistroDetalle());
		assertNull(ruc.getHashDetalleSubnivel());
		assertEquals("5e96c60acdc77861b4e7f633e1b89daf", codigo.getHashDetalleSubnivel());
		assertEquals("5e96c60acdc77861b4e7f633e1b89daf", valor.getHashDetalleSubnivel());
	}
}
