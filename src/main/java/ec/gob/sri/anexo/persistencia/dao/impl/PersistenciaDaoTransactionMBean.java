/*
 * Changes the phase of a registered annex and, when asked, deletes its RigAnexoServidor "tomado"
 * rows. Both statements run inside one UserTransaction, so either both commit or neither does.
 */
package ec.gob.sri.anexo.persistencia.dao.impl;

import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDao;
import ec.gob.sri.anexo.persistencia.dao.service.IPersistenciaDaoTransactionMBean;
import ec.gob.sri.anexo.persistencia.enumeracion.FasesAnexoEnum;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

/**
 * This bean uses bean-managed transactions, so the method begins and commits through the
 * UserTransaction, and rolls it back when the call fails. The container does not open one
 * around the call.
 */
@Stateless
@LocalBinding(jndiBinding = "PersistenciaDaoTransactionMBeanLocal")
@TransactionManagement(TransactionManagementType.BEAN)
public class PersistenciaDaoTransactionMBean implements IPersistenciaDaoTransactionMBean {
	
	private static final Logger log = Logger.getLogger(PersistenciaDaoTransactionMBean.class);
	@Resource
	private UserTransaction userTransaction;
	
	@PersistenceContext
	EntityManager em;
	
	@EJB
	IPersistenciaDao pDao;
	
	@Override
	public boolean modificarFaseAnexo(Long codigoAnexo, FasesAnexoEnum fase, boolean elimina){
		boolean respuesta =false;
		try {
			// begin must come before the queries run: the injected EntityManager joins the open
			// transaction, and executeUpdate fails when no transaction is active.
			userTransaction.begin();
			Query query = em.createNamedQuery("RigRegistroAnexo.modificarFaseAnexo");
			query.setParameter("faseAnexo", fase);
			query.setParameter("codigoAnexo", codigoAnexo);
			query.executeUpdate();
			em.flush();
			
			if(elimina ){
				//elimino el tomado
				Query queryEliminar = em.createNamedQuery("RigAnexoServidor.eliminarTomado");
				queryEliminar.setParameter("codigoAnexo", codigoAnexo);
				queryEliminar.executeUpdate();
			}
			
			userTransaction.commit();
			respuesta =true;
			
		} catch (Exception e) {
			log.error("[modificarFaseAnexo] Error en el cambio de fase y eliminacion de tomado "+e.getMessage());
			// The rollback has its own try, so a rollback failure is only logged and the original
			// exception still becomes the cause of the exception thrown.
			try {
				userTransaction.rollback();
			} catch (Exception e1) {
				log.error("[modificarFaseAnexo] Error al revertir la transaccion "+e1.getMessage());
			}
			throw new PersistenciaRuntimeException("[modificarFaseAnexo] Error en el cambio de fase y eliminacion de tomado", e);
		}
		
		return respuesta;
	}

}
