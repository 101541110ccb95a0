package ec.gob.sri.anexo.persistencia.service;

import javax.ejb.Local;

/**
 * Persistencia de un anexo prepersistido; PersistenciaWorkImpl lo busca como
 * clase_impl_persistencia + "/local".
 */
@Local
public interface IPersistenciaAnexo {

	void persistir(Long codigoAnexo, long codigoCabecera, String codigoOperativo);

	void persistirRecarga(Long codigoAnexo, Long codigoAnexoAnterior, long codigoCabecera, long codigoCabeceraAnterior,
			String codigoOperativo);

	String generarTalonResumen(Long codigoAnexo, String codigoOperativo);
}
