/*
 * Looks up a person's business name with one native SQL query through the container-injected
 * EntityManager, and answers null both when no code is given and when no row matches. The
 * stateless bean is bound as PersonaServiceLocal.
 */
package ec.gob.sri.anexo.persona.impl;

import ec.gob.sri.anexo.persona.service.IPersonaService;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.jboss.ejb3.annotation.LocalBinding;

/**
 * Consulta de datos de personas.
 */
@Stateless
@LocalBinding(jndiBinding = "PersonaServiceLocal")
public class PersonaServiceImpl implements IPersonaService {

	/**
	 * Injected by the container; each call uses it for a single read.
	 */
	@PersistenceContext
	EntityManager em;

	@Override
	public String obtenerRazonSocialPorCodigo(Long codigoPersona) {
		// A null code returns at once, so no query runs with a null parameter.
		if (codigoPersona == null) {
			return null;
		}
		List<?> resultado = em.createNativeQuery("SELECT razon_social FROM per_persona WHERE codigo_persona = ?1")
				.setParameter(1, codigoPersona).getResultList();
		// Only the first row is used if several share the code; with no rows the result is null
		// rather than an exception.
		return resultado.isEmpty() ? null : (String) resultado.get(0);
	}
}
