/*
 * Unchecked wrapper for persistence failures. It lets service methods pass on a cause without
 * declaring it, as PersistenciaServiceImpl does.
 */
package ec.gob.sri.anexo.persistencia.excepcion;

/**
 * Error no verificado de la capa de persistencia.
 */
public class PersistenciaRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PersistenciaRuntimeException(Throwable causa) {
		super(causa);
	}

	public PersistenciaRuntimeException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}

	public PersistenciaRuntimeException(String mensaje) {
		super(mensaje);
	}
}
