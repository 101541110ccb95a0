/*
 * Round-trips an annex XML through XmlUnmarshall: it unmarshals into SriInformantesOperativos,
 * marshals back, and reads the result again.
 */
package ec.gob.sri.anexo.persistencia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec.gob.sri.anexo.persistencia.modelo.anexold.SriInformantesOperativos;
import ec.gob.sri.anexo.persistencia.modelo.anexold.SriInformantesOperativosPK;

import org.junit.Test;

/** Annex XML to an object of the module and back. */
public class XmlUnmarshallTest {

	@Test
	public void convierteElXmlEnObjetoYDeVuelta() throws Exception {
		String xml = "<sriInformantesOperativos><fechaInicial>2025-01-01T00:00:00Z</fechaInicial>"
				+ "<sriInformantesOperativosPK><codigoOperativo>RTF</codigoOperativo><informante>1790000000001</informante>"
				+ "</sriInformantesOperativosPK></sriInformantesOperativos>";
		SriInformantesOperativos informante = XmlUnmarshall.unmarshall(xml, SriInformantesOperativos.class);
		assertEquals(new SriInformantesOperativosPK("RTF", "1790000000001"), informante.getSriInformantesOperativosPK());
		// The UTC instant written in fechaInicial, as epoch milliseconds, so the check does not
		// depend on the JVM time zone.
		assertEquals(1735689600000L, informante.getFechaInicial().getTime());

		// Non-ASCII characters are set before marshalling to check that the ISO-8859-1 output
		// keeps them through the second unmarshall.
		informante.getSriInformantesOperativosPK().setInformante("PEÑA Y CÍA");
		String generado = XmlUnmarshall.marshall(informante);
		assertTrue(generado.contains("encoding=\"ISO-8859-1\""));
		assertEquals("PEÑA Y CÍA", XmlUnmarshall.unmarshall(generado, SriInformantesOperativos.class)
				.getSriInformantesOperativosPK().getInformante());
	}
}
