package ec.gob.sri.anexo.persistencia.reportes.dao.impl;

import ec.gob.sri.anexo.auditoria.modelo.RigAnexoAuditoriaConsulta;
import ec.gob.sri.anexo.auditoria.modelo.RigAnexoReporteAuditoria;
import ec.gob.sri.anexo.persistencia.enumeracion.TipoReporteEnum;
import ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexo;
import ec.gob.sri.anexo.persistencia.reportes.dao.service.IReportesDao;
import ec.gob.sri.anexo.persistencia.reportes.impl.RigAnexoReporteAgencia;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.jboss.ejb3.annotation.LocalBinding;

/**
 * DAO para realizar las consultas de reportes.<br>
 * 
 */
@Stateless
@LocalBinding(jndiBinding = "ReportesDaoLocal")
public class ReportesDao implements IReportesDao {

    private final static Logger log = Logger.getLogger(ReportesDao.class);
    @PersistenceContext
    EntityManager em;
    private final static String TODOS = "TODOS";

    /**
     * Implementación del método
     * {@link IReportesDao#obtenerUsuariosCarga}
     *
     * @param codigoOperativo
     *            codigoOperativo
     * @return usuarios
     */
    @Override
    public List<String> obtenerUsuariosCarga(String codigoOperativo) {
        log.info("entro obtenerUsuariosCarga");
        // Returns each loading user once for the given operative. The raw result list is returned
        // unchecked as a list of strings.
        String select = "select distinct r.codigoUsuarioCarga"
                + " from RigRegistroAnexo r"
                + " where r.codigoOperativo =:codigoOperativo ";

        Query q = em.createQuery(select);
        q.setParameter("codigoOperativo", codigoOperativo);

        return q.getResultList();
    }

    @Override
    public List<RigRegistroAnexo> obtenerPorFechaCodigoOperativoUsuarioRegional(
            Date fechaInicio, Date fechaFin, String codigoOperativo,
            String usuario, String regional) {
        StringBuffer stringBuffer = new StringBuffer(200);
        // BETWEEN includes both ends. If fechaPresentacion carries a time of day, an end date set
        // at midnight leaves out presentations made later on that day.
        stringBuffer.append(
                "select r from RigRegistroAnexo r where r.fechaPresentacion between :fechaInicial and :fechaFinal ");
        if (codigoOperativo != null
                && !TODOS.equalsIgnoreCase(codigoOperativo)) {
            stringBuffer.append(" and r.codigoOperativo=:codigoOperativo ");
        }
        if (usuario != null && !TODOS.equalsIgnoreCase(usuario)) {
            stringBuffer.append(" and r.codigoUsuarioCarga=:codigoUsuario ");
        }
        if (regional != null && !TODOS.equalsIgnoreCase(regional)) {
            stringBuffer.append(" and r.codigoEstructuraOrganizacional LIKE :regional ");
        }
        Query q = em.createQuery(stringBuffer.toString());
        q.setParameter("fechaInicial", fechaInicio);
        q.setParameter("fechaFinal", fechaFin);
        if (!TODOS.equalsIgnoreCase(codigoOperativo)
                && codigoOperativo != null) {
            q.setParameter("codigoOperativo", codigoOperativo);
        }
        if (!TODOS.equalsIgnoreCase(usuario) && usuario != null) {
            q.setParameter("codigoUsuario", usuario);
        }
        if (regional != null && !TODOS.equalsIgnoreCase(regional)) {
            // The regional code is matched as a prefix: "17" becomes "17%" and matches every
            // structure code starting with 17. A % or _ inside the argument also acts as a
            // wildcard.
            q.setParameter("regional", regional + "%");
        }
        return q.getResultList();
    }

    @Override
    public List<RigAnexoAuditoriaConsulta> obtenerAuditoriaPorFechaCodigoOperativoUsuarioRegionalModulo(
            Date fechaInicio, Date fechaFin, String codigoOperativo,
            String usuario, String regional, TipoReporteEnum modulo) {
        StringBuffer stringBuffer = new StringBuffer(500);
        // The constructor expression builds one RigAnexoAuditoriaConsulta per row. The comma join
        // on codigoAnexo acts as an inner join, so audit entries with no matching annex record are
        // left out.
        stringBuffer.append(
                "select new ec.gob.sri.anexo.auditoria.modelo.RigAnexoAuditoriaConsulta ( rr.codigoAnexo,rr.identificacionInformante,ra.modulo,ra.usuario,ra.codigoEstructuraOrganizacion ,ra.fechaAuditoria,ra.ipUsuario,rr.anioAnexo,rr.codigoOperativo)  from RigAnexoAuditoria ra, RigRegistroAnexo rr where ra.codigoAnexo=rr.codigoAnexo and ra.fechaAuditoria between :fechaInicial and :fechaFinal ");
        if (codigoOperativo != null
                && !TODOS.equalsIgnoreCase(codigoOperativo)) {
            stringBuffer.append(" and rr.codigoOperativo=:codigoOperativo ");
        }
        if (usuario != null && !TODOS.equalsIgnoreCase(usuario)) {
            stringBuffer.append(" and ra.usuario=:codigoUsuario ");
        }
        if (regional != null && !TODOS.equalsIgnoreCase(regional)) {
            stringBuffer
                    .append(" and ra.codigoEstructuraOrganizacion LIKE :regional ");
        }
        if (modulo != null) {
            stringBuffer.append(" and ra.modulo=:modulo ");
        }

        Query q = em.createQuery(stringBuffer.toString());
        q.setParameter("fechaInicial", fechaInicio);
        q.setParameter("fechaFinal", fechaFin);
        if (codigoOperativo != null
                && !TODOS.equalsIgnoreCase(codigoOperativo)) {
            q.setParameter("codigoOperativo", codigoOperativo);
        }
        if (usuario != null && !TODOS.equalsIgnoreCase(usuario)) {
            q.setParameter("codigoUsuario", usuario);
        }
        if (regional != null && !TODOS.equalsIgnoreCase(regional)) {
            q.setParameter("regional", regional + "%");
        }
        if (modulo != null) {
            q.setParameter("modulo", modulo);
        }
        return q.getResultList();
    }

    @Override
    public List<RigAnexoReporteAgencia> obtenerPorFechaCodigoOperativoUsuarioZona(
            String fechaInicio, String fechaFin, String codigoOperativo,
            String usuario) {
        StringBuffer consulta = new StringBuffer(200);
        consulta.append(
                "select r.codigo_registro_anexo, r.codigo_operativo, r.codigo_usuario_carga, ")
                .append("r.identificacion_informante, r.codigo_anio, r.descripcion_periodo, r.total_registros, ")
                .append("o.descripcion, r.fecha_presentacion from rig_registro_anexo r, ")
                .append("adm_estructura_organizacional z, adm_estructura_organizacional o ")
                .append("where 1=1 and SUBSTR(r.CODIGO_ESTRUCTURA_ORGANIZACION,1,1) = z.codigo and r.CODIGO_ESTRUCTURA_ORGANIZACION  = o.codigo and ")
                .append("r.fecha_presentacion BETWEEN TO_DATE(:fechaInicio,'DD-MM-YYYY') ")
                .append("AND TO_DATE(:fechaFin, 'DD-MM-YYYY') and r.codigo_Usuario_Carga=:usuario ");
        if (codigoOperativo != null
                && !TODOS.equalsIgnoreCase(codigoOperativo)) {
            consulta.append("and r.codigo_Operativo=:codigoOperativo ");
        }

        // The result class mapping must match the selected column list, both in names and in the
        // columns it expects.
        Query query = em.createNativeQuery(consulta.toString(),
                RigAnexoReporteAgencia.class);
        query.setParameter("fechaInicio", fechaInicio);
        query.setParameter("fechaFin", fechaFin);
        query.setParameter("usuario", usuario);
        if (codigoOperativo != null
                && !TODOS.equalsIgnoreCase(codigoOperativo)) {
            query.setParameter("codigoOperativo", codigoOperativo);
        }

        return query.getResultList();
    }

    @Override
    public List<RigAnexoReporteAuditoria> obtenerAuditoriaPorFechaCodigoOperativoUsuarioZonaModulo(
            String fechaInicio, String fechaFin, String codigoOperativo,
            String usuario, TipoReporteEnum modulo) {
        StringBuffer consulta = new StringBuffer(200);
        consulta.append(
                "select rr.codigo_registro_anexo, rr.codigo_operativo, ")
                .append("rr.identificacion_informante, ra.modulo, ra.usuario, o.descripcion, ra.fecha_auditoria, ra.ip_usuario,rr.codigo_anio ")
                .append("from rig_anexo_auditoria ra, rig_registro_anexo rr, adm_estructura_organizacional o ")
                .append("where SUBSTR(ra.CODIGO_ESTRUCTURA_ORGANIZACION,1,1) = o.codigo and ra.codigo_registro_anexo = rr.codigo_registro_anexo ")
                .append("and ra.fecha_auditoria BETWEEN TO_DATE(:fechaInicio,'DD-MM-YYYY') ")
                .append("AND TO_DATE(:fechaFin, 'DD-MM-YYYY') and ra.usuario=:usuario ");
        if (codigoOperativo != null
                && !TODOS.equalsIgnoreCase(codigoOperativo)) {
            consulta.append("and rr.codigo_operativo = :codigoOperativo ");
        }
        if (modulo != null) {
            consulta.append("and ra.modulo = :modulo ");
        }

        Query query = em.createNativeQuery(consulta.toString(),
                RigAnexoReporteAuditoria.class);
        query.setParameter("fechaInicio", fechaInicio);
        query.setParameter("fechaFin", fechaFin);
        query.setParameter("usuario", usuario);
        if (codigoOperativo != null
                && !TODOS.equalsIgnoreCase(codigoOperativo)) {
            query.setParameter("codigoOperativo", codigoOperativo);
        }
        if (modulo != null) {
            // In native SQL the module is bound as its constant name, a string, because the column
            // is compared as text, whereas the JPQL method binds the enum itself.
            query.setParameter("modulo", modulo.name());
        }
        return query.getResultList();
    }
}
