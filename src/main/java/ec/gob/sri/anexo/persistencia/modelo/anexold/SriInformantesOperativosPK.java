/*
 * Embeddable two-part key, operative code plus informant, with value equality over both fields.
 */
package ec.gob.sri.anexo.persistencia.modelo.anexold;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the SRI_INFORMANTES_OPERATIVOS database table.
 */
@Embeddable
public class SriInformantesOperativosPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "CODIGO_OPERATIVO", nullable = false)
    private String codigoOperativo;

    @Column(name = "INFORMANTE", nullable = false)
    private String informante;

    /**
     * No-argument constructor that JPA needs.
     */
    public SriInformantesOperativosPK() {
    }

    public SriInformantesOperativosPK(String codigoOperativo, String informante) {
        this.codigoOperativo = codigoOperativo;
        this.informante = informante;
    }

    public String getCodigoOperativo() {
        return codigoOperativo;
    }

    /**
     * The key is mutable: changing a field after the key is placed in a hash-based collection
     * changes its hash, and the entry can no longer be found.
     */
    public void setCodigoOperativo(String codigoOperativo) {
        this.codigoOperativo = codigoOperativo;
    }

    public String getInformante() {
        return informante;
    }

    public void setInformante(String informante) {
        this.informante = informante;
    }

    @Override
    public int hashCode() {
        // Sums the two field hashes, with null counting as 0. ("A","B") and ("B","A") therefore
        // share a hash yet are not equal, and equals tells them apart.
        int hash = 0;
        hash += (codigoOperativo != null ? codigoOperativo.hashCode() : 0);
        hash += (informante != null ? informante.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SriInformantesOperativosPK)) {
            return false;
        }
        SriInformantesOperativosPK other = (SriInformantesOperativosPK) object;
        // Compares field by field, with two nulls counting as equal, which keeps it consistent
        // with the null handling in hashCode.
        return (codigoOperativo == null ? other.codigoOperativo == null : codigoOperativo.equals(other.codigoOperativo))
                && (informante == null ? other.informante == null : informante.equals(other.informante));
    }

    @Override
    public String toString() {
        return "SriInformantesOperativosPK[ codigoOperativo=" + codigoOperativo + ", informante=" + informante + " ]";
    }
}
