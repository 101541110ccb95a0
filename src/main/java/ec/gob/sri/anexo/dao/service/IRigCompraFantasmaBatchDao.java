/*
 * Local EJB contract for storing suspicious-purchase records in one JDBC batch.
 */
package ec.gob.sri.anexo.dao.service;

import ec.gob.sri.anexo.modelo.RigCompraFantasma;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IRigCompraFantasmaBatchDao {

    void guardarFantasmas(List<RigCompraFantasma> compraFantasmaList);

}
