/*
 * Local EJB contract for querying suspicious purchases by client RUC, phantom RUC and status.
 */
package ec.gob.sri.anexo.dao.service;

import ec.gob.sri.anexo.modelo.RigCompraFantasma;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IRigCompraFantasmaDAO extends IGenericDAO<RigCompraFantasma, Long>{

    List<RigCompraFantasma> obtenerCompraFantasma(String rucCliente, String rucFantasma, String estado);
}
