/*
 * Declares one local call that sets an annex phase, given a delete flag, and returns a boolean.
 */
package ec.gob.sri.anexo.persistencia.dao.service;

import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;

import javax.ejb.Local;

@Local
public interface IPersistenciaDaoTransactionMBean {
    public boolean modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase, boolean elimina);

}
