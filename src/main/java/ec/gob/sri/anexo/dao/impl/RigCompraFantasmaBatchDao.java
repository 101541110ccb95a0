/*
 * Inserts suspicious-purchase records in bulk with plain JDBC on the RigDS data source rather than
 * the EntityManager. guardarFantasmas first passes the list to fncDuplicado, which opens its own
 * connection and keeps only records whose client RUC, phantom RUC and year are not yet in
 * RIG_COMPRA_FANTASMA. It then opens a second connection and sends the remaining records as one
 * batch of inserts. Both methods close their JDBC objects in finally blocks and turn any
 * SQLException into PersistenciaRuntimeException.
 */
package ec.gob.sri.anexo.dao.impl;

import ec.gob.sri.anexo.dao.service.IRigCompraFantasmaBatchDao;
import ec.gob.sri.anexo.modelo.RigCompraFantasma;
import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

@Stateless
@LocalBinding(jndiBinding = "RigCompraFantasmaBatchDao/local")
public class RigCompraFantasmaBatchDao implements IRigCompraFantasmaBatchDao{

    private static final Logger log =  Logger.getLogger(RigCompraFantasmaBatchDao.class);
    @Resource(mappedName="java:/RigDS")
    private DataSource dataSource;

    @Override
    public void guardarFantasmas(List<RigCompraFantasma> compraFantasmaList) {
        PreparedStatement preparedStament = null;
        Connection connection = null;
        List<RigCompraFantasma> compraFantasmaNoDuplicados;

        // Filtering runs before any insert, so each record is compared only with rows already in
        // the table, not with other records in the same call.
        compraFantasmaNoDuplicados = fncDuplicado(compraFantasmaList);
        
        try {
            // The primary key comes from the RIG_SEQ_COMPRA_FANTASMA sequence, so only eight
            // values are bound, in the column order listed after the key.
            String sqlInsert = "INSERT INTO RIG_COMPRA_FANTASMA "
                    + "(CODIGO_COMPRA_FANTASMA, RUC_CLIENTE, RAZON_SOCIAL_CLIENTE, "
                    + "RUC_FANTASMA, RAZON_SOCIAL_FANTASMA, ESTADO, ANIO, "
                    + "MONTO_COMPRA, FASE) Values (RIG_SEQ_COMPRA_FANTASMA.NEXTVAL, "
                    + "?, ?, ?,?, ?,?, ?, ?)";
            
                connection = dataSource.getConnection();
                preparedStament = connection.prepareStatement(sqlInsert);

                for (RigCompraFantasma compraFantasma : compraFantasmaNoDuplicados) {
                    preparedStament.setString(1, compraFantasma.getRucCliente());
                    preparedStament.setString(2, compraFantasma.getRazonSocialCliente());
                    preparedStament.setString(3, compraFantasma.getRucFantasma());
                    preparedStament.setString(4, compraFantasma.getRazonSocialFantasma());
                    preparedStament.setString(5, compraFantasma.getEstado());
                    // Year and phase are read as int and bound as long; a null Integer here throws
                    // NullPointerException, which the SQLException handler does not catch.
                    preparedStament.setLong(6, compraFantasma.getAnio().intValue());
                    preparedStament.setBigDecimal(7, compraFantasma.getMontoCompra());
                    preparedStament.setLong(8, compraFantasma.getFase().intValue());
                    preparedStament.addBatch();
                }

                // All queued rows go to the database in one batch, and the per-row update counts
                // it returns are not checked. An empty filtered list queues nothing.
                preparedStament.executeBatch();
            
        } catch (SQLException e) {
            // SQL errors are logged and rethrown, so the caller's transaction rolls back.
            log.error("Error al guardar registro:, Mensaje::" + e.getMessage());
            throw new PersistenciaRuntimeException("Error al guardar registro", e);
        } finally {
            // The statement closes before its connection, and a failed close is only logged so the
            // next close still runs.
            if (preparedStament != null) { try { preparedStament.close(); } catch (SQLException e) { log.warn("Error al cerrar PreparedStatement", e); } }
            if (connection != null) { try { connection.close(); } catch (SQLException e) { log.warn("Error al cerrar Connection", e); } }
        }

    }

    /**
     * Returns the subset of the input not yet stored. Repeats within the input list itself are all
     * kept, since each count only sees rows already in the table. A SQLException is logged and
     * rethrown, so no partial list is inserted.
     */
    private List<RigCompraFantasma> fncDuplicado(List<RigCompraFantasma> compraFantasmaList) {
        PreparedStatement preparedStament = null;
        Connection connection = null;
        ResultSet resultSet = null;
        // A count of zero means no stored row has the same client RUC, phantom RUC and year.
        long CERO = 0;
        List<RigCompraFantasma> auxList = new ArrayList<RigCompraFantasma>();
        
        
        try {
            connection = dataSource.getConnection();
            String sqlSelect = "SELECT count(1) FROM RIG_COMPRA_FANTASMA "
                                + "WHERE RUC_CLIENTE=? and RUC_FANTASMA=? and ANIO=?";
            preparedStament = connection.prepareStatement(sqlSelect);
            
            for (RigCompraFantasma compraFantasma : compraFantasmaList) {
                    preparedStament.setString(1, compraFantasma.getRucCliente());
                    preparedStament.setString(2, compraFantasma.getRucFantasma());
                    preparedStament.setLong(3, compraFantasma.getAnio().intValue());
                    // COUNT always yields exactly one row, so the loop below adds the record at
                    // most once; for three inputs of which one is already stored, two are
                    // returned.
                    preparedStament.execute();
                    resultSet = preparedStament.getResultSet();
                    while (resultSet.next()){
                        if (resultSet.getLong(1)==CERO){
                            auxList.add(compraFantasma);
                        }
                    }
                }
        } catch (SQLException e) {
            log.error("Error al consultar registro:, Mensaje::" + e.getMessage());
            throw new PersistenciaRuntimeException("Error al consultar registro", e);
        } finally {
            if (resultSet != null) { try { resultSet.close(); } catch (SQLException e) { log.warn("Error al cerrar ResultSet", e); } }
            if (preparedStament != null) { try { preparedStament.close(); } catch (SQLException e) { log.warn("Error al cerrar PreparedStatement", e); } }
            if (connection != null) { try { connection.close(); } catch (SQLException e) { log.warn("Error al cerrar Connection", e); } }
        }
        // The returned list is new and keeps input order; the caller's list is not changed.
        return auxList;
    }

}
