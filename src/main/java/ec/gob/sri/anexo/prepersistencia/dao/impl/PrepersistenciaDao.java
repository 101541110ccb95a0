/*
 * Stores and compares temporary annex loads: a header row is saved through the injected
 * EntityManager, its detail rows are batch-inserted through raw JDBC on the injected DataSource,
 * and later calls read them back. The reload queries compare the details of a new header with
 * those of a previous header to find modified and deleted records. Most detail queries only look
 * at rows whose dia_mes equals the day of month of their header's FECHA_INICIO_PERSISTE. Headers
 * are marked with SI in marcaEliminacion, and header lookups only return rows still marked NO.
 */
package ec.gob.sri.anexo.prepersistencia.dao.impl;

import ec.gob.sri.anexo.persistencia.excepcion.PersistenciaRuntimeException;
import ec.gob.sri.anexo.persistencia.modelo.at.CabeceraTemporal;
import ec.gob.sri.anexo.prepersistencia.dao.service.IPrepersistenciaDao;
import ec.gob.sri.anexo.prepersistencia.modelo.AnexoDatosRecargados;
import ec.gob.sri.anexo.prepersistencia.modelo.RegistrosNivel;
import ec.gob.sri.anexo.prepersistencia.modelo.RigAnexoClaves;
import ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoCabecera;
import ec.gob.sri.anexo.prepersistencia.modelo.RigTmpArchivoDetalle;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

@Stateless
@LocalBinding(jndiBinding = "PrepersistenciaDaoLocal")
public class PrepersistenciaDao implements IPrepersistenciaDao {

    /**
     * Log4j logger shared by every method; row counts and batch progress go to trace and info,
     * failures to error.
     */
    private static final Logger LOG = Logger.getLogger(PrepersistenciaDao.class);
    /**
     * Container-injected persistence context used for the named, JPQL and native queries and for
     * persisting headers.
     */
    @PersistenceContext
    private EntityManager manager;
    /**
     * JDBC pool used directly by the batch insert of details and by the total-records update,
     * outside the EntityManager.
     */
    @Resource(mappedName = "java:/RigDS")
    private DataSource dataSource;
    /**
     * Warning key passed to SuppressWarnings on methods that cast raw getResultList results to
     * typed lists.
     */
    private static final String UNCHECKED = "unchecked";
    /**
     * Parameter names shared by several queries; each query text must declare :codigoCabecera and
     * :rutaValorDetalle with exactly these names.
     */
    private static final String CODIGO_CABECERA = "codigoCabecera";
    private static final String RUTA_VALOR_DETALLE = "rutaValorDetalle";

    /**
     * Inserts every detail in a single JDBC batch that runs once after the loop, with ids taken
     * from RIG_SEQ_TMP_ARCHIVO_DETALLE. It returns true or throws PersistenciaRuntimeException,
     * wrapping SQLException and any other Throwable alike. An empty list sends an empty batch.
     */
    @Override
    public boolean persistirListaDetalles(List<RigTmpArchivoDetalle> listaRigTmpArchivoDetalle) {
        PreparedStatement preparedStament = null;
        Connection connection = null;
        // The eleven placeholders map as follows: 1 header code, 2 annex sequence, 3 attribute, 4
        // to 10 bound by ponerValores, and 11 dia_mes.
        String insertStr = "INSERT INTO RIG_TMP_ARCHIVO_DETALLE ( "
                + "CODIGO_TMP_ARCHIVO_DETALLE,"
                + "CODIGO_TMP_ARCHIVO_CABECERA,"
                + "SECUENCIAL_ANEXO,"
                + "ATRIBUTO_DETALLE,"
                + "VALOR_DETALLE,"
                + "PADRE,"
                + "RUTA_VALOR_DETALLE,"
                + "NUMERO_REGISTRO_NIVEL,"
                + "HASH_REGISTRO_DETALLE,"
                + "HASH_DETALLE_SUBNIVEL,"
                + "HASH_PADRE_DETALLE_SUBNIVEL,"
                + "DIA_MES) VALUES("
                + "RIG_SEQ_TMP_ARCHIVO_DETALLE.nextval,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?,"
                + "?)";
        try {

            connection = dataSource.getConnection();
            preparedStament = connection.prepareStatement(insertStr);
            LOG.trace("Tamanio lista detalles:" + listaRigTmpArchivoDetalle.size());
            // Sequence numbers of elements whose route reaches a sub-level. Once a sequence is
            // here, later elements with the same sequence are not inserted.
            List<Long> listaTemp = new ArrayList<Long>();

            for (RigTmpArchivoDetalle elemento : listaRigTmpArchivoDetalle) {
                // Example: sequence 5 with route "x/y" is inserted and then recorded, so a second
                // element with sequence 5 is skipped. Sequence 6 with route "x" splits into one
                // part, is never recorded, and every element with sequence 6 is inserted.
                if (!listaTemp.contains(elemento.getSecuencialAnexo())) {
                    // The header must already have its code, for example from persistirCabecera,
                    // because each detail reads it from its header object.
                    preparedStament.setLong(1, elemento.getArchivoCabecera().getCodigoTmpArchivoCabecera());
                    preparedStament.setLong(2, elemento.getSecuencialAnexo());
                    preparedStament.setString(3, elemento.getAtributoDetalle());
                    preparedStament.setString(11, elemento.getDiaMes());
                    preparedStament = ponerValores(elemento, preparedStament);
                    preparedStament.addBatch();
                }
                // Recording happens after the insert check, so the first element of a sub-level
                // sequence is still written. Null routes and routes with fewer than two
                // slash-separated parts never block later elements.
                if ( (elemento.getRutaValorDetalle() == null) || (!(elemento.getRutaValorDetalle().split("/").length >= 2))
                        || listaTemp.contains(elemento.getSecuencialAnexo())) {
                    // sin ruta de subnivel o secuencial ya registrado
                } else {
                    listaTemp.add(elemento.getSecuencialAnexo());
                }

            }
            listaTemp.clear();
            preparedStament.executeBatch();
            LOG.trace("...........Lote guardado con exito................");
        } catch (SQLException e) {
            LOG.error(e);
            throw new PersistenciaRuntimeException("Excepcion al prepersistir anexo por lotes::", e);
        } catch (Throwable t) {
            LOG.error(t);
            throw new PersistenciaRuntimeException("HORROR al prepersistir anexo por lotes::", t);
        } finally {
            // Runs whether the batch succeeded or not, so the pooled connection is released even
            // when the exception is rethrown.
            cerrarSesion(preparedStament, connection, null);
        }
        return true;
    }

    /**
     * Sets TOTAL_REGISTROS of one RIG_REGISTRO_ANEXO row through JDBC. An unmatched code updates
     * zero rows without notice, and an SQLException is logged but not passed to the caller.
     */
    @Override
    public void guardarNumeroRegistros(Long codigoAnexo, int totalRegistros) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("=====guardando numero de registros del anexo:" + codigoAnexo + "=====");
        }

        PreparedStatement preparedStament = null;
        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            preparedStament = connection.prepareStatement("UPDATE RIG_REGISTRO_ANEXO SET "
                    + "TOTAL_REGISTROS =? where CODIGO_REGISTRO_ANEXO =?");
            preparedStament.setInt(1, totalRegistros);
            preparedStament.setLong(2, codigoAnexo);

            preparedStament.executeUpdate();

        } catch (SQLException e) {
            LOG.error(e);
        } finally {
            // Each resource is closed in its own try, so a failure closing one still lets the
            // other be closed.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    LOG.error("Error eal cerrar objeto connection::", e);
                }
            }
            if (preparedStament != null) {
                try {
                    preparedStament.close();
                } catch (SQLException e) {
                    LOG.error("Error al cerrar objeto preparedStament :: ", e);
                }
            }
        }
    }

    /**
     * Binds the optional columns 4 to 10 for one detail row. Null fields get a typed SQL NULL
     * (VARCHAR or NUMERIC), and the value is trimmed before binding. It returns the same statement
     * it was given.
     */
    private PreparedStatement ponerValores(final RigTmpArchivoDetalle elemento, final PreparedStatement preparedStament)
            throws SQLException {
        if (elemento.getValorDetalle() == null) {
            preparedStament.setNull(4, Types.VARCHAR);
        } else {
            preparedStament.setString(4, elemento.getValorDetalle().trim());
        }
        if (elemento.getPadre() == null) {
            preparedStament.setNull(5, Types.NUMERIC);
        } else {
            preparedStament.setLong(5, elemento.getPadre());
        }
        if (elemento.getRutaValorDetalle() == null) {
            preparedStament.setNull(6, Types.VARCHAR);
        } else {
            preparedStament.setString(6, elemento.getRutaValorDetalle());
        }
        if (elemento.getNumeroRegistroNivel() == null) {
            preparedStament.setNull(7, Types.NUMERIC);
        } else {
            preparedStament.setLong(7, elemento.getNumeroRegistroNivel());
        }
        if (elemento.getHashRegistroDetalle() == null) {
            preparedStament.setNull(8, Types.VARCHAR);
        } else {
            preparedStament.setString(8, elemento.getHashRegistroDetalle());
        }
        if (elemento.getHashDetalleSubnivel() == null) {
            preparedStament.setNull(9, Types.VARCHAR);
        } else {
            preparedStament.setString(9, elemento.getHashDetalleSubnivel());
        }
        if (elemento.getHashPadreDetalleSubnivel() == null) {
            preparedStament.setNull(10, Types.VARCHAR);
        } else {
            preparedStament.setString(10, elemento.getHashPadreDetalleSubnivel());
        }
        return preparedStament;
    }

    /**
     * Persists the header, and the flush makes the INSERT run now, so database errors surface in
     * this call and not at commit.
     */
    @Override
    public boolean persistirCabecera(final RigTmpArchivoCabecera cabecera) {
        manager.persist(cabecera);
        manager.flush();
        return true;
    }

    /**
     * Returns the single header marked NO for the annex, or null when there is none. When several
     * match, it falls back to obtenerUnaCabecera instead of failing.
     */
    @Override
    public RigTmpArchivoCabecera obtenerCabeceraPorAnexo(final Long codigoAnexo) {
        RigTmpArchivoCabecera resultado = null;
        Query query = manager.createNamedQuery("obtenerPorAnexo");
        query.setParameter("codigoAnexo", codigoAnexo).setParameter("marcaEliminacion", "NO");
        try {
            resultado = (RigTmpArchivoCabecera) query.getSingleResult();
        } catch (NoResultException e) {
            LOG.info("No encontro resultado en Prepersistencia para:" + codigoAnexo);
        } catch (NonUniqueResultException e) {
            LOG.info("Mas de un resultado obtenido en Prepersistencia para anexo:" + codigoAnexo);

            return obtenerUnaCabecera(codigoAnexo);
        }
        return resultado;
    }

    /**
     * Reruns the same named query capped at one row, so getSingleResult yields the first match in
     * the query's order. It returns null if that also fails.
     */
    private RigTmpArchivoCabecera obtenerUnaCabecera(final Long codigoAnexo) {
        RigTmpArchivoCabecera resultado = null;
        Query query = manager.createNamedQuery("obtenerPorAnexo");
        query.setParameter("codigoAnexo", codigoAnexo).
                setParameter("marcaEliminacion", "NO").setMaxResults(1);
        try {
            resultado = (RigTmpArchivoCabecera) query.getSingleResult();
        } catch (NoResultException e) {
            LOG.error("No encontro otra vez resultado en Prepersistencia para:" + codigoAnexo);
        } catch (NonUniqueResultException e) {
            LOG.error("Mas de un resultado obtenido en Prepersistencia otra vez para:" + codigoAnexo);
        }
        return resultado;
    }

    /**
     * Key rows for an operative code come straight from the named query. The empty list created
     * first is always replaced by the query result.
     */
    @SuppressWarnings(UNCHECKED)
    @Override
    public List<RigAnexoClaves> obtenerClavesAnexoPorCodigoOperativo(String codigoOperativo) {
        List<RigAnexoClaves> resultados = new ArrayList<RigAnexoClaves>();
        Query query = manager.createNamedQuery("obtenerPorCodigoOperativo");
        query.setParameter("codigoOperativo", codigoOperativo);
        resultados = query.getResultList();
        return resultados;
    }

    /**
     * Details of one header whose route is bound wrapped in % on both sides, limited to the
     * record-number range passed as numeroDesde and numeroHasta.
     */
    @SuppressWarnings(UNCHECKED)
    @Override
    public List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativo(
            long codigoCabecera, String ruta, long desdeRegistro, long hastaNumeroRegistro) {
        Query query = manager.createNamedQuery("RigTmpArchivoDetalle.consultarPorRutaCodOperativo");
        query.setParameter(CODIGO_CABECERA, codigoCabecera);
        query.setParameter(RUTA_VALOR_DETALLE, "%" + ruta + "%");
        query.setParameter("numeroDesde", desdeRegistro);
        query.setParameter("numeroHasta", hastaNumeroRegistro);
        return query.getResultList();
    }

    /**
     * Same route matching as above, but for one exact record number within the level.
     */
    @SuppressWarnings(UNCHECKED)
    @Override
    public List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativoNivel(
            long codigoCabecera, String ruta, long numeroRegistroNivel) {
        Query query = manager.createNamedQuery("RigTmpArchivoDetalle.consultarPorRutaCodOperativoNivel");
        query.setParameter(CODIGO_CABECERA, codigoCabecera);
        query.setParameter(RUTA_VALOR_DETALLE, "%" + ruta + "%");
        query.setParameter("numeroRegistroNivel", numeroRegistroNivel);
        return query.getResultList();
    }

    /**
     * Uses the same named query as obtenerDetallesPorCabeceraRutaCodOperativo, but the caller
     * chooses the wildcards. The four mutually exclusive null checks bind the route exactly once.
     * Example: wildCardInicio "%", wildCardFin null and ruta "a/b" give "%a/b"; with both null the
     * route is bound as given.
     */
    @SuppressWarnings(UNCHECKED)
    @Override
    public List<RigTmpArchivoDetalle> obtenerDetallesPorCabeceraRutaCodOperativoWildCards(
            long codigoCabecera, String ruta, long desdeRegistro, long hastaNumeroRegistro,
            String wildCardInicio, String wildCardFin) {
        Query query = manager.createNamedQuery("RigTmpArchivoDetalle.consultarPorRutaCodOperativo");
        query.setParameter(CODIGO_CABECERA, codigoCabecera);
        if (wildCardInicio != null && wildCardFin == null) {
            query.setParameter(RUTA_VALOR_DETALLE, wildCardInicio + ruta);
        }
        if (wildCardInicio == null && wildCardFin != null) {
            query.setParameter(RUTA_VALOR_DETALLE, ruta + wildCardFin);
        }
        if (wildCardInicio != null && wildCardFin != null) {
            query.setParameter(RUTA_VALOR_DETALLE, wildCardInicio + ruta + wildCardFin);
        }
        if (wildCardInicio == null && wildCardFin == null) {
            query.setParameter(RUTA_VALOR_DETALLE, ruta);
        }
        query.setParameter("numeroDesde", desdeRegistro);
        query.setParameter("numeroHasta", hastaNumeroRegistro);
        return query.getResultList();
    }

    /**
     * Convenience overload that excludes no internal routes.
     */
    @Override
    public List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorNivel(
            long codigoCabeceraAnterior, long codigoCabeceraRecarga, String rutaAtributoNombre,
            long desde, long hasta) {
        return consultarDatosModificadosEnRecargaPorNivel(codigoCabeceraAnterior,
                codigoCabeceraRecarga, rutaAtributoNombre, null, desde, hasta);
    }

    /**
     * Lists records of the reload header whose attribute, value and record hash together have no
     * match among rows of the previous header. Both sides are restricted to each header's day
     * partition, a non-null record hash, the route pattern and the inclusive record-number range.
     * A null valor_detalle never compares equal in SQL, so such rows are always reported.
     */
    @Override
    public List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorNivel(
            long codigoCabeceraAnterior,
            long codigoCabeceraRecarga,
            String rutaAtributoNombre,
            String[] rutasInternasExcluidas,
            long desde,
            long hasta) {
        StringBuilder consulta = new StringBuilder();
        // Scalar column: yields t's attribute only when no previous row shares t's record hash,
        // and null when the whole record already existed and only some attribute changed. rownum =
        // 1 keeps the subquery to one row.
        consulta.append("SELECT (SELECT t.atributo_detalle ");
        consulta.append("FROM rig_tmp_archivo_detalle p WHERE NOT EXISTS (SELECT 'X' FROM rig_tmp_archivo_detalle q WHERE q.codigo_tmp_archivo_cabecera = ?1");
        consulta.append(" and q.dia_mes = (select to_char(FECHA_INICIO_PERSISTE,'dd') from rig_tmp_archivo_cabecera where codigo_tmp_archivo_cabecera = ?2)");
        consulta.append(" AND q.hash_registro_detalle = t.hash_registro_detalle) AND rownum = 1) AS atributo_modificado, ");
        consulta.append("t.atributo_detalle, t.valor_detalle, t.hash_registro_detalle, t.numero_registro_nivel, t.hash_detalle_subnivel, t.ruta_valor_detalle ");
        consulta.append("FROM rig_tmp_archivo_detalle t WHERE NOT EXISTS (SELECT 'X' FROM rig_tmp_archivo_detalle s ");
        consulta.append("WHERE s.codigo_tmp_archivo_cabecera = ?3 AND s.atributo_detalle = t.atributo_detalle");
        consulta.append(" and s.dia_mes = (select to_char(FECHA_INICIO_PERSISTE,'dd') from rig_tmp_archivo_cabecera where codigo_tmp_archivo_cabecera = ?4) ");
        consulta.append("AND s.valor_detalle = t.valor_detalle AND s.hash_registro_detalle = t.hash_registro_detalle) and t.codigo_tmp_archivo_cabecera = ?5 ");
        consulta.append("AND t.hash_registro_detalle IS NOT NULL AND t.ruta_valor_detalle LIKE ?6   ");
        consulta.append(" and t.dia_mes = (select to_char(FECHA_INICIO_PERSISTE,'dd') from rig_tmp_archivo_cabecera where codigo_tmp_archivo_cabecera = ?7)");
        consulta.append(" AND t.numero_registro_nivel BETWEEN ?8 AND ?9");
        // Excluded routes are inlined as literals with single quotes doubled. Example: {"a'b","c"}
        // gives NOT IN ('a''b','c'). A null entry becomes the text 'null' through String.valueOf.
        if (rutasInternasExcluidas != null && rutasInternasExcluidas.length > 0) {
            consulta.append(" AND t.ruta_valor_detalle NOT IN (");
            String rutaExcluida;
            int limite = rutasInternasExcluidas.length - 1;
            for (int i = 0; i < rutasInternasExcluidas.length; i++) {
                rutaExcluida = rutasInternasExcluidas[i];
                consulta.append("'").append(String.valueOf(rutaExcluida).replace("'", "''")).append("'");
                if (i < limite) {
                    consulta.append(",");
                }
            }
            consulta.append(")");
        }

        Query query = manager.createNativeQuery(consulta.toString());
        // ?1 to ?4 point at the previous header and ?5 and ?7 at the reload. ?6 is the route
        // pattern and ?8 and ?9 are the inclusive range.
        query.setParameter(1, codigoCabeceraAnterior).setParameter(2, codigoCabeceraAnterior)
                .setParameter(3, codigoCabeceraAnterior).setParameter(4, codigoCabeceraAnterior)
                .setParameter(5, codigoCabeceraRecarga).setParameter(7, codigoCabeceraRecarga)
                .setParameter(8, desde).setParameter(9, hasta);
        // A pattern that already contains % is used as given; otherwise it is wrapped. Example:
        // "detalle" becomes "%detalle%".
        if (rutaAtributoNombre.contains("%")) {
            query.setParameter(6, rutaAtributoNombre);
        } else {
            query.setParameter(6, "%" + rutaAtributoNombre + "%");
        }

        List<Object[]> lista = query.getResultList();

        List<AnexoDatosRecargados> respuesta = new ArrayList<>();
        String atributoModificado;
        String hashSubnivel;
        String valorDetalle;
        // Column order: 0 modified attribute, 1 attribute, 2 value, 3 record hash, 4 record
        // number, 5 sub-level hash, 6 route. Optional columns set to null or to the text "null"
        // become Java null.
        for (Object[] result : lista) {
            atributoModificado = null;
            hashSubnivel = null;
            valorDetalle = null;
            if (result[0] != null && !"null".equalsIgnoreCase(result[0].toString())) {
                atributoModificado = result[0].toString().trim();
            }
            if (result[5] != null && !"null".equalsIgnoreCase(result[5].toString())) {
                hashSubnivel = result[5].toString();
            }
            if (result[2] != null && !"null".equalsIgnoreCase(result[2].toString())) {
                valorDetalle = result[2].toString();
            }
            // Columns 3 and 6 are read without null checks; the IS NOT NULL and LIKE filters keep
            // them non-null. The record number arrives as a BigDecimal from the native NUMBER
            // column.
            respuesta.add(new AnexoDatosRecargados(atributoModificado, result[1].toString(),
                    valorDetalle, result[3].toString(), ((BigDecimal) result[4]).longValue(), hashSubnivel,
                    result[6].toString()));

        }
        LOG.info("Numero de Registros Modificados Encontrados en Recarga para:" + rutaAtributoNombre + " -->" + respuesta.size());
        return respuesta;
    }

    /**
     * Sub-level version of the comparison: rows match on attribute, value and sub-level hash
     * instead of the record hash, and there is no LIKE route filter. A null hash_detalle_subnivel
     * never compares equal, so such rows are always reported.
     */
    @Override
    public List<AnexoDatosRecargados> consultarDatosModificadosEnRecargaPorSubNivel(
            long codigoCabeceraAnterior, long codigoCabeceraRecarga, String[] rutasInternas, long desde, long hasta) {
        StringBuilder consulta = new StringBuilder();
        consulta.append("SELECT (SELECT t.atributo_detalle ");
        consulta.append("FROM rig_tmp_archivo_detalle p WHERE NOT EXISTS (SELECT 'X' FROM rig_tmp_archivo_detalle q WHERE q.codigo_tmp_archivo_cabecera = ?1");
        consulta.append(" and q.dia_mes = (select to_char(FECHA_INICIO_PERSISTE,'dd') from rig_tmp_archivo_cabecera where codigo_tmp_archivo_cabecera = ?2)");
        // Non-null only when no row of the previous header on its day shares t's sub-level hash.
        consulta.append(" AND q.hash_detalle_subnivel = t.hash_detalle_subnivel) AND rownum = 1) AS atributo_modificado, ");
        consulta.append("t.atributo_detalle, t.valor_detalle, ");
        consulta.append("t.hash_registro_detalle, t.numero_registro_nivel, t.hash_detalle_subnivel, t.hash_padre_detalle_subnivel, t.ruta_valor_detalle");
        consulta.append(" FROM rig_tmp_archivo_detalle t WHERE NOT EXISTS (SELECT 'X' FROM rig_tmp_archivo_detalle s ");
        consulta.append("WHERE s.codigo_tmp_archivo_cabecera = ?3 AND s.atributo_detalle = t.atributo_detalle");
        consulta.append(" and s.dia_mes = (select to_char(FECHA_INICIO_PERSISTE,'dd') from rig_tmp_archivo_cabecera where codigo_tmp_archivo_cabecera = ?4)");
        consulta.append(" AND s.valor_detalle = t.valor_detalle AND s.hash_detalle_subnivel = t.hash_detalle_subnivel) and t.codigo_tmp_archivo_cabecera = ?5");
        consulta.append(" and t.dia_mes = (select to_char(FECHA_INICIO_PERSISTE,'dd') from rig_tmp_archivo_cabecera where codigo_tmp_archivo_cabecera = ?6)");
        consulta.append(" AND t.hash_registro_detalle IS NOT NULL AND t.numero_registro_nivel BETWEEN ?7 AND ?8");
        // The route restriction applies only when routes are given. With a null or empty array,
        // every route of the reload header in range is compared. Literals are quoted the same way
        // as the exclusion list above.
        if (rutasInternas != null && rutasInternas.length > 0) {
            consulta.append(" AND t.ruta_valor_detalle IN (");
            String ruta;
            int limite = rutasInternas.length - 1;
            for (int i = 0; i < rutasInternas.length; i++) {
                ruta = rutasInternas[i];
                consulta.append("'").append(String.valueOf(ruta).replace("'", "''")).append("'");
                if (i < limite) {
                    consulta.append(",");
                }
            }
            consulta.append(")");
        }

        Query query = manager.createNativeQuery(consulta.toString());
        // ?1 to ?4 point at the previous header, ?5 and ?6 at the reload, and ?7 and ?8 at the
        // inclusive record-number range.
        query.setParameter(1, codigoCabeceraAnterior).setParameter(2, codigoCabeceraAnterior)
                .setParameter(3, codigoCabeceraAnterior).setParameter(4, codigoCabeceraAnterior)
                .setParameter(5, codigoCabeceraRecarga).setParameter(6, codigoCabeceraRecarga)
                .setParameter(7, desde).setParameter(8, hasta);

        List<Object[]> lista = query.getResultList();

        List<AnexoDatosRecargados> respuesta = new ArrayList<>();
        String atributoModificado;
        String hashSubnivel;
        String hashPadreSubnivel;
        String valorDetalle;
        // Columns as in the level query, with the parent sub-level hash inserted at index 6, which
        // moves the route to index 7. The parent hash is set afterwards because the constructor
        // call does not take it.
        for (Object[] result : lista) {
            atributoModificado = null;
            hashSubnivel = null;
            hashPadreSubnivel = null;
            valorDetalle = null;
            if (result[0] != null && !"null".equalsIgnoreCase(result[0].toString())) {
                atributoModificado = result[0].toString().trim();
            }
            if (result[5] != null && !"null".equalsIgnoreCase(result[5].toString())) {
                hashSubnivel = result[5].toString();
            }
            if (result[6] != null && !"null".equalsIgnoreCase(result[6].toString())) {
                hashPadreSubnivel = result[6].toString();
            }
            if (result[2] != null && !"null".equalsIgnoreCase(result[2].toString())) {
                valorDetalle = result[2].toString();
            }
            AnexoDatosRecargados datoRecargado = new AnexoDatosRecargados(atributoModificado,
                    result[1].toString(), valorDetalle, result[3].toString(),
                    ((BigDecimal) result[4]).longValue(), hashSubnivel, result[7].toString());
            datoRecargado.setHashPadreDetalleSubnivel(hashPadreSubnivel);
            respuesta.add(datoRecargado);

        }
        LOG.info("Numero de Registros Modificados Encontrados en Recarga para subnivel --> " + respuesta.size());
        return respuesta;
    }

    /**
     * Lists record identifiers that the named query reports as deleted between the two headers.
     * Only the two header codes and the route pattern are bound. The list is returned as the query
     * gives it, and a count is logged only when it is non-empty.
     */
    @SuppressWarnings(UNCHECKED)
    @Override
    public List<String> consultarRegistrosEliminadosEnRecarga(long codigoAnexo, long codigoAnexoAnterior, long codigoCabecera,
            long codigoCabeceraAnterior, String nivel) {
        List<String> respuesta = null;
        Query query = manager.createNamedQuery("consultarRegistrosEliminadosEnRecarga");
        query.setParameter(CODIGO_CABECERA, codigoCabecera)
                .setParameter("codigoCabeceraAnterior", codigoCabeceraAnterior);

        // Same % rule as in consultarDatosModificadosEnRecargaPorNivel: a pattern with % is passed
        // through, otherwise it is wrapped.
        if (nivel.contains("%")) {
            query.setParameter(RUTA_VALOR_DETALLE, nivel);
        } else {
            query.setParameter(RUTA_VALOR_DETALLE, "%" + nivel + "%");
        }

        respuesta = query.getResultList();
        if (respuesta != null && respuesta.size() > 0) {
            LOG.info("Numero de Registros Eliminados Encontrados en Recarga para:" + nivel + " -->" + respuesta.size());
        }
        return respuesta;
    }

    /**
     * Sub-level counterpart using its own named query. Binding and % handling are identical to the
     * level version.
     */
    @Override
    @SuppressWarnings(UNCHECKED)
    public List<String> consultarRegistrosEliminadosEnRecargaSubNivel(long codigoAnexo, long codigoAnexoAnterior, long codigoCabecera,
            long codigoCabeceraAnterior, String nivel) {
        List<String> respuesta = null;
        Query query = manager.createNamedQuery("consultarRegistrosEliminadosEnRecargaSubNivel");
        query.setParameter(CODIGO_CABECERA, codigoCabecera)
                .setParameter("codigoCabeceraAnterior", codigoCabeceraAnterior);

        if (nivel.contains("%")) {
            query.setParameter(RUTA_VALOR_DETALLE, nivel);
        } else {
            query.setParameter(RUTA_VALOR_DETALLE, "%" + nivel + "%");
        }

        respuesta = query.getResultList();
        if (respuesta != null && respuesta.size() > 0) {
            LOG.info("Numero de Registros Eliminados Encontrados en Recarga para Subnivel:" + nivel + " -->" + respuesta.size());
        }
        return respuesta;
    }

    /**
     * Level-one children of a header, as defined by the named query, with only the header code
     * bound.
     */
    @Override
    @SuppressWarnings(UNCHECKED)
    public List<RigTmpArchivoDetalle> obtenerDetallesNivelUno(long codigoCabecera) {
        Query query = manager.createNamedQuery("RigTmpArchivoDetalle.consultarHijosNivel1Cabecera");
        query.setParameter(CODIGO_CABECERA, codigoCabecera);
        return query.getResultList();
    }

    /**
     * Counts distinct non-null record hashes of the header within its day partition. The named
     * :cabecera appears twice but is bound once. Oracle returns the count as a BigDecimal.
     */
    @Override
    public long obtenerNumeroDeHashDiferentesPorCabeceraAnexo(long codigoCabecera) {
        Query query = manager.createNativeQuery("select count (*) from (select distinct "
                + " hash_registro_detalle "
                + " from "
                + " rig_tmp_archivo_detalle "
                + " where codigo_tmp_archivo_cabecera=:cabecera "
                + " and dia_mes = (select to_char(FECHA_INICIO_PERSISTE,'dd') from rig_tmp_archivo_cabecera where "
                + "codigo_tmp_archivo_cabecera =:cabecera) and hash_registro_detalle is not null)");
        query.setParameter("cabecera", codigoCabecera);
        return ((BigDecimal) query.getSingleResult()).longValue();
    }

    /**
     * Highest numeroRegistroNivel among the header's details whose route contains nivel. MAX over
     * no rows returns null, which leaves the result at 0.
     */
    @Override
    public long obtenerNumeroRegistrosTotalPorNivel(long codigoCabecera, String nivel) {
        Object maxObject;
        long maxValor = 0;

        Query query = manager.createQuery("select max(c.numeroRegistroNivel) FROM "
                + "RigTmpArchivoDetalle c WHERE "
                + "c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and "
                + "c.diaMes = (select day(fechaInicioPersiste) from RigTmpArchivoCabecera where "
                + "codigoTmpArchivoCabecera = :codigoCabecera) and c.rutaValorDetalle like :rutaValorDetalle");
        query.setParameter(CODIGO_CABECERA, codigoCabecera);
        query.setParameter(RUTA_VALOR_DETALLE, "%" + nivel + "%");

        try {
            maxObject = query.getSingleResult();
            if (maxObject != null) {
                // The query is run a second time to read the value already checked in maxObject.
                maxValor = (Long) query.getSingleResult();
            }
        } catch (NoResultException e) {
            LOG.info("[obtenerNumeroRegistrosTotalPorNivel]-->", e);
        } catch (NonUniqueResultException e) {
            LOG.info("[obtenerNumeroRegistrosTotalPorNivel]--> Mas de un resultado obtenido");
        }

        return maxValor;
    }

    /**
     * Grouping is by parent and record number, so one record number can produce several entries,
     * one per parent, sorted by record number. Example: three rows under parent 1 and two under
     * parent 2, all with number 1, give entries (1,3) and (1,2).
     */
    @Override
    @SuppressWarnings(UNCHECKED)
    public List<RegistrosNivel> obtenerNumeroRegistrosPorNivel(long codigoCabecera, String rutaValorDetalle) {
        List<RegistrosNivel> listaResultado = new ArrayList<>();
        Query query = manager
                .createQuery(" select new ec.gob.sri.anexo.prepersistencia.modelo.RegistrosNivel"
                        + "(c.numeroRegistroNivel,  count(c.numeroRegistroNivel)) from "
                        + "RigTmpArchivoDetalle c WHERE  "
                        + "c.archivoCabecera.codigoTmpArchivoCabecera = :codigoCabecera and  "
                        + "c.diaMes = (select day(fechaInicioPersiste) from RigTmpArchivoCabecera where "
                        + "codigoTmpArchivoCabecera = :codigoCabecera) and  "
                        + "c.numeroRegistroNivel is not null and  "
                        + "c.rutaValorDetalle like :rutaValorDetalle  "
                        + "group by c.padre,c.numeroRegistroNivel  "
                        + "order by numeroRegistroNivel ");
        query.setParameter(CODIGO_CABECERA, codigoCabecera);
        query.setParameter(RUTA_VALOR_DETALLE, "%" + rutaValorDetalle + "%");

        try {
            listaResultado = query.getResultList();
        } catch (NoResultException e) {
            LOG.info("[obtenerNumeroRegistrosPorNivel]-->", e);
        }

        return listaResultado;
    }

    /**
     * Bulk JPQL update setting SI on every header of the annex. It runs directly in the database,
     * and afterwards obtenerCabeceraPorAnexo no longer finds those headers.
     */
    @Override
    public void marcarParaEliminacion(Long codigoAnexo) {
        Query query = manager.createQuery("update RigTmpArchivoCabecera o set o.marcaEliminacion = :marcaEli where o.codigoAnexo =:codigoAnexo");
        query.setParameter("marcaEli", "SI").setParameter("codigoAnexo", codigoAnexo).executeUpdate();
    }

    /**
     * Marks SI on headers still NO whose fechaInicioPersiste is on or before the given date; the
     * bound is inclusive.
     */
    @Override
    public void marcarParaEliminacionResagados(Date fechaElimacion) {
        Query query = manager.createQuery("update RigTmpArchivoCabecera o set o.marcaEliminacion = :marcaEli where o.marcaEliminacion =:marcaElimina and o.fechaInicioPersiste <= :fechaInicioPersiste");
        query.setParameter("marcaEli", "SI").setParameter("marcaElimina", "NO").setParameter("fechaInicioPersiste", fechaElimacion).executeUpdate();
    }

    /**
     * Reads TOTAL_REGISTROS and TOTAL_REGISTROS_PERSISTIDOS of the ATS header for the annex as
     * strings. The first value is trimmed and the second is kept as returned.
     */
    @Override
    public CabeceraTemporal getCabeceraTemporal(Long codigoAnexo) {
        LOG.info("=====consultando cabecera HASH temporal del anexo: " + codigoAnexo);
        String sqlCabecera = "SELECT TOTAL_REGISTROS, TOTAL_REGISTROS_PERSISTIDOS FROM RIG_ATS_CABECERA WHERE CODIGO_RIG_REGISTRO_ANEXO =  ?";
        String totalRegistrosPorModulo = null;
        String totalRegistrosPersistidos = null;
        CabeceraTemporal cabeceraTemporal = null;
        try {
            Query query = manager.createNativeQuery(sqlCabecera);
            query.setParameter(1, codigoAnexo);
            List<Object[]> lista = query.getResultList();

            // Values are not reset per row, so with several rows the last non-null value of each
            // column wins. No rows yields null; an exception is logged and rethrown.
            for (Object[] result : lista) {
                if (result[0] != null && !"null".equalsIgnoreCase(result[0].toString())) {
                    totalRegistrosPorModulo = result[0].toString().trim();
                }
                if (result[1] != null && !"null".equalsIgnoreCase(result[1].toString())) {
                    totalRegistrosPersistidos = result[1].toString();
                }
                cabeceraTemporal = new CabeceraTemporal(totalRegistrosPorModulo, totalRegistrosPersistidos);
            }
        } catch (Exception e) {
            LOG.error("Error al consultar la cabecera temporal del anexo: " + codigoAnexo, e);
            throw new PersistenciaRuntimeException("Error al consultar la cabecera temporal del anexo: " + codigoAnexo, e);
        }

        return cabeceraTemporal;
    }

    // METODOS UTILITARIOS
    private void cerrarSesion(PreparedStatement preparedStament, Connection connection, ResultSet rset) {

        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                LOG.error("Error en getHashTemporal al cerrar objeto connection::", e);
            }
        }
        if (preparedStament != null) {
            try {
                preparedStament.close();
            } catch (SQLException e) {
                LOG.error("Error en getHashTemporal al cerrar objeto preparedStament :: ", e);
            }
        }
        if (rset != null) {
            try {
                rset.close();
            } catch (SQLException e) {
                LOG.error("Error en getHashTemporal al cerrar objeto rset :: ", e);
            }
        }
    }

}
