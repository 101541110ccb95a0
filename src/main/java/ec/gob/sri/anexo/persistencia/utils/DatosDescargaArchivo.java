package ec.gob.sri.anexo.persistencia.utils;

import java.io.InputStream;

/**
 * Archivo para descargar con el operativo y el codigo del anexo al que pertenece.
 */
public class DatosDescargaArchivo {

	private final InputStream archivo;
	private final String codigoOperativo;
	private final String codigoAnexo;

	public DatosDescargaArchivo(InputStream archivo, String codigoOperativo, String codigoAnexo) {
		this.archivo = archivo;
		this.codigoOperativo = codigoOperativo;
		this.codigoAnexo = codigoAnexo;
	}

	public InputStream getArchivo() {
		return archivo;
	}

	public String getCodigoOperativo() {
		return codigoOperativo;
	}

	public String getCodigoAnexo() {
		return codigoAnexo;
	}
}
