/*
 * Local EJB view for reading operatives: one description by operative code, and two lists of
 * SriOperativos.
 */
package ec.gob.sri.anexo.dao.service;

import ec.gob.sri.anexo.modelo.SriOperativos;

import java.util.List;

import javax.ejb.Local;

@Local
public interface IAnexoDao {

    String consultarDescTipoAnexo(String codigoOperativo);

    List<SriOperativos> consultarTiposAnexo();

    List<SriOperativos> listarTiposAnexos();
}
