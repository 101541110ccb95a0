/*
 * Embeddable five-part key for SriBitacoras: operative code, period, year, informant and load
 * timestamp. Equality and hashing both go through toString, so every field takes part in both, the
 * timestamp to the millisecond.
 */
package ec.gob.sri.anexo.persistencia.modelo.anexold;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The primary key class for the SRI_BITACORAS database table: one load of an annex of the earlier
 * years.
 */
@Embeddable
public class SriBitacorasPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "CODIGO_OPERATIVO", nullable = false)
    private String codigoOperativo;

    @Column(name = "PERIODO", nullable = false)
    private int periodo;

    @Column(name = "ANIO", nullable = false)
    private int anio;

    @Column(name = "INFORMANTE", nullable = false)
    private String informante;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "FECHA_CARGA", nullable = false)
    private Date fechaCarga;

    /**
     * No-argument constructor that JPA needs in order to build the key when reading rows.
     */
    public SriBitacorasPK() {
    }

    public SriBitacorasPK(String codigoOperativo, int periodo, int anio, String informante, Date fechaCarga) {
        this.codigoOperativo = codigoOperativo;
        this.periodo = periodo;
        this.anio = anio;
        this.informante = informante;
        this.fechaCarga = fechaCarga;
    }

    public String getCodigoOperativo() {
        return codigoOperativo;
    }

    public int getPeriodo() {
        return periodo;
    }

    public int getAnio() {
        return anio;
    }

    public String getInformante() {
        return informante;
    }

    public Date getFechaCarga() {
        return fechaCarga;
    }

    @Override
    public int hashCode() {
        // Hashing the same string that equals compares keeps equal keys at equal hashes.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object object) {
        // For example, two keys for the same operative, period 3, year and informant whose dates
        // both give getTime() 1000 format identically and are equal, even when one date is a
        // java.sql.Timestamp.
        return object instanceof SriBitacorasPK && toString().equals(object.toString());
    }

    @Override
    public String toString() {
        // The date is written as epoch milliseconds, or as null, so Date and Timestamp values for
        // the same instant print alike.
        return "SriBitacorasPK[ codigoOperativo=" + codigoOperativo + ", periodo=" + periodo + ", anio=" + anio
                + ", informante=" + informante + ", fechaCarga=" + (fechaCarga == null ? null : fechaCarga.getTime()) + " ]";
    }
}
