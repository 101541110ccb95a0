package ec.gob.sri.anexo.persona.service;

import javax.ejb.Local;

@Local
public interface IPersonaService {

	/** Razon social de la persona, o null si no existe. */
	String obtenerRazonSocialPorCodigo(Long codigoPersona);
}
