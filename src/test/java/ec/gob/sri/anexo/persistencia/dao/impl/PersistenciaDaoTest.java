/*
 * Stores one annex through the persistence DAO bean and reads it back by its generated code, both
 * with the plain lookup and with the lookup that takes an extra "procesarComoOriginal" argument.
 */
package ec.gob.sri.anexo.persistencia.dao.impl;

import static org.junit.Assert.assertEquals;

import ec.gob.sri.anexo.Datos;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;

import org.junit.Test;

import stubs.host.ContenedorRig;

public class PersistenciaDaoTest {

	@Test
	public void registraYConsultaAnexo() throws Exception {
		IPersistenciaDao dao = ContenedorRig.buscar("PersistenciaDaoLocal");
		RigRegistroAnexo anexo = Datos.anexo("IVA", Datos.informante(), 2026, 3, EstadosCargaEnum.NPRO);
		dao.persistir(anexo);
		RigRegistroAnexo leido = dao.consultarPorCodigoAnexo(anexo.getCodigoAnexo());
		assertEquals(anexo.getIdentificacionInformante(), leido.getIdentificacionInformante());
		assertEquals(EstadosCargaEnum.NPRO, leido.getEstadoCarga());
		// The second lookup form must return the same annex's operativo.
		assertEquals("IVA", dao.consultarPorCodigoAnexo(anexo.getCodigoAnexo(), "procesarComoOriginal").getCodigoOperativo());
	}
}
