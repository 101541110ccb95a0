/*
 * Holds one error record from an annex query: the identificacion, year and period it concerns, the
 * related annex record code, the error time and the raw error file bytes. Its two constructors
 * differ only in whether codigoRegistroAnexo and fechaError are filled. Neither sets periodo,
 * which only setPeriodo can fill.
 */
package ec.gob.sri.anexo.persistencia.modelo;

import java.io.Serializable;
import java.util.Date;

public class RigRegistroAnexoErrorConsulta implements Serializable {

    private String identificacion;
    /**
     * A boxed Integer, so it may hold null; unboxing a null from getAnio into an int throws
     * NullPointerException.
     */
    private Integer anio;
    private String descripcionPeriodo;
    private Long codigoRegistroAnexo;
    private Date fechaError;
    private Integer periodo;
    /**
     * Stored and returned as the same array, not a copy, so edits through the caller's reference
     * show up here.
     */
    private byte[] archivoError;
    private static final long serialVersionUID = 1L;

    /**
     * Fills every field except periodo, which stays null.
     */
    public RigRegistroAnexoErrorConsulta(String identificacion, Integer anio, String descripcionPeriodo, Long codigoRegistroAnexo, Date fechaError, byte[] archivoError) {
        this.identificacion = identificacion;
        this.descripcionPeriodo = descripcionPeriodo;
        this.codigoRegistroAnexo = codigoRegistroAnexo;
        this.fechaError = fechaError;
        this.anio = anio;
        this.archivoError = archivoError;

    }

    /**
     * Leaves codigoRegistroAnexo, fechaError and periodo null.
     */
    public RigRegistroAnexoErrorConsulta(String identificacion, Integer anio, String descripcionPeriodo, byte[] archivoError) {
        this.identificacion = identificacion;
        this.descripcionPeriodo = descripcionPeriodo;
        this.archivoError = archivoError;
        this.anio = anio;
    }

    public String getIdentificacion() {
        return identificacion;
    }

    public void setIdentificacion(String identificacion) {
        this.identificacion = identificacion;
    }

    public Integer getAnio() {
        return anio;
    }

    public void setAnio(Integer anio) {
        this.anio = anio;
    }

    public String getDescripcionPeriodo() {
        return descripcionPeriodo;
    }

    public void setDescripcionPeriodo(String descripcionPeriodo) {
        this.descripcionPeriodo = descripcionPeriodo;
    }

    public Long getCodigoRegistroAnexo() {
        return codigoRegistroAnexo;
    }

    public void setCodigoRegistroAnexo(Long codigoRegistroAnexo) {
        this.codigoRegistroAnexo = codigoRegistroAnexo;
    }

    public Date getFechaError() {
        return fechaError;
    }

    public void setFechaError(Date fechaError) {
        this.fechaError = fechaError;
    }

    public Integer getPeriodo() {
        return periodo;
    }

    public void setPeriodo(Integer periodo) {
        this.periodo = periodo;
    }

    public byte[] getArchivoError() {
        return archivoError;
    }

    public void setArchivoError(byte[] archivoError) {
        this.archivoError = archivoError;
    }
}
