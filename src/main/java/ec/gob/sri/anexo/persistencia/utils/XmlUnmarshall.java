package ec.gob.sri.anexo.persistencia.utils;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Clase que convierte el XML del anexo en el objeto de la clase respectiva para
 * guardar en la base de datos.
 * 
 */
public class XmlUnmarshall {

	/**
	 * Written into the XML declaration that marshall produces. The returned String itself carries
	 * no bytes, so the declared encoding only matters once a caller encodes the text.
	 */
	public final static String encoding = "ISO-8859-1";

	/**
	 * Convierte el XML del anexo en un objeto de la clase indicada.
	 * 
	 * @param xml
	 *            El objeto xml del anexo.
	 * @param cls
	 *            Clase a la que se desea convertir el XML
	 */
	public static <T> T unmarshall(String xml, Class<T> cls) throws Exception {

		try {
			// A new JAXBContext is built for the requested class on every call.
			JAXBContext CONTEXT = JAXBContext.newInstance(cls);

			Unmarshaller u = CONTEXT.createUnmarshaller();
			XMLInputFactory xif = XMLInputFactory.newInstance();
			// No se resuelven entidades externas del XML recibido
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader reader = xif.createXMLStreamReader(new StringReader(xml));
			// Binding with an explicit declared type lets the root be read into cls even when cls
			// has no root-element annotation.
			JAXBElement element = u.unmarshal(reader, cls);

			return (T) element.getValue();

		} catch (JAXBException | XMLStreamException e) {
			// Only binding and stream errors are wrapped here. A null xml fails at the StringReader with
			// an unwrapped NullPointerException.
			throw new Exception("Error construyendo el objeto.", e);
		}
	}

	public static String marshall(Object obj) throws Exception {

		try {
			JAXBContext CONTEXT = JAXBContext.newInstance(obj.getClass());
			Marshaller m = CONTEXT.createMarshaller();
			m.setProperty(Marshaller.JAXB_ENCODING, encoding);
			StringWriter sw = new StringWriter();
			m.marshal(obj, sw);
			return sw.toString();
		} catch (JAXBException e) {
			throw new Exception("Error convirtiendo objeto a XML el objeto.", e);
		}
	}

}
