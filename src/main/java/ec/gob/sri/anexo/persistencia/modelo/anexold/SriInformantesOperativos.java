/*
 * JPA entity for the SRI_INFORMANTES_OPERATIVOS table, where each row is identified by a composite
 * key of operative code and informant and holds optional start and end timestamps. It also has a
 * lazy many-to-one link to SriOperativos through the same CODIGO_OPERATIVO column that the key
 * holds. The named queries filter on one key part or on an exact timestamp. Equality and hashing
 * depend only on the embedded key, so the key should be set before an instance goes into a
 * hash-based collection and should not change while it is there.
 */
package ec.gob.sri.anexo.persistencia.modelo.anexold;

import ec.gob.sri.anexo.modelo.SriOperativos;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The persistent class for the SRI_INFORMANTES_OPERATIVOS database table.
 * 
 */
@Entity
@Table(name="SRI_INFORMANTES_OPERATIVOS")
@XmlRootElement
@NamedQueries({
    // The date queries compare with "=", so they match one exact timestamp, not a whole day or a
    // range.
    @NamedQuery(name = "SriInformantesOperativos.findAll", query = "SELECT s FROM SriInformantesOperativos s"),
    @NamedQuery(name = "SriInformantesOperativos.findByCodigoOperativo", query = "SELECT s FROM SriInformantesOperativos s WHERE s.sriInformantesOperativosPK.codigoOperativo = :codigoOperativo"),
    @NamedQuery(name = "SriInformantesOperativos.findByInformante", query = "SELECT s FROM SriInformantesOperativos s WHERE s.sriInformantesOperativosPK.informante = :informante"),
    @NamedQuery(name = "SriInformantesOperativos.findByFechaInicial", query = "SELECT s FROM SriInformantesOperativos s WHERE s.fechaInicial = :fechaInicial"),
    @NamedQuery(name = "SriInformantesOperativos.findByFechaFinal", query = "SELECT s FROM SriInformantesOperativos s WHERE s.fechaFinal = :fechaFinal")})
public class SriInformantesOperativos implements Serializable {
    private static final long serialVersionUID = 1L;
    // The composite key: the named queries reach its codigoOperativo and informante fields through
    // this property path.
    @EmbeddedId
    protected SriInformantesOperativosPK sriInformantesOperativosPK;
    // TIMESTAMP keeps the time of day, which matters for the exact-match findByFechaInicial query.
    @Column(name = "FECHA_INICIAL")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicial;
    @Column(name = "FECHA_FINAL")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFinal;
    // This column is read-only here (insertable and updatable are false), so the stored
    // CODIGO_OPERATIVO comes only from the embedded key. Calling setSriOperativos does not change
    // what is written; changing the operative means changing the key. With lazy fetching, the
    // first access loads the operative and needs an open persistence context.
    @JoinColumn(name = "CODIGO_OPERATIVO", referencedColumnName = "CODIGO_OPERATIVO", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SriOperativos sriOperativos;

    /**
     * Metodo Constructor de SriInformantesOperativos.
     */
    public SriInformantesOperativos() {
    }

    /**
     * Metodo Constructor de SriInformantesOperativos.
     *
     * @param sriInformantesOperativosPK
     *            sriInformantesOperativosPK
     */
    public SriInformantesOperativos(SriInformantesOperativosPK sriInformantesOperativosPK) {
        this.sriInformantesOperativosPK = sriInformantesOperativosPK;
    }

    /**
     * Metodo Constructor de SriInformantesOperativos.
     *
     * @param codigoOperativo
     *            codigoOperativo
     * @param informante
     *            informante
     */
    public SriInformantesOperativos(String codigoOperativo, String informante) {
        // Argument order matters: the operative code comes first and the informant second, because
        // both are plain strings and a swap would not be caught at compile time.
        this.sriInformantesOperativosPK = new SriInformantesOperativosPK(
                codigoOperativo, informante);
    }

    /**
     * Metodo getSriInformantesOperativosPK.
     *
     * @return sriInformantesOperativosPK
     */
    public SriInformantesOperativosPK getSriInformantesOperativosPK() {
        return sriInformantesOperativosPK;
    }

    /**
     * Metodo setSriInformantesOperativosPK.
     *
     * @param sriInformantesOperativosPK
     *            sriInformantesOperativosPK
     */
    public void setSriInformantesOperativosPK(SriInformantesOperativosPK sriInformantesOperativosPK) {
        this.sriInformantesOperativosPK = sriInformantesOperativosPK;
    }

    /**
     * Metodo getFechaInicial.
     *
     * @return fechaInicial
     */
    public Date getFechaInicial() {
        return fechaInicial;
    }

    /**
     * Metodo setFechaInicial.
     *
     * @param fechaInicial
     *            fechaInicial
     */
    public void setFechaInicial(Date fechaInicial) {
        this.fechaInicial = fechaInicial;
    }

    /**
     * Metodo getFechaFinal.
     *
     * @return fechaFinal
     */
    public Date getFechaFinal() {
        return fechaFinal;
    }

    /**
     * Metodo setFechaFinal.
     *
     * @param fechaFinal
     *            fechaFinal
     */
    public void setFechaFinal(Date fechaFinal) {
        this.fechaFinal = fechaFinal;
    }

    /**
     * Metodo getSriOperativos.
     *
     * @return sriOperativos
     */
    public SriOperativos getSriOperativos() {
        return sriOperativos;
    }

    /**
     * Metodo setSriOperativos.
     *
     * @param sriOperativos
     *            sriOperativos
     */
    public void setSriOperativos(SriOperativos sriOperativos) {
        this.sriOperativos = sriOperativos;
    }

    @Override
    public int hashCode() {
        // Returns the key's hash, or 0 when no key is set, which matches equals, where two
        // key-less instances count as equal.
        int hash = 0;
        hash += (sriInformantesOperativosPK != null ? sriInformantesOperativosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SriInformantesOperativos)) {
            return false;
        }
        SriInformantesOperativos other = (SriInformantesOperativos) object;
        // Two instances with null keys are equal. A null key never equals a set key, and otherwise
        // the result comes from the key's own equals.
        if ((this.sriInformantesOperativosPK == null && other.sriInformantesOperativosPK != null) || (this.sriInformantesOperativosPK != null && !this.sriInformantesOperativosPK
                .equals(other.sriInformantesOperativosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so a lazy association is not loaded while logging.
        return "ec.gob.sri.anexo.persistencia.modelo.anexold.SriInformantesOperativos[ sriInformantesOperativosPK="
                + sriInformantesOperativosPK + " ]";
    }
}
