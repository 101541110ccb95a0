package ec.gob.sri.anexo.persistencia.excepcion;

/**
 * Error verificado de la capa de persistencia.
 */
public class PersistenciaException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenciaException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
