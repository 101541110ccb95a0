/*
 * Read-only JPA entity for one stored error file of an earlier-year annex. It is found by
 * informant alone, by informant plus period, or through the two buscar queries that project into
 * RigRegistroAnexoErrorConsulta. The operative, period and year columns are mapped twice: as plain
 * fields, which own them, and as a read-only join to SriPeriodos.
 */
package ec.gob.sri.anexo.persistencia.modelo.anexold;

import ec.gob.sri.anexo.validacion.modelo.SriPeriodos;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the RIG_BITACORA_ERROR database table: the error files of annexes of
 * the earlier years. The buscar queries take the year and period description from SRI_PERIODOS.
 */
@Entity
@Table(name = "RIG_BITACORA_ERROR")
@NamedQueries({
    // The first two queries return whole entities and compare the entity's own fields. The buscar
    // pair filters on SriPeriodos values instead. None of the four sets an order.
    @NamedQuery(name = "RigBitacoraError.findByInformante", query = "SELECT r FROM RigBitacoraError r WHERE r.informante = :informante"),
    @NamedQuery(name = "RigBitacoraError.obtenerAnexoErroresporId", query = "SELECT r FROM RigBitacoraError r WHERE r.informante = :informante and r.periodo = :periodo"),
    @NamedQuery(name = "RigBitacoraError.buscarPorInformante", query = RigBitacoraError.SELECT_CONSULTA
            + "WHERE r.informante = :informante and r.sriPeriodos.anio = :anio"),
    @NamedQuery(name = "RigBitacoraError.buscarAnexoErroresporId", query = RigBitacoraError.SELECT_CONSULTA
            + "WHERE r.informante = :informante and r.sriPeriodos.periodo = :periodo") })
public class RigBitacoraError implements Serializable {

    // The trailing space lets each query append its WHERE clause. The four selected paths must
    // match the RigRegistroAnexoErrorConsulta constructor in count, order and type. The projection
    // reads archivoError directly, so the lazy setting below does not keep it out of these
    // results.
    static final String SELECT_CONSULTA = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoErrorConsulta(r.informante, "
            + "r.sriPeriodos.anio, r.sriPeriodos.descripcionPeriodo, r.archivoError) FROM RigBitacoraError r ";

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "CODIGO_BITACORA_ERROR", nullable = false)
    private Long codigoBitacoraError;

    @Column(name = "INFORMANTE")
    private String informante;

    @Column(name = "CODIGO_OPERATIVO")
    private String codigoOperativo;

    @Column(name = "PERIODO")
    private BigInteger periodo;

    @Column(name = "ANIO")
    private BigInteger anio;

    // Lazy loading of a basic field is only a hint to the provider, so the bytes may still load
    // together with the entity.
    @Lob
    @Column(name = "ARCHIVO_ERROR")
    @Basic(fetch = FetchType.LAZY)
    private byte[] archivoError;

    // insertable and updatable are false because the plain fields already write these three
    // columns. Navigating r.sriPeriodos in a path is an inner join, so the buscar queries drop
    // errors that have no matching period row.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ @JoinColumn(name = "CODIGO_OPERATIVO", referencedColumnName = "CODIGO_OPERATIVO", insertable = false, updatable = false),
        @JoinColumn(name = "PERIODO", referencedColumnName = "PERIODO", insertable = false, updatable = false),
        @JoinColumn(name = "ANIO", referencedColumnName = "ANIO", insertable = false, updatable = false) })
    private SriPeriodos sriPeriodos;

    public Long getCodigoBitacoraError() {
        return codigoBitacoraError;
    }

    public String getInformante() {
        return informante;
    }

    public String getCodigoOperativo() {
        return codigoOperativo;
    }

    public BigInteger getPeriodo() {
        return periodo;
    }

    public BigInteger getAnio() {
        return anio;
    }

    public byte[] getArchivoError() {
        return archivoError;
    }
}
