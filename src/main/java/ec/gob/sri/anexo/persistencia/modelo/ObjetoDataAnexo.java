/*
 * Holds one annex's identifying data as a plain mutable bean: code, operativo, period, year,
 * informant, presentation date, period label, load state and priority. Two constructors fill
 * everything at once. The eight-argument one leaves prioridad at its default, while the
 * nine-argument one sets it.
 */
package ec.gob.sri.anexo.persistencia.modelo;

import ec.gob.sri.anexo.persistencia.constantes.Constantes;

import java.util.Date;

public class ObjetoDataAnexo {
    private Long codigoAnexo;
    private String codigoOperativo;
    /**
     * periodo and anioAnexo are primitives, so an object built with the no-argument constructor
     * holds 0 for both rather than null.
     */
    private int periodo;
    private int anioAnexo;
    private String identificacionInformante;
    /**
     * The Date is stored and returned as the same instance with no copy, so a caller mutating it
     * changes this object's value.
     */
    private Date fechaPresentacion;
    private String descripcionPeriodo;
    /**
     * estadoCarga is a free String, not an EstadosCargaEnum, so nothing here checks that it names
     * a valid load state.
     */
    private String estadoCarga;
    /**
     * The initializer runs before any constructor body. The no-argument and eight-argument
     * constructors therefore keep Constantes.PRIORIDAD_DEFAULT, and only the nine-argument
     * constructor or setPrioridad replaces it.
     */
    private int prioridad = Constantes.PRIORIDAD_DEFAULT;

    /**
     * Leaves every reference field null and periodo and anioAnexo at 0; prioridad keeps the
     * default from its initializer.
     */
    public ObjetoDataAnexo() {

    }

    public ObjetoDataAnexo(Long codigoAnexo, String codigoOperativo, int periodo, int anioAnexo, String identificacionInformante, Date fechaPresentacion, String descripcionPeriodo, String estadoCarga) {
        this.codigoAnexo = codigoAnexo;
        this.codigoOperativo = codigoOperativo;
        this.periodo = periodo;
        this.anioAnexo = anioAnexo;
        this.identificacionInformante = identificacionInformante;
        this.fechaPresentacion = fechaPresentacion;
        this.descripcionPeriodo = descripcionPeriodo;
        this.estadoCarga = estadoCarga;
    }

    /**
     * Same as the eight-argument constructor, plus an explicit prioridad that overwrites the
     * default set by the field initializer.
     */
    public ObjetoDataAnexo(Long codigoAnexo, String codigoOperativo, int periodo, int anioAnexo, String identificacionInformante, Date fechaPresentacion, String descripcionPeriodo, String estadoCarga, int prioridad) {
        this.codigoAnexo = codigoAnexo;
        this.codigoOperativo = codigoOperativo;
        this.periodo = periodo;
        this.anioAnexo = anioAnexo;
        this.identificacionInformante = identificacionInformante;
        this.fechaPresentacion = fechaPresentacion;
        this.descripcionPeriodo = descripcionPeriodo;
        this.estadoCarga = estadoCarga;
        this.prioridad = prioridad;
    }

    public Long getCodigoAnexo() {
        return codigoAnexo;
    }

    public void setCodigoAnexo(Long codigoAnexo) {
        this.codigoAnexo = codigoAnexo;
    }

    public String getCodigoOperativo() {
        return codigoOperativo;
    }

    public void setCodigoOperativo(String codigoOperativo) {
        this.codigoOperativo = codigoOperativo;
    }

    public int getPeriodo() {
        return periodo;
    }

    public void setPeriodo(int periodo) {
        this.periodo = periodo;
    }

    public int getAnioAnexo() {
        return anioAnexo;
    }

    public void setAnioAnexo(int anioAnexo) {
        this.anioAnexo = anioAnexo;
    }

    public String getIdentificacionInformante() {
        return identificacionInformante;
    }

    public void setIdentificacionInformante(String identificacionInformante) {
        this.identificacionInformante = identificacionInformante;
    }

    public Date getFechaPresentacion() {
        return fechaPresentacion;
    }

    public void setFechaPresentacion(Date fechaPresentacion) {
        this.fechaPresentacion = fechaPresentacion;
    }

    public String getDescripcionPeriodo() {
        return descripcionPeriodo;
    }

    public void setDescripcionPeriodo(String descripcionPeriodo) {
        this.descripcionPeriodo = descripcionPeriodo;
    }

    public String getEstadoCarga() {
        return estadoCarga;
    }

    public void setEstadoCarga(String estadoCarga) {
        this.estadoCarga = estadoCarga;
    }

    public int getPrioridad() {
        return prioridad;
    }

    public void setPrioridad(int prioridad) {
        this.prioridad = prioridad;
    }

}
