package ec.gob.sri.anexo.dao.impl;

import ec.gob.sri.anexo.dao.service.IRigCompraFantasmaDAO;
import ec.gob.sri.anexo.modelo.RigCompraFantasma;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.Query;

import org.jboss.ejb3.annotation.LocalBinding;

@Stateless
@LocalBinding(jndiBinding = "RigCompraFantasmaDAO/local")
public class RigCompraFantasmaDAO extends GenericDAO<RigCompraFantasma, Long> implements IRigCompraFantasmaDAO{

    private static final String ESTADO_TODOS = "TODOS";
    private static final String FILTRO_ESTADO_TODOS = "%ACTIVO";

    @Override
    @SuppressWarnings("unchecked")
    public List<RigCompraFantasma> obtenerCompraFantasma(String rucCliente, String rucFantasma, String estado) {
        Query consulta = em.createNamedQuery("RigCompraFantasma.obtenerTodos");
        consulta.setParameter("rucCliente", rucCliente);
        consulta.setParameter("rucFantasma", rucFantasma);
        consulta.setParameter("estado", fncEstado(estado));
        return consulta.getResultList();
    }

    /**
     * Transformamos el estado TODOS para consultar en la base de datos el filtro adecuado.
     *
     * @param estado el estado recibido de la UI
     * @return el estado transformado
     */
    private String fncEstado(String estado) {
        if (estado.equals(ESTADO_TODOS)) {
            return FILTRO_ESTADO_TODOS;
        }
        return estado;
    }
}
