package ec.gob.sri.anexo.prepersistencia.modelo;

/**
 * Contiene el numero del registro padre de una agrupacion.
 */
public class PadreWrapper {

	private long padre;

	public long getPadre() {
		return padre;
	}

	public void setPadre(long padre) {
		this.padre = padre;
	}
}
