/*
 * Read-only JPA entity for one earlier-year load, identified by the five-part SriBitacorasPK and
 * carrying a state and a sequence code. Its queries select either whole loads by full key, or
 * projected rows by operative, informant, year and optionally period, or by sequence code.
 */
package ec.gob.sri.anexo.persistencia.modelo.anexold;

import ec.gob.sri.anexo.persistencia.enumeracion.EstadosCargaEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The persistent class for the SRI_BITACORAS database table: the loads of annexes of the earlier
 * years. The list queries select RigRegistroAnexoConsulta through its 7-argument secuencial
 * constructor.
 */
@Entity
@Table(name = "SRI_BITACORAS")
@NamedQueries({
    // The consultarCamposTalon queries and buscarPorSecuencial keep only states found in a
    // collection parameter. consultarPorTipoRuc and consultarPorTipoRucPeriodo keep every state
    // and sort by load time, oldest first. consultarPorId matches the whole key, and
    // consultarPorIdExitosos adds the state filter. The parameter anioAnexo binds the key field
    // anio.
    @NamedQuery(name = "SriBitacoras.consultarCamposTalonPorTipoRuc", query = SriBitacoras.SELECT_CONSULTA
            + "WHERE b.id.codigoOperativo = :codigoOperativo and b.id.anio = :anioAnexo and b.id.informante = :informante and b.estado in (:estadosExitosos)"),
    @NamedQuery(name = "SriBitacoras.consultarCamposTalonPorTipoRucPeriodo", query = SriBitacoras.SELECT_CONSULTA
            + "WHERE b.id.codigoOperativo = :codigoOperativo and b.id.periodo = :periodo and b.id.anio = :anioAnexo and b.id.informante = :informante and b.estado in (:estadosExitosos)"),
    @NamedQuery(name = "SriBitacoras.consultarCamposTalonPorSecuencial", query = SriBitacoras.SELECT_CONSULTA
            + "WHERE b.secuencial = :secuencial and b.estado in (:estadosExitosos)"),
    @NamedQuery(name = "SriBitacoras.consultarPorId", query = "SELECT b FROM SriBitacoras b WHERE b.id.codigoOperativo = :codigoOperativo and b.id.periodo = :periodo "
            + "and b.id.anio = :anioAnexo and b.id.informante = :informante and b.id.fechaCarga = :fechaCarga"),
    @NamedQuery(name = "SriBitacoras.consultarPorIdExitosos", query = "SELECT b FROM SriBitacoras b WHERE b.id.codigoOperativo = :codigoOperativo and b.id.periodo = :periodo "
            + "and b.id.anio = :anioAnexo and b.id.informante = :informante and b.id.fechaCarga = :fechaCarga and b.estado in (:estadosExitosos)"),
    @NamedQuery(name = "SriBitacoras.consultarPorTipoRuc", query = SriBitacoras.SELECT_CONSULTA
            + "WHERE b.id.codigoOperativo = :codigoOperativo and b.id.anio = :anioAnexo and b.id.informante = :informante order by b.id.fechaCarga"),
    @NamedQuery(name = "SriBitacoras.consultarPorTipoRucPeriodo", query = SriBitacoras.SELECT_CONSULTA
            + "WHERE b.id.codigoOperativo = :codigoOperativo and b.id.periodo = :periodo and b.id.anio = :anioAnexo and b.id.informante = :informante order by b.id.fechaCarga"),
    @NamedQuery(name = "SriBitacoras.buscarPorSecuencial", query = SriBitacoras.SELECT_CONSULTA
            + "WHERE b.secuencial = :secuencial and b.estado in (:estados)") })
public class SriBitacoras implements Serializable {

    // The trailing space lets each query append its WHERE clause. The order of the seven paths is
    // the order of the constructor arguments, with the year before the period.
    static final String SELECT_CONSULTA = "SELECT new ec.gob.sri.anexo.persistencia.modelo.RigRegistroAnexoConsulta(b.id.codigoOperativo, "
            + "b.id.anio, b.id.periodo, b.secuencial, b.estado, b.id.fechaCarga, b.id.informante) FROM SriBitacoras b ";

    private static final long serialVersionUID = 1L;

    // The key is embedded, so every query reaches the key columns through b.id.
    @EmbeddedId
    private SriBitacorasPK id;

    // Stored as the EstadosCargaEnum constant name, so :estadosExitosos and :estados must hold
    // enum values, not strings.
    @Column(name = "ESTADO")
    @Enumerated(EnumType.STRING)
    private EstadosCargaEnum estado;

    // A String column, so :secuencial must be bound as a String, not as a number.
    @Column(name = "SECUENCIAL")
    private String secuencial;

    public SriBitacorasPK getId() {
        return id;
    }

    public EstadosCargaEnum getEstado() {
        return estado;
    }

    public String getSecuencial() {
        return secuencial;
    }
}
